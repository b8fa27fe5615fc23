/*
 * Renders the edit widget that AttributeField writes for a boolean and for an enumeration
 * attribute into a fresh ModelHelper. It then searches the XML text for the value-map widget and
 * for one expected option of each.
 */
package app.db.schema;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import app.serial.ModelHelper;
import attributes.AttributeType;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.gis.data.EnumerationAttribute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributeFieldTest {

    /** In the QGIS project export, yes/no and list attributes get a value-map edit widget with their options. */
    @Test
    public void booleanAndEnumAttributesWriteValueMaps() {
        // Nothing is set up after the factory call, so the True option with value 1 comes from a
        // freshly made boolean attribute alone.
        Attribute flag = AttributeType.BOOLEAN.factory.invoke();
        String flagXml = widget(flag);
        assertTrue(flagXml, flagXml.contains("<editWidget type=\"ValueMap\">"));
        assertTrue(flagXml, flagXml.contains("<Option value=\"1\" type=\"QString\" name=\"True\" />"));

        // The factory returns the general Attribute type, so the cast is needed to set the items,
        // which must be in place before the widget is written.
        Attribute kind = AttributeType.ENUM.factory.invoke();
        ((EnumerationAttribute) kind).setItems(Arrays.asList(new Enumeration("oak", "Oak"), new Enumeration("ash", "Ash")));
        String kindXml = widget(kind);
        assertTrue(kindXml, kindXml.contains("<editWidget type=\"ValueMap\">"));
        // The expected option has the id ash as both value and name; the label Ash does not appear
        // in it.
        assertTrue(kindXml, kindXml.contains("<Option value=\"ash\" type=\"QString\" name=\"ash\" />"));
    }

    private static String widget(Attribute attribute) {
        ModelHelper xml = new ModelHelper("empty");
        new AttributeField(attribute).appendEditWidget(xml);
        return xml.toXml();
    }
}
