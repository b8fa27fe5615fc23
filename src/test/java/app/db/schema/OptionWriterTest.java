package app.db.schema;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import app.serial.ModelHelper;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionWriterTest {

    /**
     * A value-map edit widget (AttributeField) is config / Option Map / Option List "map", with one
     * Option Map per entry in list order (value = first, name = second); no entries leave the List
     * option empty.
     */
    @Test
    public void valueMapNestsOneOptionPerEntryInOrder() {
        assertEquals("<editWidget><config><Option type=\"Map\"><Option type=\"List\" name=\"map\">"
                + "<Option type=\"Map\"><Option value=\"1\" type=\"QString\" name=\"True\" /></Option>"
                + "<Option type=\"Map\"><Option value=\"0\" type=\"QString\" name=\"False\" /></Option>"
                + "</Option></Option></config></editWidget>",
                write(Arrays.asList(new Pair<>("1", "True"), new Pair<>("0", "False"))));
        assertEquals("<editWidget><config><Option type=\"Map\"><Option type=\"List\" name=\"map\" /></Option></config></editWidget>",
                write(Collections.emptyList()));
    }

    private static String write(java.util.List<?> entries) {
        ModelHelper xml = new ModelHelper("empty");
        ModelHelper.writeElement(xml, "editWidget", null, new OptionWriter(xml, entries, 0), 6);
        return xml.toXml();
    }
}
