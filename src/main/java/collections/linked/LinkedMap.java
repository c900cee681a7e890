/*
 * Keeps key-value entries in a doubly linked list in insertion order and finds a key by scanning
 * from the head. put appends only keys not yet present. remove unlinks a node, but first tells
 * every live iterator about it, so the iterators from iterator, descendingIterator and
 * removableIterator can step around the removed node. Those iterators are held as weak keys, so
 * the map stops notifying an iterator once nothing else refers to it. Subclasses can replace
 * findNode and reuse addNode to change how keys are found.
 */
package collections.linked;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A raw implementation of a linked map using a LinkedHashMap-like strategy.
 */
public class LinkedMap implements Iterable {
 
	/**
	 * Entry that is also the list link. Key and value never change, and equality calls equals on
	 * this node's key and value, so both are expected to be non-null.
	 */
	static class Node implements Map.Entry {
		final Object key;
		final Object value;
		Node next;
		Node prev;

		Node(Object k, Object v) {
			this.key   = k;
			this.value = v;
		}

		@Override
		public boolean equals(Object o) {
			if(o == this) return true;
			if(!(o instanceof Node)) return false;
			Node n = (Node) o;
			return key.equals(n.key) && value.equals(n.value);
		}

		@Override
		public Object getKey() {
			return key;
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public Object setValue(Object v) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@Override
		public String toString() {
			return key+"="+value;
		}

	}
	
	/**
	 * addNode and remove keep count in step with the list. head and tail are null together exactly
	 * when the list is empty.
	 */
	private int count = 0;
	private Node head;
	private Node tail;
	/**
	 * Live iterators, held as weak keys so they can be garbage collected; the Boolean values are
	 * never read.
	 */
	private WeakHashMap iterators;

	public LinkedMap() {
		this.iterators = new WeakHashMap();
	}

	/**
	 * Appends at the tail without checking for an existing key, so callers must check first. It
	 * returns the new node so that HashLinkedMap can index it.
	 */
	protected Node addNode(Object key, Object value) {
		final Node node = new Node(key, value);
		this.count += 1;
		final Node t = this.tail;
		if (t == null) {
			// the list is empty: adds the first entry...
			this.head = node;
		} else {
			t.next = node;
			node.prev = t;
		}
		this.tail = node;
		return node;
	}

	public Map.Entry lastEntry() {
		return this.tail;
	}

	public Map.Entry firstEntry() {
		return this.head;
	}

	/**
	 * Keeps the first value for a key. If the key exists, its current value is returned and
	 * nothing changes; otherwise the entry is appended and null is returned. Example: put(a,1)
	 * then put(a,2) returns 1, and a still maps to 1.
	 */
	public Object put(Object key, Object value) {
		final Node node = this.findNode(key);
		if (node != null) {
			return node.value;
		} else {
			this.addNode(key, value);
		}
		return null;
	}

	/**
	 * Walks from head and compares each stored key with the argument by equals. Returns null when
	 * no key matches, and costs time linear in size.
	 */
	protected Node findNode(Object key) {
		Node n = this.head;
		while(n != null && !n.key.equals(key)) {
			n = n.next;
		}
		return n;
	}

	public Object remove(Object key) {
		final Node node = this.findNode(key);
		if (node == null) return null;
		this.count -= 1;

		// notifies the iterators removal
		if(!this.iterators.isEmpty()) {
			// Listeners run before the unlink, while node.prev and node.next still point at the
			// neighbours. The iterators use those links to move past the node, so notifying after
			// the unlink would strand them.
			final Set it = this.iterators.keySet();
			for (Iterator i = it.iterator(); i.hasNext();) {
				((RemovalListener) i.next()).onRemoved(node);
			}
		}

		final Node prev = node.prev;
		final Node next = node.next;

		// Reconnects the neighbours. A null prev or next means the node was head or tail, so that
		// end pointer moves instead. Removing the only node leaves both null.
		if (prev != null) {
			prev.next = next;
		} else {
			// removing first entry...
			this.head = next;
		}

		if (node.next != null) {
			node.next.prev = prev;
		} else {
			// removing the last entry...
			this.tail = prev;
		}

		// Clearing the links keeps a removed node from holding references into the list.
		node.prev = null;
		node.next = null;

		return node.value;
	}

	@Override
	public Iterator iterator() {
		// Captures the current head and tail as the bounds, so entries appended after this call
		// are not visited.
		final AscendingIterator i = new AscendingIterator(this.head, this.tail);
		this.iterators.put(i, Boolean.FALSE);
		return i;
	}

	/**
	 * Unlike the other iterators, this one follows live links from head, so it also sees entries
	 * appended later.
	 */
	public EntryIterator removableIterator() {
		final EntryIterator i = new EntryIterator();
		this.iterators.put(i, Boolean.FALSE);
		return i;
	}

	public Iterator descendingIterator() {
		final DescendingIterator i = new DescendingIterator(this.tail, this.head);
		this.iterators.put(i, Boolean.FALSE);
		return i;
	}

