package values;

// A yes/no option of a reader command, written as its argument ("-x" + "on"); NOT_SPECIFIED writes no option.
public enum OperationState {
  NOT_SPECIFIED(""), ON("on"), OFF("off");

  private final String argument;

  OperationState(String argument) {
    this.argument = argument;
  }

  public String getArgument() {
    return argument;
  }

  // The state an option's argument names; an unknown argument is NOT_SPECIFIED
  public static OperationState parse(String argument) {
    for (OperationState s : values()) {
      if (s.argument.equalsIgnoreCase(argument.trim())) {
        return s;
      }
    }
    return NOT_SPECIFIED;
  }
}
