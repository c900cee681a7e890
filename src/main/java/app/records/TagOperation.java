/*
 * Builds, parses and reads back a sequenced command sent with the ".iv" prefix, combining eight
 * parameter groups, each handled by its own helper class. The constructor lets each helper
 * initialize its group. appendCommandHeader and parseToken then give every helper its turn, and
 * the class itself handles five extra two-letter reference flags (ie, io, tf, fi, fs). Response
 * lines pass through filterResponse: the superclass sees each line first, and while echo is
 * ignored, remaining fields go to a TagResponseTracker. The tracker reports tags back through
 * onResponse, which forwards them to an optional outside listener. reset and clearEcho also reset
 * or deactivate the tracker, keeping it in step with the command.
 */
package app.records;

import device.protocol.SequencedCommand;
import device.protocol.Tag;
import device.protocol.TagReadListener;
import device.protocol.TagResponseTracker;
import parameters.DataSourceParameterHelper;
import parameters.DataSourceParameters;
import parameters.FilterParameterHelper;
import parameters.FilterParameters;
import parameters.KindParameterHelper;
import parameters.KindParameters;
import parameters.LabelParameterHelper;
import parameters.LabelParameters;
import parameters.ModeParameterHelper;
import parameters.ModeParameters;
import parameters.ReferenceParameterHelper;
import parameters.ReferenceParameters;
import parameters.ScanParameterHelper;
import parameters.ScanParameters;
import parameters.SequenceParameterHelper;
import parameters.SequenceParameters;
import values.DataSource;
import values.InputFilter;
import values.IoFilter;
import values.Kind;
import values.Mode;
import values.OperationState;
import values.OutputFilter;
import values.Scan;

public class TagOperation extends SequencedCommand implements KindParameters, ReferenceParameters, DataSourceParameters, ModeParameters, ScanParameters, FilterParameters, LabelParameters, SequenceParameters, TagReadListener {
  /**
   * These fields are private, so the parameter helpers can read and change them only through the
   * interface getters and setters below.
   */
  private Kind kind;
  private DataSource dataSource;
  private Mode mode;
  private Scan scan;
  private int index;
  private String text;
  private InputFilter inputFilter;
  private OutputFilter outputFilter;
  private IoFilter ioFilter;
  private int flag;
  private int count;
  private int outputPower;
  private String label;
  private OperationState resetParameters;
  private OperationState takeNoAction;
  private OperationState readParameters;
  private OperationState includeRssi;
  private OperationState includeChecksum;
  private OperationState includePc;
  private OperationState includeDateTime;
  private OperationState includeIndex;
  private OperationState useAlert;
  // Collects tag fields from responses and reports them back to this operation
  private TagResponseTracker tracker;
  /**
   * Optional outside receiver of tag reports; while it is null, onResponse drops them.
   */
  private TagReadListener listener = null;

  /**
   * These five flags start as NOT_SPECIFIED, which keeps their options out of the header until
   * they are set or parsed.
   */
  private OperationState ioRef = OperationState.NOT_SPECIFIED;
  private OperationState ieRef = OperationState.NOT_SPECIFIED;
  private OperationState fiRef = OperationState.NOT_SPECIFIED;
  private OperationState fsRef = OperationState.NOT_SPECIFIED;
  private OperationState tfRef = OperationState.NOT_SPECIFIED;

  public TagOperation() {
    super(".iv");
    // Each helper initializes its own parameter group on this object before the tracker is
    // created.
    KindParameterHelper.initialize(this);
    ReferenceParameterHelper.initialize(this);
    DataSourceParameterHelper.initialize(this);
    ModeParameterHelper.initialize(this);
    ScanParameterHelper.initialize(this);
    FilterParameterHelper.initialize(this);
    LabelParameterHelper.initialize(this);
    SequenceParameterHelper.initialize(this);
    tracker = new TagResponseTracker();
    // The tracker reports tags back to this object, so they reach the outside listener only
    // through onResponse.
    tracker.setListener(this);
  }

  @Override
  public final String getLabel() {
    return label;
  }

  @Override
  public final void setReadParameters(OperationState x) {
    readParameters = x;
  }

  @Override
  public final void setResetParameters(OperationState x) {
    resetParameters = x;
  }

  public final OperationState getFsRef() {
    return fsRef;
  }

  @Override
  public final void setIncludeRssi(OperationState x) {
    includeRssi = x;
  }

  public final OperationState getIeRef() {
    return ieRef;
  }

