/*
 * Checks SampleItem's equality and hash: setup readies resource strings and two styled texts, then
 * the test builds items that share those texts and change one constructor argument at a time.
 */
package app.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.common.ResourceStrings;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleItemTest {

    private StyledText title;
    private StyledText description;

    @Before
    public void setUp() {
        // ResourceStrings is set up with the Robolectric application before any StyledText is
        // built from a string resource id below.
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        title = new StyledText(R.string.project_sample_01_title, new StyledText[0], 0L, 252);
        description = new StyledText(R.string.project_sample_01_desc, new StyledText[0], 0L, 252);
    }

    /**
     * Equality takes all five fields, and the hash takes the same ones, so equal items hash alike
     * and an item that differs only in its offer default hashes otherwise.
     */
    @Test
    public void equalItemsHashAlike() {
        // a and b get identical arguments, down to the same title and description instances, so
        // any mismatch between them can only come from equals or hashCode.
        SampleItem a = new SampleItem(title, description, "power_network", "PREF_A", true);
        SampleItem b = new SampleItem(title, description, "power_network", "PREF_A", true);
        SampleItem otherKey = new SampleItem(title, description, "power_network", "PREF_B", true);
        SampleItem otherDefault = new SampleItem(title, description, "power_network", "PREF_A", false);

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Unequal objects may share a hash by contract; these checks pin that the fourth argument
        // and the last flag both enter the hash.
        assertNotEquals(a, otherKey);
        assertNotEquals(a.hashCode(), otherKey.hashCode());
        assertNotEquals(a, otherDefault);
        assertNotEquals(a.hashCode(), otherDefault.hashCode());
    }
}
