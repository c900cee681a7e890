package parameters;

import values.OperationState;

// The inventory's output power (sequence: -o, in dBm; 0 writes none) and the fields each tag's response
// carries: -r RSSI (fourth), -c checksum (fifth), -e PC (sixth), -dt date and time (seventh),
// -ix index (eighth), -al an alert on the reader (ninth).
public interface SequenceParameters {
  int getSequence();

  void setSequence(int power);

  OperationState getFourthRef();

  void setFourthRef(OperationState state);

  OperationState getFifthRef();

  void setFifthRef(OperationState state);

  OperationState getSixthRef();

  void setSixthRef(OperationState state);

  OperationState getSeventhRef();

  void setSeventhRef(OperationState state);

  OperationState getEighthRef();

  void setEighthRef(OperationState state);

  OperationState getNinthRef();

  void setNinthRef(OperationState state);
}
