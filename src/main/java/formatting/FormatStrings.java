package formatting;

import java.util.Locale;

public final class FormatStrings {
  // Locale of the numbers written into reader command lines (ASCII digits)
  public static final Locale LOCALE = Locale.US;

  private FormatStrings() {
  }
}
