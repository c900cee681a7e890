/*
 * Implements DeviceController with a reader from the RFID library's ReaderFactory. open() obtains
 * the reader, startReading() runs a continuous read that delivers tags to the listener given at
 * construction, stopReading() halts it and close() releases the reader. open() must return true
 * before startReading() is called.
 */
package app.rfid;

import com.alien.rfid.DataListener;
import com.alien.rfid.ReadMode;
import com.alien.rfid.ReaderException;
import com.alien.rfid.ReaderFactory;
import com.alien.rfid.RfidReader;

import app.device.DeviceController;

import android.app.Activity;
import android.util.Log;

public class RfidDeviceController implements DeviceController {

	RfidReader reader = null;
	DataListener tagListener;
	private Activity activity;

	public RfidDeviceController(Activity activity, final DataListener tagListener) {
		this.activity = activity;
		this.tagListener = tagListener;
	}	

	@Override
	public boolean open() {
		Log.i("rod", "inicia reader");
		try {

			// On ReaderException the method returns false and reader stays null, so stopReading()
			// and close() then do nothing.
			reader = ReaderFactory.getReader();

			return true;
		} catch (ReaderException e) {
			e.printStackTrace();
			return false;
		}
	};


	@Override
	public void stopReading() {
		Log.i("rod", "finaliza leitura");

		try {
			if (reader != null) {
				reader.stopReading();
			}
		} catch (ReaderException e) {
			e.printStackTrace();
		}
		

	}

	@Override
	public void startReading() {
		Log.i("rod", "inicia leitura");
		try {
			// Starting only when the reader is not already reading keeps a second call from
			// beginning another continuous read.
			if(!reader.isReading()) {
				reader.startReading(tagListener, ReadMode.CONTINUOUS);
			}
		} catch (ReaderException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close(){
		Log.i("rod", "fecha reader");
		if (reader != null)
			reader.close();
	}

}
