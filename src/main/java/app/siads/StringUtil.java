package app.siads;

/**
 * Utilitários de texto
 */
public class StringUtil {

    /**
     * Completa o texto à esquerda com padChar até o tamanho pedido
     */
    public static String padLeft(String value, int length, String padChar) {
        StringBuilder sb = new StringBuilder(value == null ? "" : value);
        while (sb.length() < length) {
            sb.insert(0, padChar);
        }
        return sb.toString();
    }
}
