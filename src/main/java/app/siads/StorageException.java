package app.siads;

/**
 * Falha de leitura/gravação de dados, com mensagem para o usuário
 */
public class StorageException extends RuntimeException {

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
