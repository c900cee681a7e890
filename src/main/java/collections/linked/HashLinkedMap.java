/*
 * Adds a HashMap from key to node on top of the linked list. findNode, put and contains use a hash
 * lookup instead of a scan, while iteration keeps insertion order.
 */
package collections.linked;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link LinkedMap} extension that allows access to entries
 * in constant time. 
 *
 */
public class HashLinkedMap extends LinkedMap {

	private HashMap map;

	public HashLinkedMap() {
		this.map = new HashMap();
	}

	protected Node findNode(Object key) {
		return (Node) this.map.get(key);
	}

	@Override
	public Object put(Object key, Object value) {
		final Node node = findNode(key);
		if (node != null) return node.value;
		this.map.put(key, addNode(key, value));
		return null;
	}

	/**
	 * super.remove finds the node through the overridden findNode, so the index entry must be
	 * dropped only afterwards, or nothing would be unlinked.
	 */
	public Object remove(Object key) {
		final Object n = super.remove(key);
		this.map.remove(key);
		return n;
	}

	public Map.Entry getEntry(Object key) {
		return this.contains(key) ? (Node) this.map.get(key) : null;
	}

	public boolean contains(Object key) {
		return this.map.containsKey(key);
	}

}
