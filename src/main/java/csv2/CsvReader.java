package csv2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads {@link String}[] data sets from a {@link FileReader}.
 */
public final class CsvReader implements Closeable {

  public final BufferedReader reader;

  /**
   * Settings for reading a CSV file.
   */
  public final CsvSettings settings;

  /**
   * State information on whether next call to {@link #readNext()} is a first reading.
   */
  public boolean started;

  /**
   * Stores state information on whether there are (probably) more lines to read from underlying {@link FileReader}.
   */
  public boolean hasMore = true;

  /**
   * Creates a basic constructor.
   *
   * @param reader Pre-configured file reader
   * @param separator Separator character (e.g. {@code '|'})
   * @param quotes Quotation character (e.g. {@code '|'})
   */
  public CsvReader(final FileReader reader, final char separator, final char quotes) {
    this.reader = new BufferedReader(reader);
    this.settings = new CsvSettings(separator, quotes);
  }

  /**
   * Closes the {@link FileReader}.
   *
   * @throws IOException if close of underlying reader failed.
   */
  @Override
  public void close() throws IOException {
    reader.close();
  }

  /**
   * Reads and parses the next line from the CSV {@link FileReader}. Lines are joined while a quoted value
   * spans several lines.
   *
   *
   * @return Array of next {@link String} set on the current line or {@code null} if at end of file.
   * @throws IOException if the {@link FileReader} cannot be read from.
   */
  public String[] readNext() throws IOException {
    String[] nextLine = null;
    // Keeps reading while pendingText shows a quoted value left open at the end of the line.
    do {
      if (this.started == false) {
        this.started = true;
      }
      String parsedLine = this.reader.readLine();

      // At end of input, returns the values merged so far, or null if there are none.
      if (parsedLine == null) {
        hasMore = false;
      }
      if (!hasMore) {
        parsedLine = null;
      }
      if (!hasMore) {
        return nextLine;
      }
      String[] parsedValues = parseLine(parsedLine);
      // Empty when the whole line stayed inside an open quote, so nothing is added yet.
      if (parsedValues.length > 0) {
        if (nextLine == null) {
          nextLine = parsedValues;
        } else {
          // Joins rows across lines. For example, a,"b followed by c",d gives [a] and then [b\nc,
          // d], merged into [a, b\nc, d].
          String[] merged = new String[nextLine.length + parsedValues.length];
          System.arraycopy(nextLine, 0, merged, 0, nextLine.length);
          System.arraycopy(parsedValues, 0, merged, nextLine.length, parsedValues.length);
          nextLine = merged;
        }
      }
    } while (this.settings.pendingText != null);

    return nextLine;

  }

  /**
   * Parses an incoming {@link String} and returns an array of elements.
   *
   * @param nextLine String of data to read.
   * @return array of data from read line.
   */
  private String[] parseLine(String nextLine) throws IOException {
    if (nextLine == null) {
      if (this.settings.pendingText != null) {
        String s = this.settings.pendingText;
        this.settings.pendingText = null;
        return new String[]{ s };
      }
      return null;
    }

    final List<String> values = new ArrayList<>();
    StringBuilder sb = new StringBuilder(128); // initial buffer size
    // The local flag covers this line only. settings.inQuotes is flipped separately and carries
    // across calls.
    boolean inQuotes = false;
    char separator = this.settings.separator;
    char quote = this.settings.quoteChar;
    char escape = this.settings.escapeChar;
    final boolean ignorLeadingWhitespace = this.settings.ignorleadingWhitespace;

    // This continues a quoted value: restore its text and start inside quotes.
    if (this.settings.pendingText != null) {
      sb.append(this.settings.pendingText);
      this.settings.pendingText = null;
      inQuotes = true;
    }

    for (int i = 0; i < nextLine.length(); i++) {

      char c = nextLine.charAt(i);
      // An escape keeps a following quote or escape literally. Otherwise the escape character
      // itself is dropped.
      if (c == escape) {
        if (inQuotes || this.settings.inQuotes) {
          if (nextLine.length() > (i + 1) && (nextLine.charAt(i + 1) == quote || nextLine.charAt(i + 1) == escape)) {
            sb.append(nextLine.charAt(i + 1));
            i++;
          }
        }
      } else if (c == quote) {
        if (inQuotes || this.settings.inQuotes) {
          // A doubled quote inside quotes yields one literal quote.
          if (nextLine.length() > (i + 1) && nextLine.charAt(i + 1) == quote) {
            sb.append(nextLine.charAt(i + 1));
            i++;
            this.settings.inQuotes = !this.settings.inQuotes;
            continue;
          }
        }
        // A quote beyond index 2 with no separator on either side is kept as text. With whitespace
        // trimming, a buffer holding only whitespace is cleared instead.
        if (i > 2 && nextLine.charAt(i - 1) != separator &&
            nextLine.length() > (i + 1) &&
            nextLine.charAt(i + 1) != separator) {
          if (ignorLeadingWhitespace && sb.length() > 0) {
            boolean emptySpaceStart = true;
            for (int j = 0; j < sb.length(); j++) {
              if (!Character.isWhitespace(sb.charAt(j))) {
                emptySpaceStart = false;
                break;
              }
            }
            if (emptySpaceStart) {
              sb.setLength(0);
            } else {
              sb.append(c);
            }
          } else {
            sb.append(c);
          }
        }
        // Every quote reaching here toggles quoted state, even when kept as text.
        inQuotes = !inQuotes;
        this.settings.inQuotes = !this.settings.inQuotes;

      } else if ((c == separator) && !inQuotes) {

        values.add(sb.toString());
        sb.setLength(0); // start work on next token
        this.settings.inQuotes = false;

      } else {
        sb.append(c);
        this.settings.inQuotes = true;
      }

    }

    // The line ended inside quotes. The partial value, with its line break restored, waits in
    // pendingText for the next line.
    if (inQuotes) {

      sb.append("\n");
      this.settings.pendingText = sb.toString();
      sb = null; // this partial content is not to be added to field list yet

    }
    if (sb != null) {

      values.add(sb.toString());
      // The row's last value is done: the next line starts outside any value.
      this.settings.inQuotes = false;

    }

    return values.toArray(new String[values.size()]);
  }
}
