/*
 * Sends a ".vr" command and stores the text of twelve labeled response fields, one field per
 * label. reset blanks every field to an empty string. filterResponse lets the superclass see each
 * line first, then fills one field from each line whose label matches. Of the stored values, only
 * the UF and US ones have public getters here.
 */
package app.records;

import device.protocol.SequencedCommand;

public class VrRecord extends SequencedCommand {
  private String pvName;
  private String mfName;
  private String ufName;
  private String ubName;
  private String usName;
  private String rsName;
  private String rbName;
  private String rfName;
  private String asName;
  private String baName;
  private String bvName;
  private String iaName;

  public VrRecord() {
    super(".vr");
  }

  /**
   * These setters are private, so only reset and filterResponse change these fields.
   */
  private void setPvName(String s) {
    pvName = s;
  }

  private void setMfName(String s) {
    mfName = s;
  }

  private void setUfName(String s) {
    ufName = s;
  }

  private void setUbName(String s) {
    ubName = s;
  }

  private void setUsName(String s) {
    usName = s;
  }

  private void setRsName(String s) {
    rsName = s;
  }

  private void setRbName(String s) {
    rbName = s;
  }

  private void setRfName(String s) {
    rfName = s;
  }

  private void setAsName(String s) {
    asName = s;
  }

  // Creates a record that is registered as its own responder
  public static VrRecord create() {
    VrRecord x = new VrRecord();
    x.setResponder(x);
    return x;
  }

  public final String getUfName() {
    return ufName;
  }

  public final String getUsName() {
    return usName;
  }

  public final void setBaName(String x) {
    baName = x;
  }

  public final void setBvName(String x) {
    bvName = x;
  }

  public final void setIaName(String x) {
    iaName = x;
  }

  @Override
  public void reset() {
    // Superclass state is reset first; every field then becomes "", so getUfName returns "" until
    // a UF line arrives.
    super.reset();
    setAsName("");
    setPvName("");
    setUfName("");
    setUbName("");
    setMfName("");
    setRbName("");
    setRfName("");
    setRsName("");
    setUsName("");
    setBaName("");
    setBvName("");
    setIaName("");
  }

  @Override
  protected boolean filterResponse(String line, String label, String value, boolean echo) {
    // A line the superclass consumes never sets any of these fields.
    if (super.filterResponse(line, label, value, echo))
      return true;
    // Values are trimmed before they are stored, so a value " X " is kept as "X".
    if ("MF".equals(label)) {
      setMfName(value.trim());
    } else if ("US".equals(label)) {
      setUsName(value.trim());
    } else if ("PV".equals(label)) {
      setPvName(value.trim());
    } else if ("UF".equals(label)) {
      setUfName(value.trim());
    } else if ("UB".equals(label)) {
      setUbName(value.trim());
    } else if ("RS".equals(label)) {
      setRsName(value.trim());
    } else if ("RF".equals(label)) {
      setRfName(value.trim());
    } else if ("RB".equals(label)) {
      setRbName(value.trim());
    } else if ("AS".equals(label)) {
      setAsName(value.trim());
    } else if ("BA".equals(label)) {
      setBaName(value.trim());
    } else if ("BV".equals(label)) {
      setBvName(value.trim());
    } else if ("IA".equals(label)) {
      setIaName(value.trim());
    } else {
      // An unknown label leaves every field unchanged and the line unaccepted.
      return false;
    }
    acceptLine(line);
    return true;
  }
}
