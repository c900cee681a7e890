/*
 * Base for gathering one response in three ordered line lists (header, data and trailer), plus a
 * tag and an open flag; subclasses fill it through the protected adders.
 */
package device.protocol;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class MessageBuffer {
	private String tag;
	private boolean open;
	private ArrayList<String> headerLines = new ArrayList<>();
	private ArrayList<String> dataLines = new ArrayList<>();
	private ArrayList<String> trailerLines = new ArrayList<>();

	protected MessageBuffer() {
	}

	/**
	 * Closes the buffer, empties the tag and starts three new, empty lists.
	 */
	public void reset() {
		this.setOpen(false);
		this.setTag("");
		this.headerLines = new ArrayList<>();
		this.dataLines = new ArrayList<>();
		this.trailerLines = new ArrayList<>();
	}

	protected void addHeaderLine(String hdrLine) {
		this.headerLines.add(hdrLine);
	}

	/**
	 * Appends the lines in iteration order; an empty iterable adds nothing, and a null one throws
	 * when its iterator is requested.
	 */
	protected void addDataLines(Iterable<String> lines) {
		Iterator<String> iterator = lines.iterator();

		while(iterator.hasNext()) {
			String line = iterator.next();
			this.dataLines.add(line);
		}

	}

	protected void addTrailerLine(String trlLine) {
		this.trailerLines.add(trlLine);
	}


	public final boolean isOpen() {
		return this.open;
	}

	protected final void setTag(String tag) {
		this.tag = tag;
	}

	protected final void setOpen(boolean open) {
		this.open = open;
	}
}
