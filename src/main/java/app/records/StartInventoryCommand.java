package app.records;

import device.protocol.SequencedCommand;
import parameters.ReferenceParameterHelper;
import parameters.ReferenceParameters;
import formatting.FormatStrings;
import values.EpType;
import values.OperationState;

public class StartInventoryCommand extends SequencedCommand implements ReferenceParameters {
  private OperationState primaryRef;
  private OperationState secondaryRef;
  private OperationState tertiaryRef;
  private EpType epType = EpType.options()[0];

  public StartInventoryCommand() {
    super(".fd");
    ReferenceParameterHelper.initialize(this);
    setEpType(EpType.NOT_SPECIFIED);
  }

  @Override
  public final void setTertiaryRef(OperationState x) {
    tertiaryRef = x;
  }

  @Override
  public final void setPrimaryRef(OperationState x) {
    primaryRef = x;
  }

  public final EpType getEpType() {
    return epType;
  }

  public final void setEpType(EpType x) {
    epType = x;
  }

  @Override
  public final void setSecondaryRef(OperationState x) {
    secondaryRef = x;
  }

  @Override
  public final boolean isAllowed() {
    return true;
  }

  @Override
  public final OperationState getSecondaryRef() {
    return secondaryRef;
  }

  @Override
  public final OperationState getPrimaryRef() {
    return primaryRef;
  }

  @Override
  public final boolean isRequired() {
    return false;
  }

  @Override
  public final OperationState getTertiaryRef() {
    return tertiaryRef;
  }

  @Override
  protected void appendCommandHeader(StringBuilder builder) {
    super.appendCommandHeader(builder);
    ReferenceParameterHelper.appendTo(this, builder);
    // Only emit the ep option when it differs from the default
    if (getEpType() != EpType.NOT_SPECIFIED) {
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
        setEpType(EpType.parse(token.substring(2)));
        return true;
      }
    }
    return super.parseToken(token);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
