package csv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Checks of the CSV import settings. CsvUtils.readCsvRows builds them through CsvReader, passing
 * '\0' as the quote when no quote character is set.
 */
public class CsvSettingsTest {

    /**
     * With no quote ('\0') the settings are accepted, since the distinctness check skips a '\0'
     * quote. A backslash quote is refused because it clashes with the escape.
     */
    @Test
    public void missingQuoteIsAcceptedButBackslashQuoteIsRefused() {
        CsvSettings settings = new CsvSettings(',', '\0');
        assertEquals(',', settings.separator);
        assertEquals('\0', settings.quoteChar);

        assertThrows(IllegalArgumentException.class, () -> new CsvSettings(',', '\\'));
    }
}
