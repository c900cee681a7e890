package parameters;

import values.OperationState;

// Writes and reads the yes/no options of a command line: " -" + key + argument, e.g. " -xon".
final class Options {
  private Options() {
  }

  static void append(StringBuilder builder, boolean taken, String key, OperationState state) {
    if (taken && state != null && state != OperationState.NOT_SPECIFIED) {
      builder.append(" -").append(key).append(state.getArgument());
    }
  }

  // The state that a token "<key><argument>" (the option without its dash) gives, or null for another option
  static OperationState state(String token, String key) {
    return token.startsWith(key) ? OperationState.parse(token.substring(key.length())) : null;
  }
}
