package protocol;

import java.nio.charset.StandardCharsets;

/**
 * Comando para o leitor HQ UHF: uma linha ASCII com o nome do comando, cada parâmetro
 * como espaço e dois dígitos hexadecimais, e "\r\n" no fim (ex.: "Iparam 01 05 00\r\n", "s\r\n").
 */
public class CommandFrame {

    public static byte[] create(String command, int[] params) {
        StringBuilder line = new StringBuilder(command);
        if (params != null) {
            for (int param : params) {
                line.append(String.format(" %02X", param & 0xFF));
            }
        }
        line.append("\r\n");
        return line.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
