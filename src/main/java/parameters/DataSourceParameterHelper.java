package parameters;

// The app sets none of these options: the reader keeps its own values, so none is written into a command line
// or taken from an echoed one.
public final class DataSourceParameterHelper {
  private DataSourceParameterHelper() {
  }

  public static void initialize(DataSourceParameters p) {
    p.setDataSource(null);
  }

  public static void appendTo(DataSourceParameters p, StringBuilder builder) {
  }

  public static boolean parse(DataSourceParameters p, String token) {
    return false;
  }
}
