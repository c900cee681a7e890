package app.records;

import device.protocol.LogListener;
import device.protocol.ReaderCommand;
import values.OperationState;

// The barcode command (".bc"): each "BC: <code>" line the reader sends, a scan with its trigger included,
// goes to the LogListener while reporting is ON.
public class ReaderOperation extends ReaderCommand {
  private OperationState reportRef = OperationState.NOT_SPECIFIED;
  private LogListener logListener;

  public ReaderOperation() {
    super(".bc");
  }

  public final void setReportRef(OperationState x) {
    reportRef = x;
  }

  public final void setLogListener(LogListener x) {
    logListener = x;
  }

  @Override
  protected boolean filterResponse(String line, String label, String value, boolean isLast) {
    if (super.filterResponse(line, label, value, isLast)) {
      return true;
    }
    if (!"BC".equals(label)) {
      return false;
    }
    acceptLine(line);
    if (reportRef == OperationState.ON && logListener != null) {
      logListener.onMessage(value);
    }
    return true;
  }
}
