/*
 * Contract for objects that take response lines, report readiness and can be reset.
 */
package device.protocol;

public interface Responder {
	boolean isReady();

	void reset();

	boolean handle(String response, boolean isFinal);
}
