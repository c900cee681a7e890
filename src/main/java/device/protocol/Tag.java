/*
 * Holds one tag read result: the constructor fills all fourteen fields through private setters,
 * and only the text can be read back from outside.
 */
package device.protocol;

import java.util.Date;

import keys.KeyInfo;
import keys.KeyType;

public class Tag {
	private Integer sequence;
	private String text;
	private Integer status;
	/**
	 * Primitive booleans, so unlike the boxed status and code fields these cannot be null.
	 */
	private boolean ok;
	private boolean complete;
	private Integer statusCode;
	private Integer errorCode;
	private byte[] payload;
	private Integer flags;
	private Date timestamp;
	private KeyInfo key;
	private KeyType keyType;
	private byte[] extra;
	private int length;

	/**
	 * Arguments are stored as given with no checks; boxed Integers may be null, and the byte
	 * arrays and Date are kept by reference, so later changes by the caller show through.
	 */
	public Tag(Integer sequence, String text, Integer status, boolean ok, boolean complete, Integer statusCode, Integer errorCode, byte[] payload, Integer flags, Date timestamp, KeyInfo key, KeyType keyType, byte[] extra, int length) {
		this.setSequence(sequence);
		this.setText(text);
		this.setStatus(status);
		this.setOk(ok);
		this.setComplete(complete);
		this.setStatusCode(statusCode);
		this.setErrorCode(errorCode);
		this.setPayload(payload);
		this.setFlags(flags);
		this.setTimestamp(timestamp);
		this.setKey(key);
		this.setKeyType(keyType);
		this.setExtra(extra);
		this.setLength(length);
	}

	private void setLength(int length) {
		this.length = length;
	}

	private void setKey(KeyInfo key) {
		this.key = key;
	}

	private void setKeyType(KeyType keyType) {
		this.keyType = keyType;
	}

	private void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	private void setText(String text) {
		this.text = text;
	}

	private void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	private void setOk(boolean ok) {
		this.ok = ok;
	}

	private void setPayload(byte[] payload) {
		this.payload = payload;
	}

	private void setStatus(Integer status) {
		this.status = status;
	}

	private void setComplete(boolean complete) {
		this.complete = complete;
	}

	private void setExtra(byte[] extra) {
		this.extra = extra;
	}

	private void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	private void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	private void setFlags(Integer flags) {
		this.flags = flags;
	}

	/**
	 * The only accessor; the other fields can be read only inside this class.
	 */
	public final String getText() {
		return this.text;
	}
}