	/**
	 * Equal only to another LinkedMap of the same size whose entries match pairwise in iteration
	 * order, so the same pairs inserted in a different order compare unequal. Each call also
	 * registers two iterators in the weak listener maps.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == this) return true;
		if(!(o instanceof LinkedMap)) return false;
		final LinkedMap m = (LinkedMap) o;
		if(this.size() != m.size()) return false;

		final Iterator i1 = this.iterator();
		final Iterator i2 = m.iterator();

		while(i1.hasNext() && i2.hasNext()) {
			final Map.Entry n1 = (Map.Entry) i1.next();
			final Object n2 = i2.next();
			if((n1 == null && n2 != null) || (n1 != null && !n1.equals(n2))) return false;
		}

		return !i1.hasNext() && !i2.hasNext();
	}

	public int size() {
		return this.count;
	}

	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("[");
		final Iterator li = this.iterator();
		while(li.hasNext()) {
			b.append(((Map.Entry) li.next()).toString());
			if(li.hasNext()) b.append(", ");
		}
		b.append("]");
		return b.toString();
	}

	/**
	 * Interface used to give a callback listener to the iterator implementation.
	 */
	interface RemovalListener {

		void onRemoved(Node node);
		
	}

	/**
	 * Walks from next toward end through forward and stops after end is returned; subclasses
	 * choose the direction. An iterator made on an empty list starts with both fields null and is
	 * empty.
	 */
	private abstract static class BaseIterator implements Iterator, RemovalListener {
 
		Node end;
		Node next;

		BaseIterator(Node n, Node end) {
			this.end = end;
			this.next = n;
		}

		/**
		 * Moves next node based on iteration instance.
		 */
		abstract Node forward(Node next);

		/**
		 * Moves to the backward return node based on the iteration
		 * instance.  
		 */
		abstract Node backward(Node next);

		/**
		 * Returns null once the node just handed out is end, which ends the walk at the boundary
		 * captured when the iterator was made.
		 */
		private Node advance() {
			if(next == this.end || this.end == null) return null;
			return forward(next);
		}

		/**
		 * Runs before the node is unlinked. If the pending node is also the end, iteration just
		 * ends. A removed end moves one step back toward the start, and a removed pending node is
		 * replaced by its successor. Example: ascending over A,B,C with next=B, removing B sets
		 * next to C; removing C instead sets end to B, so B is still returned.
		 */
		@Override
		public void onRemoved(Node node) {
			if(this.end == node && node == this.next) {
				this.next = this.end = null;
			}
			
			if(this.end == node) {
				this.end = backward(this.end);
			}
			
			if(this.next == node) {
				this.next = advance();
			}
		}

		/**
		 * Returns the pending node and works out the following one at once, so hasNext only has to
		 * test for null.
		 */
		@Override
		public Map.Entry next() {
			final Node n = this.next;
			this.next = advance();
			return n;
		}

		@Override
		public boolean hasNext() {
			return this.next != null;
		}

	}

	/**
	 * Implements an ascending iterator over the {@link LinkedMap} instance.
	 */
	static class AscendingIterator extends BaseIterator {

		AscendingIterator(Node n, Node end) {
			super(n, end);
		}

		@Override
		Node forward(Node n) {
			return n.next;
		}
		@Override
		Node backward(Node n) {
			return n.prev;
		}

	}

	/**
	 * Implements a descending iterator over the {@link LinkedMap} instance.
	 */
	private static class DescendingIterator extends BaseIterator {

		DescendingIterator(Node n, Node end) {
			super(n, end);
		}

		@Override
		Node forward(Node n) {
			return n.prev;
		}
		@Override
		Node backward(Node n) {
			return n.next;
		}

	}

	/**
	 * current is the node last returned, and beforeFirst marks that none has been returned yet, so
	 * the first call to next reads whatever head is at that moment.
	 */
	private class EntryIterator implements Iterator, RemovalListener {

		private Node current;

		private boolean beforeFirst = true;

		/**
		 * If the node last returned is removed, current steps back to its predecessor, so the next
		 * call continues at the removed node's successor. With no predecessor, the iterator goes
		 * back to reading head. Example: over A,B,C after B was returned, removing B sets current
		 * to A, and next then returns C.
		 */
		@Override
		public void onRemoved(Node n) {
			if(n == this.current) {
				this.current = current.prev;
				this.beforeFirst = this.current == null;
			}
		}

		@Override
		public Map.Entry next() {
			if(this.beforeFirst) {
				this.current = head;
				this.beforeFirst = false;
			} else {
				this.current = this.current != null ? this.current.next : null;
			}
			return this.current;
		}

		@Override
		public boolean hasNext() {
			if(this.beforeFirst) {
				return head != null;
			}
			// True only when there is a node after the one last returned.
			return this.current != null && this.current.next != null;
		}

	}

}
