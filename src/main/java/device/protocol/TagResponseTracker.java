package device.protocol;

import java.util.Date;

// Gathers the tags of an inventory response: each "EP: <EPC hex>" line starts a tag, which is reported to the
// listener once the next tag starts (more to come) or the response ends (the last one).
public class TagResponseTracker {
  private TagReadListener listener;
  private String epc;

  public void setListener(TagReadListener listener) {
    this.listener = listener;
  }

  public void reset() {
    epc = null;
  }

  public boolean processField(String label, String value) {
    if (!"EP".equals(label)) {
      return false;
    }
    report(false);
    epc = value;
    return true;
  }

  // false: the response ended
  public void setResponseActive(boolean active) {
    if (!active) {
      report(true);
    }
  }

  private void report(boolean isFinal) {
    if (epc != null) {
      Tag tag = new Tag(null, epc, null, true, true, null, null, null, null, new Date(), null, null, null, epc.length() / 2);
      epc = null;
      if (listener != null) {
        listener.onResponse(tag, isFinal);
      }
    }
  }
}
