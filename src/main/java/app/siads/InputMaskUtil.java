package app.siads;

/**
 * Utilitários de máscara de entrada
 */
public class InputMaskUtil {

    /**
     * Converte um texto em hexadecimal (dois dígitos por caractere) no texto que ele codifica,
     * ex.: "30303030303031323334" -> "0000001234"; bytes 00 (o preenchimento do EPC de 12 bytes) são omitidos
     */
    public static String hexToText(String hex) {
        StringBuilder sb = new StringBuilder();
        String h = hex.trim();
        for (int i = 0; i + 1 < h.length(); i += 2) {
            int c = Integer.parseInt(h.substring(i, i + 2), 16);
            if (c != 0) sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * Remove os caracteres de máscara (pontos, traços, barras, parênteses e espaços)
     */
    public static String stripMaskChars(String value) {
        return value.replaceAll("[.\\-/()\\s]", "");
    }
}
