/*
 * Implements Connection for a reader driven through an AsciiCommander kept on the application
 * object. connect() creates the commander if there is none, adds responders, registers a receiver
 * for commander state changes and asks the commander to connect. Each time the commander reports
 * it is connected, the receiver sets output power, starts an inventory and applies state.
 * disconnect() undoes this and clears the handler and inventory controller, so setHandler and
 * connect() are needed again before the instance is reused.
 */
package app.reader;

import device.protocol.ReadOptions;

import app.device.Connection;

import com.uk.tsl.rfid.AsciiCommander;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import br.gov.tordetra.coletorsiads.Globals;

public class AsciiReaderController implements Connection {
    private Handler handler;
    private Activity activity;
    private InventoryController inventoryController;
    /**
     * This output power is given to the state operation both in connect() and on every connected
     * broadcast.
     */
    private int readPower = 30;
    /**
     * Runs for every STATE_CHANGED broadcast, whether connected or not, and the toast shows the
     * REASON extra in both cases.
     */
    private BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, intent.getStringExtra(AsciiCommander.REASON), Toast.LENGTH_SHORT).show();

            if (getAsciiCommander().isConnected()) {
                // Power is set before applyState() sends the state operation, and the inventory
                // command is issued between those two steps.
                inventoryController.getStateOperation().setOutputPower(readPower);

                inventoryController.startInventory();

                inventoryController.applyState();
            }
        }
    };


    public AsciiReaderController(Activity activity){
        this.activity = activity;


    }

    @Override
    public boolean connect() {
        Globals g = (Globals) activity.getApplication();

        // Create the AsciiCommander if the application has none yet
        if (getAsciiCommander() == null) {
            try {
                // If creation fails, the application has no commander and false is returned before
                // any responder or receiver is registered.
                g.setAsciiCommander(new AsciiCommander(activity.getApplicationContext()));
            } catch (Exception e) {
                Toast.makeText(activity, "Unable to create AsciiCommander!", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        getAsciiCommander().addResponder(new ReadOptions());

        getAsciiCommander().addCommandResponder();
        // the commander says when it connects or disconnects
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectionStateReceiver, new IntentFilter(AsciiCommander.STATE_CHANGED));

        // A new InventoryController is made on each connect, and setActive(true) adds its two
        // operations as responders on the shared commander.
        inventoryController = new InventoryController();
        inventoryController.setAsciiCommander(getAsciiCommander());
        inventoryController.getStateOperation().setOutputPower(readPower);
        inventoryController.setHandler(handler);
        inventoryController.setActive(true);

        // Connect to the stored device, or to the last used reader when none is stored
        if (g.bluetoothDevice == null) {
            // With no stored device, connect(null) asks the commander for the last used reader, as
            // the toast says.
            Toast.makeText(activity, "Reconnecting to last used reader...", Toast.LENGTH_SHORT).show();
            getAsciiCommander().connect(null);
        } else {
            getAsciiCommander().connect(g.bluetoothDevice);
        }

        // true only means the attempt has begun, and the connected state arrives later through
        // connectionStateReceiver.
        return true;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void disconnect() {
        // Stop looking for tags
        inventoryController.setActive(false);

        // Stop the connection to the reader
        getAsciiCommander().disconnect();
        // Unregistering stops the receiver from starting inventories after the controller is torn
        // down.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectionStateReceiver);

        // Messages the operations already queued are dropped instead of being delivered after
        // disconnect.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        inventoryController = null;
    }



    /**
     * The commander is read from the application each time rather than cached, so one created in
     * connect() is seen at once.
     */
    protected AsciiCommander getAsciiCommander() {
        Globals g = (Globals) activity.getApplication();
        return g.getAsciiCommander();
    }
}
