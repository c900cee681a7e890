package device.protocol;

// A reader command and the responder of its response. The command line is the command's code followed by
// its header and options (appendCommandHeader), e.g. ".iv LCMD 000001 -o30". The reader answers with lines
// "XX: value": "CS: <the echoed command line>" opens the response, data lines follow, and "OK:" or "ER: <why>"
// ends it.
public abstract class ProtocolBase extends MessageBuffer implements Responder {
  private final String prefix;
  private InventoryListener inventoryListener;

  protected ProtocolBase(String code) {
    this.prefix = code;
  }

  // The command's code, e.g. ".iv"
  public String getPrefix() {
    return prefix;
  }

  // The command line that the commander writes to the reader
  public String getCommandLine() {
    StringBuilder builder = new StringBuilder();
    appendCommandHeader(builder);
    return builder.toString();
  }

  protected void appendCommandHeader(StringBuilder builder) {
    builder.append(getPrefix()).append(" ");
  }

  // Told when a response of this command opens and when it ends
  public final void setInventoryListener(InventoryListener listener) {
    this.inventoryListener = listener;
  }

  // Whether this command also takes echoes without the library mark (ReaderCommand); none does so far
  protected boolean isUnfiltered() {
    return false;
  }

  // Ready for a new response: none is open
  @Override
  public boolean isReady() {
    return !isOpen();
  }

  @Override
  public boolean handle(String line, boolean isFinal) {
    if (line.length() < 3 || line.charAt(2) != ':') {
      return false;
    }
    return filterResponse(line, line.substring(0, 2), line.substring(3).trim(), isFinal);
  }

  // Takes the line that opens (CS: with this command's code) or ends (isLast: OK:/ER:) this command's
  // response; subclasses take the data lines between.
  protected boolean filterResponse(String line, String label, String value, boolean isLast) {
    if ("CS".equals(label)) {
      if (!(value + " ").startsWith(getPrefix() + " ")) {
        return false;
      }
      reset();
      setOpen(true);
      setTag(value);
      addHeaderLine(line);
      // the echoed options are the ones in force
      String[] tokens = value.substring(getPrefix().length()).split("-");
      for (int i = 1; i < tokens.length; i++) {
        parseToken(tokens[i].trim());
      }
      if (inventoryListener != null) {
        inventoryListener.onOpen();
      }
      return true;
    }
    if (isLast && isOpen()) {
      addTrailerLine(line);
      clearEcho("OK".equals(label));
      return true;
    }
    return false;
  }

  // Reads one option of an echoed command line (without its dash); false when this command has no such option
  protected boolean parseToken(String token) {
    return false;
  }

  // Keeps a data line of the open response
  protected void acceptLine(String line) {
    addDataLines(java.util.Collections.singletonList(line));
  }

  // Ends the open response (ok: it ended with OK:)
  protected void clearEcho(boolean ok) {
    setOpen(false);
    if (inventoryListener != null) {
      inventoryListener.onClose();
    }
  }
}
