package app.bluetooth;

import app.model.SpaceSeparatedRecord;

import app.siads.InputMaskUtil;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

public class BluetoothReaderThread extends Thread {
    public static int MESSAGE_TAG_READ = 21;

    private final BluetoothSocket socket;
    private final InputStream input;
    private final OutputStream output;
    private final Handler handler;

    public BluetoothReaderThread(BluetoothSocket socket, Handler handler) {
        this.socket = socket;
        this.handler = handler;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the input and output streams, using temp objects because
        // member streams are final
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) { }

        input = tmpIn;
        output = tmpOut;
    }

    private void sendReadCommand() {
        // Comando de leitura enviado ao leitor quando o gatilho é puxado
        String command = "READ HEX(2:0,8) HEX(3:0,4)\r\n";
        byte[] bytes = command.getBytes(Charset.forName("US-ASCII"));
        write(bytes);
    }

    // Text after the last line end: the start of a line that the next read completes
    private String pending = "";

    private void parseResponse(byte[] bytes) {
        String data = pending + new String(bytes, Charset.forName("US-ASCII"));

        String[] lines = data.split("\r\n", -1);
        pending = lines[lines.length - 1];
        for(String line: Arrays.copyOf(lines, lines.length - 1)) {
            if (line.toUpperCase().contains("TRIGPULL")) {
                sendReadCommand();
            } else if (line.toUpperCase().contains("RELEASE")) {
                // ignore
            } else if (line.toUpperCase().contains("OK>")) {
                // ignore
            } else if (line.toUpperCase().contains("EVT")) {
                // ignore
            } else {
                // Resposta de leitura: três campos hexadecimais
                String[] parsedLine = line.trim().toUpperCase().split(" ");
                if(parsedLine.length==3 &&
                        parsedLine[0].substring(0,1).equals("H") &&
                        parsedLine[1].substring(0,1).equals("H") &&
                        parsedLine[2].substring(0,1).equals("H") &&
                        parsedLine[0].trim().length()==25) {
                    SpaceSeparatedRecord record = new SpaceSeparatedRecord(line.trim());
                    record.setFirst(
                            InputMaskUtil.hexToText(
                                    parsedLine[0].substring(1)));
                    handler.obtainMessage(MESSAGE_TAG_READ, record).sendToTarget();

                } else {
                    // ignore
                }

            }

        }
    }
    /* Shuts down the connection */
    public void close() {
        try {
            socket.close();
        } catch (IOException e) { }
    }

    /* Sends data to the remote device */
    public void write(byte[] bytes) {
        try {
            output.write(bytes);
        } catch (IOException e) {
        }
    }

    public void run() {
        byte[] buffer = new byte[1024];  // buffer store for the stream
        int bytes; // bytes returned from read()

        // Keep listening to the InputStream until an exception occurs
        while (true) {
            try {
                // Read from the InputStream
                bytes = input.read(buffer);
                if (bytes == -1) {
                    break;
                }
                parseResponse(Arrays.copyOf(buffer, bytes));
            } catch (IOException e) {
                break;
            }
        }
    }

}
