package app.bluetooth2;

import app.siads.PrefsStore;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import br.gov.tordetra.coletorsiads.Globals;
import br.gov.tordetra.coletorsiads.R;

import com.uk.tsl.rfid.DeviceListActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base BluetoothDeviceActivity class
 *
 */
 
public abstract class BluetoothDeviceActivity extends AppCompatActivity {
	
	public Globals globals;
	protected void showError(String msg)  {
		showMessageAndFinish(msg);
	}
	
    // The BluetoothAdapter used by the activity
	private BluetoothAdapter bluetoothAdapter = null;
	public int readerType;
	
    // Called to open another activity to find BT clients

	public void launchDeviceList()  {
		
        Intent newActivity = new Intent(this, DeviceListActivity.class);
        startActivityForResult(newActivity, 2);
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Get local Bluetooth adapter
		globals = (Globals)getApplication();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		readerType = PrefsStore.getIntPref(getApplicationContext(),getString(R.string.pref_reader_type), R.string.reader_type_default);
		if (readerType == 3 || readerType == 4) {
	        // Check device has Bluetooth
	        if (bluetoothAdapter == null) {
	            showError("Bluetooth não disponível nesse equipamento\nAplicação será fechada...");
	        }
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void connectToDevice(Intent data, boolean secure) {
	
		Toast.makeText(getApplicationContext(), "Conectando...", Toast.LENGTH_LONG).show();
        // Get the device MAC address
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS); 
        // Get the BLuetoothDevice object
        globals.bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        
        if (globals.bluetoothDevice != null ) {
        	
        	selectReaderType(globals.bluetoothDevice.getName());
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        switch (requestCode) {

        case 1:
            // When DeviceListActivity returns with a device to connect
            if (resultCode == Activity.RESULT_OK) {
                connectToDevice(data, true);
            }
            break;
            
        case 2:
            // When DeviceListActivity returns with a device to connect
            if (resultCode == Activity.RESULT_OK) {
            	connectToDevice(data, false);
            }
            break;
            
        case 3:
            // When the request to enable Bluetooth returns
	        if (resultCode != Activity.RESULT_OK) {
	            // User did not enable Bluetooth or an error occurred
	            Log.d("BluetoothDeviceActivity", "BT not enabled");
	            showError("Bluetooth não está ativado\nFechando aplicação...");
	            selectReaderType("not");
	        }
        }
	}
	
	private void showMessageAndFinish(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				finish();
				t.cancel();
			}
		}, 1800);
	}

	// Picks the reader type code from the device name
	public int selectReaderType(String bleDeviceName){
		if(bleDeviceName == null)									{ globals.setConnectionType(0);  		return 0;} // name not known yet
		if(bleDeviceName.contains("IP30-"))							{ globals.setConnectionType(1); 		return 1;}
		else if(bleDeviceName.contains("BR-1128")|| 
				bleDeviceName.contains("BR-1166")||
				bleDeviceName.contains("BR-1153") )					{ globals.setConnectionType(2);		return 2;}
		else if(bleDeviceName.contains("HQ_UHF_READER") )			{ globals.setConnectionType(3); 			return 3;}
		else 														{ globals.setConnectionType(0);  		return 0;}
	}
}
