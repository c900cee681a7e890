package parameters;

// The app sets none of these options: the reader keeps its own values, so none is written into a command line
// or taken from an echoed one.
public final class LabelParameterHelper {
  private LabelParameterHelper() {
  }

  public static void initialize(LabelParameters p) {
    p.setLabel("");
    p.setText("");
    p.setIndex(0);
    p.setCount(0);
    p.setFlag(0);
  }

  public static void appendTo(LabelParameters p, StringBuilder builder) {
  }

  public static boolean parse(LabelParameters p, String token) {
    return false;
  }
}
