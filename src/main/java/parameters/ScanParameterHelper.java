package parameters;

// The app sets none of these options: the reader keeps its own values, so none is written into a command line
// or taken from an echoed one.
public final class ScanParameterHelper {
  private ScanParameterHelper() {
  }

  public static void initialize(ScanParameters p) {
    p.setScan(null);
  }

  public static void appendTo(ScanParameters p, StringBuilder builder) {
  }

  public static boolean parse(ScanParameters p, String token) {
    return false;
  }
}
