package app.device;

/**
 * Leitor RFID embutido no equipamento: aberto ao entrar na tela,
 * lê enquanto o gatilho está pressionado e é fechado ao sair.
 */
public interface DeviceController {

    boolean open();

    void startReading();

    void stopReading();

    void close();
}
