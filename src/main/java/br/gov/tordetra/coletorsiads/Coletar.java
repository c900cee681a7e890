/*
 * Collects ten-digit asset numbers through one of several input modes and routes each number to a
 * detail screen. The input modes are camera barcode scanning, typed entry, Bluetooth readers and
 * RFID readers, and the inherited readerType integer selects one. updateLayout swaps the content
 * view for the selected mode and sets up its reader. Readings arrive through Message handlers, a
 * broadcast receiver or an RFID DataListener, and all of them go to addRecord. addRecord keeps a
 * de-duplicated list shown in a RecyclerView. A scan, a typed number or a tap on a list item goes
 * to processPatrimony, which looks the number up in the local database and opens the matching
 * screen. onResume rebuilds the layout and its connection, and onPause tears the connection down
 * again, clearing the Bluetooth device and handler. Connection and scan requests for an outside
 * service go out as broadcasts through sendEvent.
 */
package br.gov.tordetra.coletorsiads;

import app.bluetooth2.BluetoothDeviceActivity;

import app.adapters.InventoryListAdapter;

import protocol.LineReader;
import protocol.TriggerControl;

import app.siads.InputMaskUtil;
import app.siads.PrefsStore;
import app.siads.StringUtil;

import com.alien.rfid.DataListener;
import com.alien.rfid.TagData;

import com.google.zxing.Result;

import app.model.CollectionRecord;
import app.model.AssetRecord;
import app.model.SpaceSeparatedRecord;

import app.store.CollectionDao;
import app.store.InventoryItemDao;

import app.database.LocalDatabase;

import app.bluetooth.BluetoothConnectThread;
import app.bluetooth.BluetoothReaderThread;
import app.bluetooth.BluetoothReaderController;

import app.reader.AsciiReaderController;

import app.rfid.RfidDeviceController;

import app.device.DeviceController;
import app.device.Connection;

import protocol.BluetoothConnection;
import protocol.BluetoothCallback;
import protocol.CommandFrame;

import app.siads.ConfirmDialogFragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Implements ResultHandler so camera decodes reach handleResult, OnClickListener for the layout
 * buttons, and OnKeyListener so the keyboard layout can submit on Enter.
 */
