/*
 * Callback that receives each Tag along with a flag marking the final response.
 */
package device.protocol;

public interface TagReadListener {
	void onResponse(Tag tag, boolean isFinal);
}
