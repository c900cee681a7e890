/*
 * Writes and reads the -x, -n and -p options of a ReferenceParameters, each only when the command
 * implements it. initialize sets all three to NOT_SPECIFIED, so appendTo writes nothing until one
 * is set.
 */
package parameters;

import values.OperationState;

public final class ReferenceParameterHelper {
  private ReferenceParameterHelper() {
  }

  public static void initialize(ReferenceParameters p) {
    p.setResetParameters(OperationState.NOT_SPECIFIED);
    p.setTakeNoAction(OperationState.NOT_SPECIFIED);
    p.setReadParameters(OperationState.NOT_SPECIFIED);
  }

  public static void appendTo(ReferenceParameters p, StringBuilder builder) {
    Options.append(builder, p.implementsResetParameters(), "x", p.getResetParameters());
    Options.append(builder, p.implementsTakeNoAction(), "n", p.getTakeNoAction());
    Options.append(builder, p.implementsReadParameters(), "p", p.getReadParameters());
  }

  public static boolean parse(ReferenceParameters p, String token) {
    OperationState s;
    // Keys are tried in the order x, n, p, and the first key that prefixes the token wins; for
    // example "xon" sets reset to ON. An unknown argument such as "xmaybe" still returns true and
    // sets NOT_SPECIFIED.
    if (p.implementsResetParameters() && (s = Options.state(token, "x")) != null) {
      p.setResetParameters(s);
    } else if (p.implementsTakeNoAction() && (s = Options.state(token, "n")) != null) {
      p.setTakeNoAction(s);
    } else if (p.implementsReadParameters() && (s = Options.state(token, "p")) != null) {
      p.setReadParameters(s);
    } else {
      return false;
    }
    return true;
  }
}
