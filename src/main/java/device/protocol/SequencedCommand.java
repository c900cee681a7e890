/*
 * Reader command that carries a timeout, three seconds unless changed, and a responder, and stamps
 * each header it builds with a six-digit sequence number.
 */
package device.protocol;

import app.records.RecordSource;

import formatting.FormatStrings;

//command to the reader that includes a sequence number and a timeout

public abstract class SequencedCommand extends ReaderCommand implements RecordSource {
	/**
	 * Static, so numbering is shared across all commands: the first header built gets 000000, the
	 * next 000001.
	 */
	private static int sequenceCounter;
	private double timeout;
	private Responder responder;

	protected SequencedCommand(String code) {
		super(code);
		this.setTimeout(3.0D);
	}

	public final void setTimeout(double timeout) {
		this.timeout = timeout;
	}

	public final void setResponder(Responder responder) {
		this.responder = responder;
	}

	@Override
	public final double getTimeout() {
		return this.timeout;
	}

	@Override
	public final Responder getResponder() {
		return this.responder;
	}

	@Override
	protected void appendCommandHeader(StringBuilder buff) {
		super.appendCommandHeader(buff);
		// %06d pads to six digits, so 42 becomes 000042; values above 999999 print wider.
		buff.append(String.format(FormatStrings.LOCALE, "%06d", sequenceCounter++));
	}
}