  public final OperationState getIoRef() {
    return ioRef;
  }

  @Override
  public final int getOutputPower() {
    return outputPower;
  }

  public final OperationState getTfRef() {
    return tfRef;
  }

  @Override
  public final void setUseAlert(OperationState x) {
    useAlert = x;
  }

  public final OperationState getFiRef() {
    return fiRef;
  }

  @Override
  public final void setFlag(int x) {
    flag = x;
  }

  public final void setFsRef(OperationState x) {
    fsRef = x;
  }

  @Override
  public final void setKind(Kind x) {
    kind = x;
  }

  public final void setIeRef(OperationState x) {
    ieRef = x;
  }

  @Override
  public final OperationState getIncludeChecksum() {
    return includeChecksum;
  }

  public final void setIoRef(OperationState x) {
    ioRef = x;
  }

  @Override
  public final OperationState getIncludeDateTime() {
    return includeDateTime;
  }

  /**
   * Holds a single listener; a later call replaces the earlier one, and null stops forwarding.
   */
  public final void setListener(TagReadListener x) {
    listener = x;
  }

  @Override
  public final void setTakeNoAction(OperationState x) {
    takeNoAction = x;
  }

  public final void setTfRef(OperationState x) {
    tfRef = x;
  }

  @Override
  public final OutputFilter getOutputFilter() {
    return outputFilter;
  }

  public final void setFiRef(OperationState x) {
    fiRef = x;
  }

  @Override
  public final int getFlag() {
    return flag;
  }

  @Override
  public final OperationState getIncludeIndex() {
    return includeIndex;
  }

  @Override
  public final void setIoFilter(IoFilter x) {
    ioFilter = x;
  }

  @Override
  public final boolean implementsResetParameters() {
    return true;
  }

  @Override
  public final void setOutputPower(int x) {
    outputPower = x;
  }

  @Override
  public final void setOutputFilter(OutputFilter x) {
    outputFilter = x;
  }

  @Override
  public final int getCount() {
    return count;
  }

  @Override
  public final void setIncludeDateTime(OperationState x) {
    includeDateTime = x;
  }

  @Override
  public final Scan getScan() {
    return scan;
  }

  @Override
  public void reset() {
    super.reset();
    // Resets the tracker together with the command state, so both start over at the same point.
    tracker.reset();
  }

  @Override
  public final OperationState getTakeNoAction() {
    return takeNoAction;
  }

  @Override
  public final void setDataSource(DataSource x) {
    dataSource = x;
  }

  @Override
  public final void setScan(Scan x) {
    scan = x;
  }

  @Override
  public final void setInputFilter(InputFilter x) {
    inputFilter = x;
  }

  @Override
  public final OperationState getResetParameters() {
    return resetParameters;
  }

  @Override
  public final OperationState getIncludeRssi() {
    return includeRssi;
  }

  @Override
  public final void setIndex(int x) {
    index = x;
  }

  @Override
  public final boolean implementsTakeNoAction() {
    // Unlike StartInventoryCommand, this command supports take-no-action as well as reset and
    // read.
    return true;
  }

  @Override
  public final void setText(String x) {
    text = x;
  }

  @Override
  public final void setLabel(String x) {
    label = x;
  }

  @Override
  public final void setMode(Mode x) {
    mode = x;
  }

  @Override
  public final Kind getKind() {
    return kind;
  }

  @Override
  public final Mode getMode() {
    return mode;
  }

  @Override
  public final OperationState getReadParameters() {
    return readParameters;
  }

  @Override
  protected void appendCommandHeader(StringBuilder builder) {
    // The order of these calls sets the order of options in the header: superclass part,
    // reference, sequence, scan, kind, mode, data source, filter and label, then the five extra
    // flags.
    super.appendCommandHeader(builder);
    ReferenceParameterHelper.appendTo(this, builder);
    SequenceParameterHelper.appendTo(this, builder);
    ScanParameterHelper.appendTo(this, builder);
    KindParameterHelper.appendTo(this, builder);
    ModeParameterHelper.appendTo(this, builder);
    DataSourceParameterHelper.appendTo(this, builder);
    FilterParameterHelper.appendTo(this, builder);
    LabelParameterHelper.appendTo(this, builder);
    // Each flag is written only when set, as a dash, its two-letter name and the state's argument;
    // for example, "-ie" followed by getIeRef().getArgument().
    if (getIeRef() != OperationState.NOT_SPECIFIED) {
      builder.append(String.format("-ie%s", getIeRef().getArgument()));
    }
    if (getIoRef() != OperationState.NOT_SPECIFIED) {
      builder.append(String.format("-io%s", getIoRef().getArgument()));
    }
    if (getTfRef() != OperationState.NOT_SPECIFIED) {
      builder.append(String.format("-tf%s", getTfRef().getArgument()));
    }
    if (getFiRef() != OperationState.NOT_SPECIFIED) {
      builder.append(String.format("-fi%s", getFiRef().getArgument()));
    }
    if (getFsRef() != OperationState.NOT_SPECIFIED) {
      builder.append(String.format("-fs%s", getFsRef().getArgument()));
    }
  }

