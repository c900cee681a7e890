package parameters;

// The app sets none of these options: the reader keeps its own values, so none is written into a command line
// or taken from an echoed one.
public final class KindParameterHelper {
  private KindParameterHelper() {
  }

  public static void initialize(KindParameters p) {
    p.setKind(null);
  }

  public static void appendTo(KindParameters p, StringBuilder builder) {
  }

  public static boolean parse(KindParameters p, String token) {
    return false;
  }
}
