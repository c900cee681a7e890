package parameters;

import values.OperationState;

// The options that say what a command does: -x (primary: reset the reader's options to their defaults first),
// -n (secondary: take no action, only set the options) and -p (tertiary: report the options in force).
// isAllowed, isRequired and isEnabled say whether the command takes -x, -n and -p.
public interface ReferenceParameters {
  OperationState getPrimaryRef();

  void setPrimaryRef(OperationState state);

  OperationState getSecondaryRef();

  void setSecondaryRef(OperationState state);

  OperationState getTertiaryRef();

  void setTertiaryRef(OperationState state);

  boolean isAllowed();

  boolean isRequired();

  boolean isEnabled();
}
