/*
 * Callback that receives one log message string at a time.
 */
package device.protocol;

public interface LogListener {
	void onMessage(String msg);
}
