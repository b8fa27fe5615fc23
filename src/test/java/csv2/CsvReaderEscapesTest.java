package csv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Escape, whitespace and line-end rules of the CSV import reader (CsvUtils.readCsvRows reads point files with it). */
public class CsvReaderEscapesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CsvReader open(String text) throws Exception {
        File file = tmp.newFile();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(text);
        }
        return new CsvReader(new FileReader(file), ',', '"');
    }

    /**
     * Inside quotes a backslash keeps a following quote or backslash as one literal character; a
     * space between the separator and an opening quote is dropped and the quoted value keeps its
     * separators; a quote in the middle of a value is kept as text.
     */
    @Test
    public void escapesAndSpaceBeforeQuotedValue() throws Exception {
        CsvReader reader = open("\"say \\\"hi\\\"\",\"C:\\\\maps\"\nP1, \"Well, north\",50.1\nP2,\"b\"c,d\n");

        assertArrayEquals(new String[]{"say \"hi\"", "C:\\maps"}, reader.readNext());
        assertArrayEquals(new String[]{"P1", "Well, north", "50.1"}, reader.readNext());
        assertArrayEquals(new String[]{"P2", "b\"c", "d"}, reader.readNext());
        reader.close();
    }

    /**
     * Windows line ends do not reach the last value of a row, a quoted value spanning a CRLF line
     * break holds "\n", and a blank line gives one empty value.
     */
    @Test
    public void windowsLineEndsStayOutOfValues() throws Exception {
        CsvReader reader = open("P1,14.5,50.1\r\n\r\nP2,\"two\r\nlines\",50.2\r\n");

        assertArrayEquals(new String[]{"P1", "14.5", "50.1"}, reader.readNext());
        assertArrayEquals(new String[]{""}, reader.readNext());
        assertArrayEquals(new String[]{"P2", "two\nlines", "50.2"}, reader.readNext());
        assertNull(reader.readNext());
        reader.close();
    }
}
