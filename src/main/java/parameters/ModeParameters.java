/*
 * Holds a command's mode option; its helper's initialize sets it to null.
 */
package parameters;

import values.Mode;

public interface ModeParameters {
  Mode getMode();

  void setMode(Mode mode);
}
