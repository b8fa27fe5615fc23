/*
 * Value object carrying one long, created. Two instances are equal exactly when their created
 * values match, and the hash code is Long.hashCode of that value. It extends SelectionDefaults,
 * whose only content is a shared static composable.
 */
package editor;

import text.StringFormatter;

public final class InProgress extends SelectionDefaults {
  public final long created;

  public InProgress(long j) {
    this.created = j;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof InProgress)) {
      return false;
    }
    return this.created == ((InProgress) obj).created;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(this.created);
  }

  @Override
  public final String toString() {
    return StringFormatter.wrap("InProgress(created=", ")", this.created);
  }
}
