/*
 * Responder that only logs each line it gets and always reports not ready and not handled.
 */
package device.protocol;

import android.util.Log;

public class ReadOptions implements Responder {
	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final void reset() {
	}

	@Override
	public final boolean handle(String data, boolean isFinal) {
		Log.i("LoggerResponder", ">" + data);
		return false;
	}
}
