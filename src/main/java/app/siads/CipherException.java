package app.siads;

/**
 * Falha ao cifrar ou decifrar um arquivo
 */
public class CipherException extends Exception {

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
