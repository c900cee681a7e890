package device.protocol;

import app.util.VersionUtils;

//class for commands to the reader -- includes LCMD in the command and scans the initial
//response for an echo of the command

public abstract class ReaderCommand extends ProtocolBase {
	private boolean ignoreEcho;


	protected ReaderCommand(String code) {
		super(code);
		setIgnoreEcho(false);
	}
	@Override
	protected void appendCommandHeader(StringBuilder buff) {
		super.appendCommandHeader(buff);
		buff.append("LCMD").append(" ");	
	}
	@Override
	protected boolean filterResponse(String line, String label,
                                     String value, boolean isLast) {  // a CS record of this command is rejected
		// when it has no LCMD after its first three characters

		if ( !isUnfiltered() && "CS".equals(label) && (value.startsWith(getPrefix())  || VersionUtils.isBlank(getPrefix())) && !isIgnoreEcho()) {
			if (-1 == value.substring(3).indexOf("LCMD")) {

				return false;
			}
		}

		return super.filterResponse(line, label, value, isLast);
	}

	public final boolean isIgnoreEcho() {
		return ignoreEcho;
	}

	public final void setIgnoreEcho(boolean ignoreEcho) {
		this.ignoreEcho = ignoreEcho;
	}


}
