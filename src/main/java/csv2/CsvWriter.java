package csv2;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.PrintWriter;

/**
 * A very simple CSV writer.
 *
 */
public final class CsvWriter implements Closeable {

  /**
   * A quoteChar of '\0' writes values without surrounding quotes.
   */
  private static final char NO_QUOTE_CHARACTER = '\0';

  /**
   * With a '"' quoteChar, quotes inside values are doubled: a"b is written as "a""b".
   */
  private static final char DEFAULT_ESCAPE_CHARACTER = '"';

  private static final String DEFAULT_LINE_END = "\n";

  public final BufferedWriter writer;

  public final PrintWriter printer;

  /**
   * Character used to separate elements in a CSV row (line).
   */
  public final char separator;

  public final char quoteChar;

  public final char escapeChar;

  public final String lineEnd;

  /**
   * Creates a {@link CsvWriter} object.
   *
   * @param writer Properly configured {@link BufferedWriter}. Closing the {@link CsvWriter} also closes it.
   */
  public CsvWriter(final BufferedWriter writer, final char separator, final char quoteChar) {
    super();
    this.writer = writer;
    this.printer = new PrintWriter(this.writer);
    this.separator = separator;
    this.quoteChar = quoteChar;
    this.escapeChar = DEFAULT_ESCAPE_CHARACTER;
    this.lineEnd = DEFAULT_LINE_END;
  }

  /**
   * Flushes and closes the printer and the underlying {@link BufferedWriter}.
   *
   */
  @Override
  public void close() {
    try {
      this.printer.flush();
      this.printer.close();
      this.writer.close();
    } catch (Throwable thrown) {
      // Rethrows the checked exception unchanged, even though close() declares none.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes the specified values as a line to the writer. Each non-null value is surrounded by {@link #quoteChar}
   * unless it is {@code '\0'}; {@link #quoteChar} and {@link #escapeChar} inside a value are preceded by
   * {@link #escapeChar}.
   *
   * @param values Text to be written to line
   */

  public void writeNext(String[] values) {

    // A null array writes nothing, not even a line end.
    if (values == null) {
      return;
    }
    StringBuilder sb = new StringBuilder(128);
    for (int i = 0; i < values.length; i++) {
      if (i != 0) {
        sb.append(this.separator);
      }
      CharSequence nextElement = values[i];
      // A null element is written as nothing between separators. An empty string is still written
      // as a pair of quote characters.
      if (nextElement == null) {
        continue;
      }
      if (this.quoteChar != NO_QUOTE_CHARACTER) {
        sb.append(this.quoteChar);
      }
      // Only values that contain a quote or escape character are copied and escaped.
      if (values[i].indexOf(this.quoteChar) != -1 || values[i].indexOf(this.escapeChar) != -1) {
        StringBuilder sb2 = new StringBuilder(128);
        for (int j = 0; j < values[i].length(); j++) {
          char nextChar = values[i].charAt(j);
          if (this.escapeChar != NO_QUOTE_CHARACTER && nextChar == this.quoteChar) {
            sb2.append(this.escapeChar).append(nextChar);
          } else if (this.escapeChar != NO_QUOTE_CHARACTER && nextChar == this.escapeChar) {
            sb2.append(this.escapeChar).append(nextChar);
          } else {

            sb2.append(nextChar);
          }
        }
        nextElement = sb2;
      }
      sb.append(nextElement);

      if (this.quoteChar != NO_QUOTE_CHARACTER) {
        sb.append(this.quoteChar);
      }
    }
    sb.append(this.lineEnd);
    // PrintWriter reports write failures only through checkError(), never by throwing.
    this.printer.write(sb.toString());
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
