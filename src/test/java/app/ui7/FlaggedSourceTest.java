package app.ui7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dradenia.gis.t4gis.R;

/**
 * Defaults mask of a menu entry (the item menus pass 26, a delete entry shown only when deleting
 * is possible passes 10; ComposablesKt.ShowErrors leaves out entries that are not visible).
 */
public class FlaggedSourceTest {

    /**
     * Bit 16 makes the entry visible whatever is passed, bit 8 leaves it not enabled, bit 1 drops
     * the image; without bit 16 the passed visibility is kept.
     */
    @Test
    public void maskSetsVisibilityEnabledAndImage() {
        ResourceImage image = new ResourceImage(R.drawable.ic_add, null, 2);
        StyledText label = new StyledText("Edit", 0);

        FlaggedSource menuItem = new FlaggedSource(image, label, true, false, null, 26);
        assertTrue(menuItem.visible);
        assertFalse(menuItem.enabled);
        assertSame(image, menuItem.source);
        assertSame(label, menuItem.target);

        assertFalse(new FlaggedSource(image, label, false, false, null, 10).visible);
        assertTrue(new FlaggedSource(image, label, false, true, null, 10).visible);
        assertTrue(new FlaggedSource(image, label, true, true, null, 0).enabled);
        assertNull(new FlaggedSource(image, label, false, true, null, 1).source);
    }
}