  @Override
  public final void setIncludeIndex(OperationState x) {
    includeIndex = x;
  }

  @Override
  public final OperationState getIncludePc() {
    return includePc;
  }

  @Override
  public final int getIndex() {
    return index;
  }

  @Override
  public final String getText() {
    return text;
  }

  @Override
  public final void setIncludePc(OperationState x) {
    includePc = x;
  }

  @Override
  protected boolean filterResponse(String line, String label, String value, boolean flag) {
    // The superclass handles the line first; a line it consumes never reaches the tracker.
    if (super.filterResponse(line, label, value, flag))
      return true;
    // The tracker is consulted only while echo is ignored, and because && short-circuits,
    // processField is not called otherwise. A field the tracker takes marks the whole line as
    // accepted.
    if (isIgnoreEcho() && tracker.processField(label, value)) {
      acceptLine(line);
      return true;
    }
    // Returning false tells the caller this line was not handled here.
    return false;
  }

  @Override
  public final DataSource getDataSource() {
    return dataSource;
  }

  @Override
  protected void clearEcho(boolean x) {
    // Ends the tracker's active response before the superclass clears its echo state.
    tracker.setResponseActive(false);
    super.clearEcho(x);
  }

  @Override
  public void onResponse(Tag tag, boolean multi) {
    // Reading the field once into a local means a setListener(null) between the check and the call
    // cannot make this call throw.
    TagReadListener listener = this.listener;
    if (listener != null) {
      listener.onResponse(tag, multi);
    }
  }

  @Override
  protected boolean parseToken(String token) {
    // Helpers get the token first, and the first one that accepts it wins, so all of them are
    // checked before the two-letter prefixes below.
    if (KindParameterHelper.parse(this, token)) {
      return true;
    }
    if (ScanParameterHelper.parse(this, token)) {
      return true;
    }
    if (SequenceParameterHelper.parse(this, token)) {
      return true;
    }
    if (ModeParameterHelper.parse(this, token)) {
      return true;
    }
    if (DataSourceParameterHelper.parse(this, token)) {
      return true;
    }
    if (FilterParameterHelper.parse(this, token)) {
      return true;
    }
    if (LabelParameterHelper.parse(this, token)) {
      return true;
    }
    if (ReferenceParameterHelper.parse(this, token)) {
      return true;
    }
    // The text after the prefix goes to OperationState.parse, so the token "ieX" sets ieRef from
    // "X".
    if (token.length() >= 2) {
      if (token.startsWith("io")) {
        setIoRef(OperationState.parse(token.substring(2)));
        return true;
      }
    }
    if (token.length() >= 2) {
      if (token.startsWith("ie")) {
        setIeRef(OperationState.parse(token.substring(2)));
        return true;
      }
    }
    if (token.length() >= 2) {
      if (token.startsWith("fi")) {
        setFiRef(OperationState.parse(token.substring(2)));
        return true;
      }
    }
    if (token.length() >= 2) {
      if (token.startsWith("fs")) {
        setFsRef(OperationState.parse(token.substring(2)));
        return true;
      }
    }
    if (token.length() >= 2) {
      if (token.startsWith("tf")) {
        setTfRef(OperationState.parse(token.substring(2)));
        return true;
      }
    }
    // Tokens that no helper or prefix claims are left to the superclass.
    return super.parseToken(token);
  }

  @Override
  public final OperationState getUseAlert() {
    return useAlert;
  }

  @Override
  public final void setIncludeChecksum(OperationState x) {
    includeChecksum = x;
  }

  @Override
  public final boolean implementsReadParameters() {
    return true;
  }

  @Override
  public final IoFilter getIoFilter() {
    return ioFilter;
  }

  @Override
  public final InputFilter getInputFilter() {
    return inputFilter;
  }

  @Override
  public final void setCount(int x) {
    count = x;
  }
}
