package app.db.schema;

import static org.junit.Assert.assertTrue;

import app.serial.ModelHelper;
import attributes.AttributeType;
import com.dradenia.locus.gis.data.Attribute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PragmaRowBuilderTest {

    /**
     * Every test column is a STRING attribute whose id and name are the same text, so only the id
     * and the deleted flag vary between cases.
     */
    private static SchemaField field(String id, boolean deleted) {
        Attribute attribute = AttributeType.STRING.factory.invoke();
        attribute.setId(id);
        attribute.setName(id);
        attribute.setDeleted(deleted);
        return new AttributeField(attribute);
    }

    private static String row(int part, SchemaField field) {
        ModelHelper xml = new ModelHelper("empty");
        new PragmaRowBuilder(xml, part).invoke(0, field);
        return xml.toXml();
    }

    /**
     * In the QGIS project export (ColumnWriter), only rowid gets unique/not-null strength 1 and
     * constraints 3, and rowid and the attachments column are written read-only.
     */
    @Test
    public void rowidIsConstrainedAndRowidAndAttachmentsAreReadOnly() {
        String rowid = row(2, new RowIdField());
        assertTrue(rowid, rowid.contains("unique_strength=\"1\""));
        assertTrue(rowid, rowid.contains("constraints=\"3\""));
        assertTrue(rowid, rowid.contains("notnull_strength=\"1\""));
        // A plain string column is the contrast case: the same three attributes are written, all
        // with the value 0.
        String plain = row(2, field("height", false));
        assertTrue(plain, plain.contains("unique_strength=\"0\""));
        assertTrue(plain, plain.contains("constraints=\"0\""));
        assertTrue(plain, plain.contains("notnull_strength=\"0\""));

        assertTrue(row(4, new RowIdField()).contains("editable=\"0\""));
        // Only the id marks the attachments column here; the attribute itself is an ordinary
        // string that is not deleted.
        assertTrue(row(4, field("lg_attach", false)).contains("editable=\"0\""));
        assertTrue(row(4, field("height", false)).contains("editable=\"1\""));
    }

    /**
     * Parts above 6 write the table column; a deleted (virtual) attribute or the attachments column
     * is hidden, any other column shown.
     */
    @Test
    public void virtualAndAttachmentColumnsAreHidden() {
        String deleted = row(7, field("old", true));
        assertTrue(deleted, deleted.contains("<column"));
        assertTrue(deleted, deleted.contains("hidden=\"1\""));
        // Part 8 also writes the column, and attachments_item, a different id from the lg_attach
        // used above, is hidden too.
        assertTrue(row(8, field("attachments_item", false)).contains("hidden=\"1\""));
        String shown = row(7, field("height", false));
        assertTrue(shown, shown.contains("hidden=\"0\""));
    }
}
