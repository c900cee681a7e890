/*
 * Holds a command's scan option; its helper's initialize sets it to null.
 */
package parameters;

import values.Scan;

public interface ScanParameters {
  Scan getScan();

  void setScan(Scan scan);
}
