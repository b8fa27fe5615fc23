package app.capture;

import java.io.BufferedWriter;

/**
 * Single open capture file.
 *
 * filePath: Absolute path on disk.
 * writer:   Buffered writer that appends lines to filePath.
 */
public final class Session {
  public final String filePath;
  public final BufferedWriter writer;

  public Session(String filePath, BufferedWriter writer) {
    this.filePath = filePath;
    this.writer = writer;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Session)) {
      return false;
    }
    Session other = (Session) o;
    // Two sessions are equal only when both the path and the writer are equal. BufferedWriter does
    // not override equals, so writers compare by identity.
    return filePath.equals(other.filePath) && writer.equals(other.writer);
  }

  @Override
  public final int hashCode() {
    // Combines the same two fields that equals compares, which keeps hashCode consistent with
    // equals.
    return writer.hashCode() + filePath.hashCode() * 31;
  }

  @Override
  public final String toString() {
    return "Session(filePath=" + filePath + ", writer=" + writer + ")";
  }
}
