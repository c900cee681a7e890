package parameters;

// The app sets none of these options: the reader keeps its own values, so none is written into a command line
// or taken from an echoed one.
public final class ModeParameterHelper {
  private ModeParameterHelper() {
  }

  public static void initialize(ModeParameters p) {
    p.setMode(null);
  }

  public static void appendTo(ModeParameters p, StringBuilder builder) {
  }

  public static boolean parse(ModeParameters p, String token) {
    return false;
  }
}
