/*
 * Describes a record's timeout, its responder and its command-line text.
 */
package app.records;

import device.protocol.Responder;

public interface RecordSource {
  double getTimeout();

  Responder getResponder();

  String getCommandLine();
}
