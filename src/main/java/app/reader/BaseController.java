/*
 * Shared base for reader controllers that holds the commander and the handler, and posts text to
 * the handler as message code 2.
 */
package app.reader;

import com.uk.tsl.rfid.AsciiCommander;

import android.os.Handler;
import android.os.Message;

public abstract class BaseController {
    protected AsciiCommander asciiCommander = null;
    protected Handler handler = null;
    protected boolean enabled = false;
    protected double level = -1;

    public AsciiCommander getAsciiCommander() {
        return asciiCommander;
    }

    /**
     * Text is dropped when no handler is set; otherwise the string travels as msg.obj with what =
     * 2.
     */
    protected void postText(String text) {

        if (handler != null) {
            Message msg = handler.obtainMessage(2, text);
            handler.sendMessage(msg);
        }
    }
    public void setAsciiCommander(AsciiCommander newValue) {
        asciiCommander = newValue;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
