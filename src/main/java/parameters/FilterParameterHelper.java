package parameters;

// The app sets none of these options: the reader keeps its own values, so none is written into a command line
// or taken from an echoed one.
public final class FilterParameterHelper {
  private FilterParameterHelper() {
  }

  public static void initialize(FilterParameters p) {
    p.setInputFilter(null);
    p.setOutputFilter(null);
    p.setIoFilter(null);
  }

  public static void appendTo(FilterParameters p, StringBuilder builder) {
  }

  public static boolean parse(FilterParameters p, String token) {
    return false;
  }
}
