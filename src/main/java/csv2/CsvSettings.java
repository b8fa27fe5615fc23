package csv2;

/**
 * Settings for reading CSV files.
 * 
 * @see CsvReader
 */
public final class CsvSettings {

  private static final char DEFAULT_ESCAPE_CHAR = '\\';

  private static final boolean DEFAULT_IGNORE_LEADING_WHITESPACE = true;

  /**
   * Separator character to use when reading a CSV file.
   */
  public final char separator;

  /**
   * Quoting character to use when reading a CSV file.
   */
  public final char quoteChar;

  /**
   * Escape character used inside values.
   */
  public final char escapeChar;

  /**
   * Always true; the constructor offers no way to change it.
   */
  public final boolean ignorleadingWhitespace;

  /**
   * Stores incomplete value for use in multi-line CSV data.
   */
  public String pendingText;

  /**
   * Tracks whether the reader is inside a field, for escape handling.
   */
  public boolean inQuotes = false;

  /**
   * Creates settings with custom characters.
   *
   * @param separator Separator character to use when reading CSV files.
   * @param quoteChar Quoting character to use when reading CSV files.
   */
  public CsvSettings(final char separator, final char quoteChar) {
    super();
    final char nullChar = '\0';
    // A '\0' separator or quote skips these checks. The escape is always the backslash, so neither
    // the separator nor the quote may be '\\'.
    if ((separator != nullChar && separator == quoteChar) ||
        (separator != nullChar && separator == DEFAULT_ESCAPE_CHAR) ||
        (quoteChar != nullChar && quoteChar == DEFAULT_ESCAPE_CHAR)) {
      throw new IllegalArgumentException(
          "The separator, quote, and escape characters must be different!");
    }
    // Runs after the distinctness test, so a '\0' separator that passed it is still rejected here.
    if (separator == nullChar) {
      throw new IllegalArgumentException(
          "The separator character must be defined!");
    }
    this.escapeChar = DEFAULT_ESCAPE_CHAR;
    this.separator = separator;
    this.quoteChar = quoteChar;
    this.ignorleadingWhitespace = DEFAULT_IGNORE_LEADING_WHITESPACE;
  }
}
