/*
 * Builds and parses a sequenced command sent with the ".fd" prefix, adding reference parameters
 * and an optional ep option to the shared command handling. The constructor lets
 * ReferenceParameterHelper set up the reference fields, then sets the ep type to NOT_SPECIFIED.
 * appendCommandHeader writes the superclass header, then the reference options, then the ep
 * option. parseToken tries the reference helper first, then the ep prefix, and leaves any other
 * token to the superclass.
 */
package app.records;

import device.protocol.SequencedCommand;
import parameters.ReferenceParameterHelper;
import parameters.ReferenceParameters;
import formatting.FormatStrings;
import values.EpType;
import values.OperationState;

public class StartInventoryCommand extends SequencedCommand implements ReferenceParameters {
  private OperationState resetParameters;
  private OperationState takeNoAction;
  private OperationState readParameters;
  /**
   * This initial value is replaced by NOT_SPECIFIED in the constructor.
   */
  private EpType epType = EpType.options()[0];

  public StartInventoryCommand() {
    super(".fd");
    ReferenceParameterHelper.initialize(this);
    setEpType(EpType.NOT_SPECIFIED);
  }

  @Override
  public final void setReadParameters(OperationState x) {
    readParameters = x;
  }

  @Override
  public final void setResetParameters(OperationState x) {
    resetParameters = x;
  }

  public final EpType getEpType() {
    return epType;
  }

  public final void setEpType(EpType x) {
    epType = x;
  }

  @Override
  public final void setTakeNoAction(OperationState x) {
    takeNoAction = x;
  }

  @Override
  public final boolean implementsResetParameters() {
    return true;
  }

  @Override
  public final OperationState getTakeNoAction() {
    return takeNoAction;
  }

  @Override
  public final OperationState getResetParameters() {
    return resetParameters;
  }

  @Override
  public final boolean implementsTakeNoAction() {
    // Reports no take-no-action support, even though the field and its accessors are still
    // present.
    return false;
  }

  @Override
  public final OperationState getReadParameters() {
    return readParameters;
  }

  @Override
  protected void appendCommandHeader(StringBuilder builder) {
    super.appendCommandHeader(builder);
    ReferenceParameterHelper.appendTo(this, builder);
    // Only emit the ep option when it differs from the default
    if (getEpType() != EpType.NOT_SPECIFIED) {
      // Uses the shared FormatStrings locale; for example, an ep type whose argument is "X" adds
      // "-epX".
      builder.append(String.format(FormatStrings.LOCALE, "-ep%s", getEpType().getArgument()));
    }
  }

  @Override
  protected boolean parseToken(String token) {
    if (ReferenceParameterHelper.parse(this, token)) {
      return true;
    }
    if (token.length() >= 2) {
      if (token.startsWith("ep")) {
        // Everything after the two-letter prefix goes to EpType.parse, so the token "epX" passes
        // "X".
        setEpType(EpType.parse(token.substring(2)));
        return true;
      }
    }
    return super.parseToken(token);
  }

  @Override
  public final boolean implementsReadParameters() {
    return true;
  }
}
