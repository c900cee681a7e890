package protocol;

import java.nio.charset.StandardCharsets;

/**
 * Junta os bytes recebidos do leitor e os devolve linha a linha (fim de linha "\n" ou "\r\n").
 */
public class LineReader {

    private final StringBuilder buffer = new StringBuilder();

    public synchronized void append(byte[] data, int length) {
        buffer.append(new String(data, 0, length, StandardCharsets.US_ASCII));
    }

    /**
     * Próxima linha completa, sem o fim de linha, ou null se ainda não chegou uma.
     */
    public synchronized String readLine() {
        int end = buffer.indexOf("\n");
        if (end < 0) {
            return null;
        }
        String line = buffer.substring(0, end);
        buffer.delete(0, end + 1);
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }
}
