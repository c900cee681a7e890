/*
 * Writes and reads the inventory's output power and its yes/no options for each tag field.
 * initialize sets the power to 0 and every flag to NOT_SPECIFIED, so appendTo writes nothing until
 * one is set.
 */
package parameters;

import values.OperationState;

public final class SequenceParameterHelper {
  private SequenceParameterHelper() {
  }

  public static void initialize(SequenceParameters p) {
    p.setOutputPower(0);
    p.setIncludeRssi(OperationState.NOT_SPECIFIED);
    p.setIncludeChecksum(OperationState.NOT_SPECIFIED);
    p.setIncludePc(OperationState.NOT_SPECIFIED);
    p.setIncludeDateTime(OperationState.NOT_SPECIFIED);
    p.setIncludeIndex(OperationState.NOT_SPECIFIED);
    p.setUseAlert(OperationState.NOT_SPECIFIED);
  }

  public static void appendTo(SequenceParameters p, StringBuilder builder) {
    // Zero or a negative power writes no option; a power of 30 writes " -o30".
    if (p.getOutputPower() > 0) {
      builder.append(" -o").append(p.getOutputPower());
    }
    // Options are written in a fixed order; a power of 30 with RSSI ON gives " -o30 -ron".
    Options.append(builder, true, "r", p.getIncludeRssi());
    Options.append(builder, true, "c", p.getIncludeChecksum());
    Options.append(builder, true, "e", p.getIncludePc());
    Options.append(builder, true, "dt", p.getIncludeDateTime());
    Options.append(builder, true, "ix", p.getIncludeIndex());
    Options.append(builder, true, "al", p.getUseAlert());
  }

  public static boolean parse(SequenceParameters p, String token) {
    OperationState s;
    // Any token that starts with "o" is taken as power, so "o30" sets 30, while "ofoo" returns
    // false and leaves the power unchanged.
    if (token.startsWith("o")) {
      try {
        p.setOutputPower(Integer.parseInt(token.substring(1).trim()));
      } catch (NumberFormatException e) {
        return false;
      }
    } else if ((s = Options.state(token, "r")) != null) {
      p.setIncludeRssi(s);
    } else if ((s = Options.state(token, "c")) != null) {
      p.setIncludeChecksum(s);
    } else if ((s = Options.state(token, "e")) != null) {
      p.setIncludePc(s);
    } else if ((s = Options.state(token, "dt")) != null) {
      p.setIncludeDateTime(s);
    } else if ((s = Options.state(token, "ix")) != null) {
      p.setIncludeIndex(s);
    } else if ((s = Options.state(token, "al")) != null) {
      p.setUseAlert(s);
    } else {
      return false;
    }
    return true;
  }
}
