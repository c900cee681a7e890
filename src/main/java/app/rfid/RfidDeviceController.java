package app.rfid;

import data.DataListener;
import P.ReadMode;
import P.ReaderException;
import P.RfidReader;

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

			reader = com.alien.rfid.a_2.a();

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
				reader.d();
			}
		} catch (ReaderException e) {
			e.printStackTrace();
		}
		

	}

	@Override
	public void startReading() {
		Log.i("rod", "inicia leitura");
		try {
			if(!reader.c()) {
				reader.b(tagListener, ReadMode.e);
			}
		} catch (ReaderException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close(){
		Log.i("rod", "fecha reader");
		if (reader != null)
			reader.a();
	}

}
