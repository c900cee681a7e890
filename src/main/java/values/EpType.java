package values;

// The start command's "-ep" option. No value of it is known to this app, so only NOT_SPECIFIED stands
// (it writes no option).
public enum EpType {
  NOT_SPECIFIED("");

  private final String argument;

  EpType(String argument) {
    this.argument = argument;
  }

  public String getArgument() {
    return argument;
  }

  public static EpType[] options() {
    return values();
  }

  public static EpType parse(String argument) {
    for (EpType t : values()) {
      if (t.argument.equals(argument.trim())) {
        return t;
      }
    }
    return NOT_SPECIFIED;
  }
}
