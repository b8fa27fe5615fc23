package csv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules of the CSV import reader (CsvUtils.readCsvRows reads point files with it). */
public class CsvReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CsvReader open(String text, char separator) throws Exception {
        File file = tmp.newFile();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(text);
        }
        return new CsvReader(new FileReader(file), separator, '"');
    }

    /**
     * Rows split on the given separator only; a quoted value keeps separators and a doubled quote
     * gives one quote; an empty field between separators, or quoted as "" at the start of a row,
     * stays an empty value.
     */
    @Test
    public void quotedValuesKeepSeparatorsAndDoubledQuotes() throws Exception {
        CsvReader reader = open("name;x;y\n\"Well; north\";14,5;\n\"say \"\"hi\"\"\";;50.1\n\"\";14.6;50.2\n", ';');

        assertArrayEquals(new String[]{"name", "x", "y"}, reader.readNext());
        assertArrayEquals(new String[]{"Well; north", "14,5", ""}, reader.readNext());
        assertArrayEquals(new String[]{"say \"hi\"", "", "50.1"}, reader.readNext());
        assertArrayEquals(new String[]{"", "14.6", "50.2"}, reader.readNext());
        reader.close();
    }

    /** A quoted value that runs over a line break is one value holding "\n", and the row goes on after it. */
    @Test
    public void quotedValueSpansLines() throws Exception {
        CsvReader reader = open("P1,\"first line\nsecond line\",50.1\nP2,a,b\n", ',');

        assertArrayEquals(new String[]{"P1", "first line\nsecond line", "50.1"}, reader.readNext());
        assertArrayEquals(new String[]{"P2", "a", "b"}, reader.readNext());
        reader.close();
    }

    /** After the last row readNext gives null and hasMore turns false (readCsvRows loops on hasMore). */
    @Test
    public void endOfFileGivesNullAndStopsHasMore() throws Exception {
        CsvReader reader = open("a,b\n", ',');

        assertArrayEquals(new String[]{"a", "b"}, reader.readNext());
        assertNull(reader.readNext());
        assertFalse(reader.hasMore);
        reader.close();
    }

    /** A separator equal to the quote or to the backslash escape, or '\0', is refused at once. */
    @Test
    public void clashingSeparatorIsRefused() throws Exception {
        File file = tmp.newFile();
        assertThrows(IllegalArgumentException.class, () -> new CsvReader(new FileReader(file), '"', '"'));
        assertThrows(IllegalArgumentException.class, () -> new CsvReader(new FileReader(file), '\\', '"'));
        assertThrows(IllegalArgumentException.class, () -> new CsvReader(new FileReader(file), '\0', '"'));
    }
}
