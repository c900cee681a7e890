package parameters;

import values.OperationState;

public final class ReferenceParameterHelper {
  private ReferenceParameterHelper() {
  }

  public static void initialize(ReferenceParameters p) {
    p.setPrimaryRef(OperationState.NOT_SPECIFIED);
    p.setSecondaryRef(OperationState.NOT_SPECIFIED);
    p.setTertiaryRef(OperationState.NOT_SPECIFIED);
  }

  public static void appendTo(ReferenceParameters p, StringBuilder builder) {
    Options.append(builder, p.isAllowed(), "x", p.getPrimaryRef());
    Options.append(builder, p.isRequired(), "n", p.getSecondaryRef());
    Options.append(builder, p.isEnabled(), "p", p.getTertiaryRef());
  }

  public static boolean parse(ReferenceParameters p, String token) {
    OperationState s;
    if (p.isAllowed() && (s = Options.state(token, "x")) != null) {
      p.setPrimaryRef(s);
    } else if (p.isRequired() && (s = Options.state(token, "n")) != null) {
      p.setSecondaryRef(s);
    } else if (p.isEnabled() && (s = Options.state(token, "p")) != null) {
      p.setTertiaryRef(s);
    } else {
      return false;
    }
    return true;
  }
}
