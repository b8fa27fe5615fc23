package app.db.schema;

import static org.junit.Assert.assertEquals;

import app.serial.ModelHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsWriterTest {

    /**
     * The layer parts of the QGIS project get their fixed children: a layer-tree-layer
     * (LayerTreeWriter) an empty customproperties, a keywordList (LambdaTask) an empty value, and
     * conditionalstyles (LambdaTask, index 29, the default branch) empty rowstyles and fieldstyles.
     */
    @Test
    public void layerElementsGetTheirFixedChildren() {
        assertEquals("<layer-tree-layer><customproperties /></layer-tree-layer>", write("layer-tree-layer", 27));
        assertEquals("<keywordList><value /></keywordList>", write("keywordList", 28));
        assertEquals("<conditionalstyles><rowstyles /><fieldstyles /></conditionalstyles>", write("conditionalstyles", 29));
    }

    private static String write(String element, int index) {
        ModelHelper xml = new ModelHelper("empty");
        ModelHelper.writeElement(xml, element, null, new SettingsWriter(xml, index), 6);
        return xml.toXml();
    }
}
