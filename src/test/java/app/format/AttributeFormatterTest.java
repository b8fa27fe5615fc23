package app.format;

import static org.junit.Assert.assertEquals;

import com.dradenia.locus.gis.data.BooleanAttribute;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.gis.data.EnumerationAttribute;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ResourceStrings;

import attributes.AttributeType;

/**
 * The attribute table reads every column as text (PageLoader, FeatureQueryFunction getString) and
 * shows it through AttributeFormatter(type): an enumeration keeps the '|'-joined ids of its items
 * and a boolean 1/0, which the table shows by the items' labels and as yes/no.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributeFormatterTest {

    @Test
    public void storedTextIsShownByType() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        EnumerationAttribute kind = new EnumerationAttribute();
        kind.setId("kind");
        kind.setItems(Arrays.asList(new Enumeration("a", "Alpha"), new Enumeration("b", "Beta"), new Enumeration("c", "")));
        assertEquals("Alpha, c", new AttributeFormatter(AttributeType.ENUM).format("a|c", kind));
        BooleanAttribute flag = new BooleanAttribute();
        flag.setId("flag");
        assertEquals("Yes", new AttributeFormatter(AttributeType.BOOLEAN).format("1", flag));
        assertEquals("No", new AttributeFormatter(AttributeType.BOOLEAN).format("0", flag));
    }
}
