package app.device;

import android.os.Handler;

/**
 * Conexão com um leitor externo (Bluetooth): o Coletar a inicia com connect(),
 * recebe as leituras pelo Handler e a encerra com disconnect().
 */
public interface Connection {

    /**
     * Inicia a conexão (ou, já conectado, a leitura) e diz se está conectado agora.
     */
    boolean connect();

    void setHandler(Handler handler);

    void disconnect();
}
