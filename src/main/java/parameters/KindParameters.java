/*
 * Holds a command's kind option; its helper's initialize sets it to null.
 */
package parameters;

import values.Kind;

public interface KindParameters {
  Kind getKind();

  void setKind(Kind kind);
}
