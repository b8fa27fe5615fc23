package app.db.schema;

import static org.junit.Assert.assertTrue;

import app.serial.ModelHelper;
import attributes.AttributeType;
import com.dradenia.locus.gis.data.Attribute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WidgetType names the QGIS edit widget that the QGIS project export (PragmaRowBuilder, part 0,
 * through SchemaField.appendEditWidget) writes for each column: QGIS reads these names back, so
 * text and number columns must be "TextEdit", dates "DateTime", and columns the user must not
 * edit (rowid, attachments, deleted attributes, geometry) "Hidden".
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTypeTest {

    private static String widget(SchemaField field) {
        ModelHelper xml = new ModelHelper("empty");
        new PragmaRowBuilder(xml, 0).invoke(0, field);
        return xml.toXml();
    }

    private static SchemaField field(AttributeType type, String id, boolean deleted) {
        Attribute attribute = type.factory.invoke();
        attribute.setId(id);
        attribute.setName(id);
        attribute.setDeleted(deleted);
        return new AttributeField(attribute);
    }

    /** Text, numbers and the project name are edited as text; both date kinds as date-time. */
    @Test
    public void valueColumnsGetTextEditOrDateTime() {
        assertTrue(widget(field(AttributeType.STRING, "name", false)).contains("<editWidget type=\"TextEdit\">"));
        assertTrue(widget(field(AttributeType.DOUBLE, "height", false)).contains("<editWidget type=\"TextEdit\">"));
        assertTrue(widget(field(AttributeType.AUTONUMBERING, "no", false)).contains("<editWidget type=\"TextEdit\">"));
        assertTrue(widget(field(AttributeType.PROJECT_NAME, "project", false)).contains("<editWidget type=\"TextEdit\">"));
        assertTrue(widget(field(AttributeType.DATE, "seen", false)).contains("<editWidget type=\"DateTime\">"));
        String dateOnly = widget(field(AttributeType.DATE_ONLY, "day", false));
        assertTrue(dateOnly, dateOnly.contains("<field name=\"day\">"));
        assertTrue(dateOnly, dateOnly.contains("<editWidget type=\"DateTime\">"));
    }

    /**
     * rowid, the attachments column, a deleted attribute and geometry are hidden whatever their
     * type.
     */
    @Test
    public void rowidAttachmentsDeletedAndGeometryAreHidden() {
        assertTrue(widget(new RowIdField()).contains("<editWidget type=\"Hidden\">"));
        assertTrue(widget(field(AttributeType.STRING, "lg_attach", false)).contains("<editWidget type=\"Hidden\">"));
        assertTrue(widget(field(AttributeType.STRING, "old", true)).contains("<editWidget type=\"Hidden\">"));
        assertTrue(widget(field(AttributeType.GEOMETRY, "geom", false)).contains("<editWidget type=\"Hidden\">"));
    }
}