public class Coletar
        extends BluetoothDeviceActivity
        implements ZXingScannerView.ResultHandler,
        View.OnClickListener, View.OnKeyListener {
    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;

    /**
     * Created by showScannerLayout and set back to null only by the barcode button. Other methods
     * test it for non-null to decide whether to stop and restart the camera.
     */
    private ZXingScannerView scannerView = null;
    /**
     * Shared by the input and keyboard layouts, since each assigns it to its own patrimonyEdit
     * field.
     */
    private EditText inputEdit = null;
    public RecyclerView recyclerView = null;
    public ImageButton bluetoothButton = null;
    public ImageButton rfidButton = null;
    /**
     * Zero-padded ten-digit number from the latest valid processPatrimony call, passed on to
     * Divergencia.
     */
    private String patrimonyNumber;
    /**
     * Ensures the camera permission dialog is asked for at most once per activity instance, even
     * if the user denies it.
     */
    private boolean cameraPermissionRequested = false;
    /**
     * Set before the device picker is launched, so that rebuilding the list layout while no device
     * is chosen does not launch the picker again. onOptionsItemSelected resets it.
     */
    private boolean connectPending = false;
    /**
     * Raw list of SpaceSeparatedRecord values. It is created once in onResume and kept across
     * layout changes, while the adapter over it is rebuilt.
     */
    public List items;
    public InventoryListAdapter adapter;
    /**
     * Last command sent to a type-3 connection. Only "I" makes incoming tag lines get decoded;
     * null makes the handler stop at the first tag line.
     */
    public String command = null;

    /**
     * Receives the messages of the current connection. It is replaced on each list-layout build
     * and set to null in onPause.
     */
    public Handler handler = null;
    public Connection connection = null;

    /**
     * RFID controller for a recognised device model. If it stays null, RFID modes go through
     * broadcasts to the outside service instead.
     */
    public DeviceController deviceController = null;
    /**
     * Manufacturer and model joined by a dash in onCreate. It is shown in the RFID title and
     * matched in showRfidLayout's switch.
     */
    public String model;
    /**
     * Holds the most recent RFID record. Both the RFID listener and the broadcast worker thread
     * write it.
     */
    public SpaceSeparatedRecord pendingRecord;
    private BroadcastReceiver receiver;

    public BluetoothCallback bluetoothCallback = new BluetoothCallback() {
        @Override
        public void onDeviceConnected(BluetoothDevice device) {

        }

        @Override
        public void onConnectionFailed(BluetoothDevice device, String message) {

        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device, String message) {

        }

        @Override
        public void onDataReceived(byte[] data) {

        }
    };

    /**
     * Builds a new scanner view on every call and nests it in the camera container. The camera
     * itself starts later, in startScanning.
     */
    private void showScannerLayout() {
        scannerView = new ZXingScannerView(this);
        setContentView(R.layout.activity_coleta_camera);
        ((ZXingScannerView) findViewById(R.id.camera)).addView(scannerView);

        ((Button) findViewById(R.id.barcodeBt)).
                setOnClickListener(this);
    }

    /**
     * Unlike the keyboard layout, this one sets no key listener, so numbers are only submitted
     * through the OK button's confirmation dialog.
     */
    private void showInputLayout() {
        setContentView(R.layout.activity_input);
        inputEdit = (EditText) findViewById(R.id.patrimonyEdit);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();

        ((Button) findViewById(R.id.okInputBt)).setOnClickListener(this);
        ((Button) findViewById(R.id.clearInputBt)).setOnClickListener(this);
    }

    /**
     * Maps readerType to a layout: 1 keyboard, 2 input, 3 and 4 the Bluetooth list with connect
     * flag 0 or 1, and 5 and 6 the RFID list with flag 0 or 1. Any other value, including 0, gives
     * the camera. For example, the fixed Bluetooth menu item sets 4, which leads to
     * showListLayout(1).
     */
    private void updateLayout() {
        switch (readerType) {
            case 1:
                showKeyboardLayout();
                break;
            case 2:
                showInputLayout();
                break;
            case 3:
                showListLayout(0);
                break;
            case 4:
                showListLayout(1);
                break;
            case 5:
                showRfidLayout(0);
                break;
            case 6:
                showRfidLayout(1);
                break;
            default:
                showScannerLayout();
                break;
        }
    }

    /**
     * Registers this activity as the key listener, so Enter submits the typed number at once
     * without a confirmation dialog.
     */
    private void showKeyboardLayout() {
        setContentView(R.layout.activity_keyboard);
        inputEdit = (EditText) findViewById(R.id.patrimonyEdit);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        inputEdit.setOnKeyListener(this);

        ((Button) findViewById(R.id.clearInputBt)).setOnClickListener(this);
    }

    /**
     * Shows the list with the Bluetooth button, then either opens the device picker or builds a
     * connection and handler for globals' connection type. flag_connect is only used in the
     * broadcast sent for connection types other than 1 to 3.
     */
    private void showListLayout(final int flag_connect) {
        setContentView(R.layout.activity_list);
        recyclerView = ((RecyclerView) findViewById(R.id.list));
        bluetoothButton = (ImageButton) findViewById(R.id.bluetoothIB);
        rfidButton = (ImageButton) findViewById(R.id.rfidIB);
        bluetoothButton.setVisibility(View.VISIBLE);
        rfidButton.setVisibility(View.GONE);
        bluetoothButton.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a device chosen, the button acts as a disconnect: it closes an open
                        // socket and forgets the device. Without a device, it opens the picker.
                        if (globals.bluetoothDevice != null) {
                            // Shows the disconnected state before closing, whatever the close
                            // outcome.
                            updateConnectionButtons(false);

                            try {
                                BluetoothSocket socket = globals.bluetoothSocket;
                                if (socket != null && socket.isConnected()) {
                                    globals.bluetoothSocket.close();
                                    globals.bluetoothSocket = null;
                                }
                            } catch (IOException e_ioex) {
                                e_ioex.printStackTrace();
                            }

                            // The device name is read here, before the device is set to null on
                            // the following step, so this order must be kept.
                            Toast.makeText(getApplicationContext(), "Equipamento " +
                                    "Bluetooth " + globals.bluetoothDevice.getName() +
                                            " desconectado.",
                                    Toast.LENGTH_LONG).show();

                            globals.bluetoothDevice = null;
                        } else {
                            // Records that the picker is open, so the list layout rebuilt on
                            // return does not launch it a second time.
                            connectPending = true;
                            launchDeviceList();
                        }
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // refreshAdapter needs recyclerView, so it can only run after the view lookup above.
        refreshAdapter();

        ((Button) findViewById(R.id.clearListBt)).setOnClickListener(this);

        // Starts in the disconnected look until connect() reports a result.
        updateConnectionButtons(false);

        if (globals.bluetoothDevice == null) {
            if (!connectPending) {
                connectPending = true;
                launchDeviceList();
            }
        }
        else {
            // Runs before getConnectionType is read below, using the selected device's name.
            selectReaderType(globals.bluetoothDevice.getName());

            if (globals.getConnectionType() == 1) {
                connection = new BluetoothReaderController(this);

                handler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Type-1 messages: a tag read becomes a record; a connect notice stores
                        // the socket and then calls connect(); any other message shows the failure
                        // toast.
                        if (msg.what == BluetoothReaderThread.MESSAGE_TAG_READ) {
                            SpaceSeparatedRecord record =
                                    (SpaceSeparatedRecord) msg.obj;
                            addRecord(record);
                        }
                        else if (msg.what == BluetoothConnectThread.MESSAGE_CONNECTED) {
                            globals.bluetoothSocket = (BluetoothSocket) msg.obj;

                            updateConnectionButtons(connection.connect());
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Não foi possível " +
                                    "conectar ao dispositivo informado!", Toast.LENGTH_LONG).show();
                        }
                    }
                };
            }
            else if (globals.getConnectionType() == 2) {
                connection = new AsciiReaderController(this);

                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        String data;

                        // Message 2 carries one text line. "ER:" shows the text after the
                        // three-character prefix. "BC:" drops four characters, so "BC: 123" gives
                        // "123". Any other line is parsed as a record.
                        if (msg.what == 2) {
                            data = (String) msg.obj;

                            if (data.startsWith("ER:")) {
                                Toast.makeText(getApplicationContext(), data.substring(3),
                                        Toast.LENGTH_SHORT).show();
                            }
                            else if (data.startsWith("BC:")) {
                                String patrimonyNumber = data.substring(4);

                                processPatrimony(patrimonyNumber);
                            }
                            else {
                                SpaceSeparatedRecord record = new SpaceSeparatedRecord(data);
                                addRecord(record);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Não foi possível " +
                                    "conectar ao dispositivo informado!", Toast.LENGTH_LONG).show();
                        }
                    }
                };
            }
            else if (globals.getConnectionType() == 3) {
                connection = new BluetoothConnection(this);

                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each MESSAGE_DATA drains all lines the reader currently holds. An empty
                        // line ends processing of this message with return, not continue.
                        Log.d("ACURA", String.valueOf(msg.what));

                        if (msg.what == BluetoothConnection.MESSAGE_DATA) {
                            LineReader lineReader = globals.getConnection()
                                    .getLineReader();

                            String parameter;

                            while ((parameter = lineReader.readLine()) != null) {
                                Log.d("ACURA", "onBtDataRecv : [parameter = " + parameter + "]");
                                if (parameter.length() <= 0) {
                                    return;
                                }
                                // Lower-casing lets the prefix tests match "OK", "Ok" and "ok"
                                // alike.
                                String dataLC = parameter.toLowerCase();

                                // Lines that are not reader responses carry tag data
                                if ((dataLC.indexOf("^") != 0) &&
                                        (dataLC.indexOf("$") != 0) &&
                                        (dataLC.indexOf("ok") != 0) &&
                                        (dataLC.indexOf("err") != 0) &&
                                        (dataLC.indexOf("end") != 0)) {
                                    // With no command sent yet, the first tag line ends processing
                                    // of this message.
                                    if (command == null) {
                                        return;
                                    }
                                    if (command.equalsIgnoreCase("I")) {
                                        Log.d("ACURA", parameter);
                                        // Strips four characters from each end before hex-to-text
                                        // conversion, so the line needs at least eight characters.
                                        // For example, a 32-character line keeps its 24 middle
                                        // characters. The result is padded with "0" to width 10,
                                        // and addRecord still rejects anything that is not ten
                                        // non-zero digits.
                                        parameter = InputMaskUtil.hexToText(
                                                parameter.substring(4, parameter.length() - 4));

                                        parameter = StringUtil.padLeft(parameter, 10, "0");
                                        SpaceSeparatedRecord record = new SpaceSeparatedRecord(
                                                parameter + " teste teste");
                                        addRecord(record);
                                    }
                                    // Moves on to the next buffered line instead of returning, so
                                    // several tags in one message are all handled.
                                    continue;
                                }
                                // On trigger press it sends "Iparam" with three parameter bytes,
                                // then "I". command is left as "I", so later tag lines are
                                // decoded.
                                if (dataLC.indexOf("$trigger=1") == 0) {
                                    command = "Iparam";
                                    globals.getConnection().send(CommandFrame.create(command,
                                                    new int[] {0x01, 0x05, 0x00}));
                                    command = "I";
                                    TriggerControl.setTrigger(1);
                                    globals.getConnection().send(CommandFrame.create(command,
                                                    new int[] {0x00, 0x00, 0x00}));
                                    return;
                                }
                                else if (dataLC.indexOf("$trigger=0") == 0) {
                                    // On trigger release, command becomes "s". Later tag lines
                                    // then fail the "I" test and are skipped.
                                    command = "s";
                                    TriggerControl.setTrigger(0);
                                    globals.getConnection().send(CommandFrame.create(command,
                                                    null));
                                    return;
                                }
                            }
                        }
                    }
                };
            }
            else {
                // Any other connection type hands the connection to the outside service, passing
                // the flag and device address. It returns early because no connection or handler
                // was built on this path.
                sendEvent("startConnection", flag_connect, globals.bluetoothDevice.getAddress());
                return;
            }

            // The handler is attached before connect() is called. connect()'s boolean result then
            // sets the button colour.
            connection.setHandler(handler);

            updateConnectionButtons(connection.connect());
        }
    }

    /**
     * RFID variant of the list layout. It closes any previous controller and builds a new one only
     * for the single model string in the switch. If deviceController is still null afterwards, the
     * outside service is asked to connect instead.
     */
    private void showRfidLayout(final int flag_connect) {
        getSupportActionBar().setTitle("Coletar " + model);
        setContentView(R.layout.activity_list);
        recyclerView = ((RecyclerView) findViewById(R.id.list));
        bluetoothButton = (ImageButton) findViewById(R.id.bluetoothIB);
        rfidButton = (ImageButton) findViewById(R.id.rfidIB);
        bluetoothButton.setVisibility(View.GONE);
        rfidButton.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        refreshAdapter();

        ((Button) findViewById(R.id.clearListBt)).setOnClickListener(this);

        if (deviceController != null) {
            deviceController.close();
        }
        switch (model) {
            case "Alien-ALR-H450":
                DataListener dataListener = new DataListener() {
                    @Override
                    public void onData(TagData tagData) {
                        // Converts the hex tag to text and pads it to width 10 with "0". addRecord
                        // is posted to the UI thread because it replaces the RecyclerView adapter,
                        // and views may only be touched on that thread.
                        final String tag = tagData.getData();

                        Log.i("tag", tag);
                        final SpaceSeparatedRecord record = pendingRecord = new SpaceSeparatedRecord(
                                StringUtil.padLeft(InputMaskUtil.hexToText(tag),
                                10, "0") + " teste teste");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addRecord(record);
                            }
                        });
                    }
                };

                deviceController = new RfidDeviceController(this, dataListener);
                break;
        }

        // No built-in controller was created, so the connect flag goes to the outside service.
        if (deviceController == null) {
            sendEvent("startConnection", flag_connect);
        }
        else {
            deviceController.open();
        }
    }

    /**
     * Runtime camera permission exists only from API 23, so older versions count as granted.
     */
    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Listens for events from the outside service and acknowledges every event by its uuid before
     * handling it. "connected" sets the button colour from Boolean.parseBoolean, so any text other
     * than "true" in any case means disconnected.
     */
    private void registerEventReceiver() {
        IntentFilter filter = new IntentFilter("serpro.siads.coletor.app");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String event = intent.getExtras().getString("event");
                String message = intent.getExtras().getString("data");
                String uuid = intent.getExtras().getString("uuid");

                Log.i("coletorsiads", "event: " + event + " | uuid: " + uuid);

                sendEvent("ack", uuid);

                if ("connected".equalsIgnoreCase(event)) {
                    Log.i("coletorsiads", "status " + message);

                    updateConnectionButtons(Boolean.parseBoolean(message));
                }
                else if ("onTagRead".equalsIgnoreCase(event)) {
                    if (message == null) {
                        message = "";
                    }
                    else {
                        // Keeps at most the first ten characters after trimming. For example, "
                        // 0000012345AB " becomes "0000012345".
                        message = message.trim().substring(0, Math.min(10, message.trim().length()));
                    }
                    final String tag = message;

                    Log.i("coletorsiads", "tag " + tag);

                    // The record is built on a worker thread, then posted back to the UI thread
                    // because addRecord touches views.
                    new Thread() {
                        public void run() {
                            final SpaceSeparatedRecord record = pendingRecord = new SpaceSeparatedRecord(
                                    StringUtil.padLeft(tag,
                                    10, "0") + " teste teste");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addRecord(record);
                                }
                            });
                        }
                    }.start();
                }
            }
        };

        // From API 33 the three-argument form is used, registering the receiver as exported so
        // that broadcasts from other apps still reach it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * A second call does nothing, even after a denial, because the flag is never reset.
     */
    private void requestCameraPermission() {
        if (!cameraPermissionRequested) {
            cameraPermissionRequested = true;

            ActivityCompat.requestPermissions(this,
                    new String[] {
                    Manifest.permission.CAMERA
            }, REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * Sends a broadcast with an event name and optional "data" and "data2" extras. Null values are
     * left out and others are turned into strings with String.valueOf. For example,
     * sendEvent("startScan", 24) puts "24" in data.
     */
    private void sendEvent(String event) {
        sendEvent(event, null, null);
    }

    private void sendEvent(String event, Object data) {
        sendEvent(event, data, null);
    }

    private void sendEvent(String event, Object data, Object data2) {
        Intent intent = new Intent();
        intent.setAction("serpro.siads.coletora");
        intent.putExtra("event", event);
        if (data != null) {
            intent.putExtra("data", String.valueOf(data));
        }
        if (data2 != null) {
            intent.putExtra("data2", String.valueOf(data2));
        }

        sendBroadcast(intent);
    }

    /**
     * Needs a non-null scannerView. Without permission it only asks for it, and
     * onRequestPermissionsResult starts the camera once access is granted.
     */
    private void startScanning() {
        if (hasCameraPermission()) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Disconnects any reader before leaving. The input field is cleared only when the activity is
     * not in camera mode.
     */
    private void openDivergencia() {
        if (connection != null) {
            connection.disconnect();
        }
        startActivity(new Intent(getApplicationContext(), Divergencia.class).
                putExtra("nrPatrimonio", patrimonyNumber));
        if ((scannerView == null) && (inputEdit != null)) {
            inputEdit.setText("");
        }
    }

    /**
     * Accepts one to ten digits and zero-pads them, so "12345" becomes "0000012345". It then looks
     * the number up as an asset and as its last collection. If neither is found it asks to record
     * a divergence; otherwise it releases the readers and opens a screen. Invalid input shows a
     * toast and restarts the camera if one exists.
     */
    private void processPatrimony(String nrPatrimonio) {
        if (nrPatrimonio.isEmpty() ||
                (nrPatrimonio.length() > 10) ||
                !TextUtils.isDigitsOnly(nrPatrimonio)) {
            Toast.makeText(getApplicationContext(), R.string.msg_invalid_patrimony,
                    Toast.LENGTH_LONG).show();
            if (scannerView != null) {
                scannerView.stopCamera();

                startScanning();
            }
        } else {
            // At most ten digits stay below 9,999,999,999, so parseLong cannot overflow.
            patrimonyNumber = String.format("%010d",
                    Long.parseLong(nrPatrimonio));
            InventoryItemDao dao = new InventoryItemDao(getApplicationContext());
            CollectionDao daoCollect = new CollectionDao(getApplicationContext());
            // The database is opened only for the two lookups and closed before any dialog or
            // activity starts.
            LocalDatabase localDatabase = new LocalDatabase(getApplicationContext());
            localDatabase.open();
            AssetRecord inventoryItem = dao.findByPatrimony(patrimonyNumber,
                    globals.getInventoryId(), localDatabase);
            CollectionRecord collectionItem = daoCollect.findLastByPatrimony(
                    patrimonyNumber, globals.getInventoryId(), localDatabase);
            localDatabase.close();
            if ((inventoryItem == null) && (collectionItem == null)) {
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();

                dialog.setPositiveAction(new Runnable() {
                    @Override
                    public void run() {
                        openDivergencia();
                    }
                });
                // Declining resets the input, restarting the camera and clearing the text field,
                // so the next number can be taken.
                dialog.setNegativeAction(new Runnable() {
                    @Override
                    public void run() {
                        if (scannerView != null) {
                            scannerView.stopCamera();

                            startScanning();
                        }
                        if (inputEdit != null) {
                            inputEdit.setText("");
                        }
                    }
                });
                dialog.showMessage(getResources().getString(R.string.message_non_found));
                dialog.show(getSupportFragmentManager(), "dialog");
            } else {
                // Readers are released before the next screen opens, so they are not left reading
                // behind it.
                if (connection != null) {
                    connection.disconnect();
                }
                if (deviceController != null) {
                    deviceController.close();
                }
                // A collection found takes priority: Coletado receives both records, and
                // inventoryItem may be null there.
                if (collectionItem != null) {
                    startActivity(new Intent(getApplicationContext(), Coletado.class).
                            putExtra("coleta", collectionItem).
                            putExtra("inventario", inventoryItem));
                } else {
                    startActivity(new Intent(getApplicationContext(),
                            VisualizarDadosColetados.class).
                            putExtra("inventario", inventoryItem));
                }
            }
        }
    }

    /**
     * Builds a new adapter over the same items list on every call, so recyclerView must already be
     * assigned.
     */
    public void refreshAdapter() {
        adapter = new InventoryListAdapter(items, getApplicationContext(),
                createItemClickListener(), globals.getInventoryId());
        recyclerView.setAdapter(adapter);
    }

    /**
     * A tapped item is removed from the list before its number is processed, so each item is
     * handled once.
     */
    public InventoryListAdapter.OnInventoryClickListener createItemClickListener() {
        return new InventoryListAdapter.OnInventoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SpaceSeparatedRecord record =
                        (SpaceSeparatedRecord) items.get(position);

                items.remove(position);
                adapter.notifyDataSetChanged();

                processPatrimony(record.getFirst());
            }
        };
    }

    @Override
    public void handleResult(Result scanResult) {
        processPatrimony(scanResult.getText());
    }

    /**
     * Modes 3 and 4 colour the Bluetooth button; every other mode colours the RFID button. The
     * RFID icon is the same in both states, so only the colour shows the state. The button for the
     * current mode must already have been looked up in the layout.
     */
    public void updateConnectionButtons(final boolean state) {
        if ((readerType == 3) || (readerType == 4)) {
            int color = 0;
            if (!state) {
                bluetoothButton.
                        setImageDrawable(getResources().getDrawable(R.drawable.ic_noconnect));
                color = getResources().getColor(R.color.bad);
            } else {
                bluetoothButton.
                        setImageDrawable(getResources().getDrawable(R.drawable.ic_connected));
                color = getResources().getColor(R.color.good);
            }
            bluetoothButton.setBackgroundColor(color);
        }
        else {
            int color = 0;
            if (!state) {
                rfidButton.
                        setImageDrawable(getResources().getDrawable(R.drawable.ic_rfid));
                color = getResources().getColor(R.color.bad);
            } else {
                rfidButton.
                        setImageDrawable(getResources().getDrawable(R.drawable.ic_rfid));
                color = getResources().getColor(R.color.good);
            }
            rfidButton.setBackgroundColor(color);
        }
    }

    /**
     * Skips numbers already in the list and keeps only ten-digit, non-zero numbers. For example,
     * "0000012345" is added once, while "0000000000" and "123" are dropped. The adapter is
     * refreshed even when nothing was added.
     */
    public void addRecord(SpaceSeparatedRecord record) {
        Log.i("coletorsiads", "TAG " + record.getFirst());

        boolean found = false;
        for (Object item : items) {
            SpaceSeparatedRecord valueItem = (SpaceSeparatedRecord) item;
            if (valueItem.first.equals(record.getFirst())) {
                found = true;
                break;
            }
        }

        Log.i("coletorsiads", "achou " + found);

        if (!found) {
            if ((record.getFirst().length() == 10) && TextUtils.isDigitsOnly(record.getFirst()) &&
                    (Long.parseLong(record.getFirst()) != 0)) {
                items.add(record);
            }
        }

        refreshAdapter();
    }

    /**
     * The barcode button switches to input mode without saving the choice as a preference. The
     * camera is stopped after the new layout is set, and scannerView is then cleared. The OK
     * button asks for confirmation, showing the typed text, before processing it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.barcodeBt:
                readerType = 2;
                updateLayout();

                if (scannerView != null) {
                    scannerView.stopCamera();
                }
                scannerView = null;
                break;
            case R.id.okInputBt:
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                dialog.setPositiveAction(new Runnable() {
                    @Override
                    public void run() {
                        processPatrimony(inputEdit.getText().toString());
                        inputEdit.setText("");
                    }
                });
                dialog.showMessage(String.format(
                        getResources().getString(R.string.omni_confirmation_message_nr_patrimonio),
                                inputEdit.getText().toString()));
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.clearInputBt:
                inputEdit.setText("");
                break;
            case R.id.clearListBt:
                items.clear();
                refreshAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the model string, reads the stored mode, shows its layout and registers the event
     * receiver. If the current date is before the sync date, MainActivity is started, but the
     * setup below still runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = Build.MANUFACTURER + "-" + Build.MODEL;

        if (new Date().before(globals.getSyncDate())) {
            Toast.makeText(getApplicationContext(), R.string.not_initialized,
                    Toast.LENGTH_LONG).show();

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }

        readerType = PrefsStore.getIntPref(this, getString(R.string.pref_reader_type),
                R.integer.default_mode);

        updateLayout();

        registerEventReceiver();
    }

    /**
     * Tells the outside service to end the connection and unregisters the receiver that onCreate
     * registered, keeping the two calls paired.
     */
    @Override
    protected void onDestroy() {
        sendEvent("endConnection");
        unregisterReceiver(receiver);

        super.onDestroy();
    }

    /**
     * Non-down events return true and are consumed. Enter on key down submits the field. false
     * lets the key continue to default handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            processPatrimony(inputEdit.getText().toString());
        }

        return false;
    }

    /**
     * In RFID modes every key press starts reading, either on the controller or by sending the key
     * code to the outside service.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDown", String.valueOf(keyCode));

        if ((readerType == 5) || (readerType == 6)) {
            if (deviceController == null) {
                sendEvent("startScan", keyCode);
            } else {
                deviceController.startReading();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors onKeyDown: every key release in RFID modes stops the reading that the press started.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i("onKeyUp", String.valueOf(keyCode));

        if ((readerType == 5) || (readerType == 6)) {
            if (deviceController == null) {
                sendEvent("stopScan", keyCode);
            } else {
                deviceController.stopReading();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears connectPending so a list layout may launch the picker again. The chosen mode is saved
     * and the layout rebuilt. An unmatched item keeps the current mode but still saves and
     * rebuilds.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        connectPending = false;

        switch (item.getItemId()) {
            case R.id.action_barcode:
                readerType = 2;
                break;
            case R.id.action_keyboard:
                readerType = 1;
                break;
            case R.id.action_bt_fixed:
                readerType = 4;
                break;
            case R.id.action_bt_handheld:
                readerType = 3;
                break;
            case R.id.action_rfid_fixed:
                readerType = 6;
                break;
            case R.id.action_rfid_handheld:
                readerType = 5;
                break;
            case R.id.action_camera:
                readerType = 0;
                break;
        }

        PrefsStore.putIntPref(getApplicationContext(), getString(R.string.pref_reader_type),
                readerType);

        updateLayout();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the camera, connection and controller. It also clears the device and handler, so
     * the layout rebuilt in onResume sets up the connection again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (scannerView != null) {
            scannerView.stopCamera();
        }

        if (connection != null) {
            connection.disconnect();
        }
        if (deviceController != null) {
            deviceController.close();
        }

        globals.bluetoothDevice = null;
        handler = null;
    }

    /**
     * The menu is cleared before inflating because this runs each time the menu is prepared;
     * without it, items would repeat.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.omni_coletar, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A grant starts the camera directly on the existing scannerView. A denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permissão autorizada!",
                        Toast.LENGTH_LONG).show();
                scannerView.startCamera();
            } else {
                Toast.makeText(getApplicationContext(), "Permissão negada.", Toast.LENGTH_LONG).
                        show();
            }
        }
    }

    /**
     * Creates the record list once, so it survives pauses. It then rebuilds the current layout and
     * connection and starts the camera when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (items == null) {
            items = new ArrayList();
        }

        updateLayout();

        if (scannerView != null) {
            scannerView.setResultHandler(this);
            startScanning();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
