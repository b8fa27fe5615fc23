package csv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules of the CSV export writer (ExportTask and LayerExporter write rows through CsvUtils.openCsvWriter). */
public class CsvWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each value is quoted and its quotes doubled, a null value is left empty between separators,
     * a row ends with "\n", and a null row writes nothing; close() flushes it all out.
     */
    @Test
    public void valuesAreQuotedAndQuotesDoubled() {
        StringWriter out = new StringWriter();
        CsvWriter writer = new CsvWriter(new BufferedWriter(out), ';', '"');

        writer.writeNext(new String[]{"1", "say \"hi\"", null, ""});
        writer.writeNext(null);
        writer.writeNext(new String[]{"2"});
        writer.close();

        assertEquals("\"1\";\"say \"\"hi\"\"\";;\"\"\n\"2\"\n", out.toString());
    }

    /** Rows written with separators, quotes, line breaks and empty values in them read back the same. */
    @Test
    public void writtenRowsReadBack() throws Exception {
        String[] header = {"ID", "X", "Y", "Z", "name"};
        String[] row = {"7", "14,25", "50.1", "", "Well \"A\"; north\nby the road"};
        File file = tmp.newFile();
        CsvWriter writer = new CsvWriter(new BufferedWriter(new FileWriter(file)), ';', '"');
        writer.writeNext(header);
        writer.writeNext(row);
        writer.close();

        CsvReader reader = new CsvReader(new FileReader(file), ';', '"');
        assertArrayEquals(header, reader.readNext());
        assertArrayEquals(row, reader.readNext());
        assertNull(reader.readNext());
        reader.close();
    }
}
