package parameters;

import values.OperationState;

// The inventory's output power (-o, in dBm; 0 writes none) and the fields each tag's response
// carries: -r RSSI, -c checksum, -e PC, -dt date and time, -ix index, -al an alert on the reader.
public interface SequenceParameters {
  int getOutputPower();

  void setOutputPower(int power);

  OperationState getIncludeRssi();

  void setIncludeRssi(OperationState state);

  OperationState getIncludeChecksum();

  void setIncludeChecksum(OperationState state);

  OperationState getIncludePc();

  void setIncludePc(OperationState state);

  OperationState getIncludeDateTime();

  void setIncludeDateTime(OperationState state);

  OperationState getIncludeIndex();

  void setIncludeIndex(OperationState state);

  OperationState getUseAlert();

  void setUseAlert(OperationState state);
}
