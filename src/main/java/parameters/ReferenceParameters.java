package parameters;

import values.OperationState;

// The options that say what a command does: -x (reset the reader's options to their defaults first),
// -n (take no action, only set the options) and -p (report the options in force).
// The implements* methods say whether the command takes -x, -n and -p.
public interface ReferenceParameters {
  OperationState getResetParameters();

  void setResetParameters(OperationState state);

  OperationState getTakeNoAction();

  void setTakeNoAction(OperationState state);

  OperationState getReadParameters();

  void setReadParameters(OperationState state);

  boolean implementsResetParameters();

  boolean implementsTakeNoAction();

  boolean implementsReadParameters();
}
