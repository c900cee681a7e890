package parameters;

import values.OperationState;

public final class SequenceParameterHelper {
  private SequenceParameterHelper() {
  }

  public static void initialize(SequenceParameters p) {
    p.setSequence(0);
    p.setFourthRef(OperationState.NOT_SPECIFIED);
    p.setFifthRef(OperationState.NOT_SPECIFIED);
    p.setSixthRef(OperationState.NOT_SPECIFIED);
    p.setSeventhRef(OperationState.NOT_SPECIFIED);
    p.setEighthRef(OperationState.NOT_SPECIFIED);
    p.setNinthRef(OperationState.NOT_SPECIFIED);
  }

  public static void appendTo(SequenceParameters p, StringBuilder builder) {
    if (p.getSequence() > 0) {
      builder.append(" -o").append(p.getSequence());
    }
    Options.append(builder, true, "r", p.getFourthRef());
    Options.append(builder, true, "c", p.getFifthRef());
    Options.append(builder, true, "e", p.getSixthRef());
    Options.append(builder, true, "dt", p.getSeventhRef());
    Options.append(builder, true, "ix", p.getEighthRef());
    Options.append(builder, true, "al", p.getNinthRef());
  }

  public static boolean parse(SequenceParameters p, String token) {
    OperationState s;
    if (token.startsWith("o")) {
      try {
        p.setSequence(Integer.parseInt(token.substring(1).trim()));
      } catch (NumberFormatException e) {
        return false;
      }
    } else if ((s = Options.state(token, "r")) != null) {
      p.setFourthRef(s);
    } else if ((s = Options.state(token, "c")) != null) {
      p.setFifthRef(s);
    } else if ((s = Options.state(token, "e")) != null) {
      p.setSixthRef(s);
    } else if ((s = Options.state(token, "dt")) != null) {
      p.setSeventhRef(s);
    } else if ((s = Options.state(token, "ix")) != null) {
      p.setEighthRef(s);
    } else if ((s = Options.state(token, "al")) != null) {
      p.setNinthRef(s);
    } else {
      return false;
    }
    return true;
  }
}
