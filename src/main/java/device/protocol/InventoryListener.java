/*
 * Callbacks for when an inventory opens and when it closes.
 */
package device.protocol;

public interface InventoryListener {
	void onOpen();

	void onClose();
}
