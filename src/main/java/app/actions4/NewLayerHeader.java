/*
 * Holds one StyledText as a header entry of the new-layer list; two headers are equal, and hash
 * alike, exactly when their texts are equal, so equality rests on StyledText's own equals and
 * hashCode.
 */
package app.actions4;

import app.ui7.StyledText;

public final class NewLayerHeader implements NewLayerItem {
  public final StyledText text;

  public NewLayerHeader(StyledText labelSpec) {
    this.text = labelSpec;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof NewLayerHeader) {
        NewLayerHeader newLayerHeader = (NewLayerHeader) obj;
        if (this.text.equals(newLayerHeader.text)) {
          return true;
        }
        return false;
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return this.text.hashCode();
  }

  @Override
  public final String toString() {
    return "NewLayerHeader(text=" + this.text + ")";
  }
}
