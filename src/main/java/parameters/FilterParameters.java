/*
 * Holds a command's input, output and I/O filter options; FilterParameterHelper.initialize sets
 * all three to null.
 */
package parameters;

import values.InputFilter;
import values.IoFilter;
import values.OutputFilter;

public interface FilterParameters {
  InputFilter getInputFilter();

  void setInputFilter(InputFilter filter);

  OutputFilter getOutputFilter();

  void setOutputFilter(OutputFilter filter);

  IoFilter getIoFilter();

  void setIoFilter(IoFilter filter);
}
