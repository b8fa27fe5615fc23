/*
 * Pager adapter for the layer details screen, where pageType chooses the tab set. Type 0 exposes
 * four tabs with ids 1 to 4, titled basic, attributes, labels and style and backed by
 * LayerDetailsFragment, GpsSettingsScreen, LabelEditorFragment and StyleRulesFragment. Type 1
 * shows a single ErrorWrongEncodingFragment and any other type a single ErrorProblemFragment, both
 * under id 0 with an empty title.
 */
package app.attr.editor;

import app.common.ResourceStrings;
import app.dispatch7.LabelEditorFragment;
import app.layers.GpsSettingsScreen;
import app.layers2.StyleRulesFragment;
import app.pager.TabFragmentAdapter;

import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;
import java.util.List;

public final class LayerDbTabPagerAdapter extends TabFragmentAdapter {
    public final int pageType;

    public LayerDbTabPagerAdapter(androidx.fragment.app.FragmentManager host, int pageType) {
        super(host);
        this.pageType = pageType;
    }

    @Override // app.pager.TabFragmentAdapter
    public final List getItemList() {
        // A fresh list of Long ids is built on every call, so a caller that changes the returned
        // list leaves later calls unaffected.
        switch (this.pageType) {
            case 0:
                ArrayList arrayList = new ArrayList();
                arrayList.add(1L);
                arrayList.add(2L);
                arrayList.add(3L);
                arrayList.add(4L);
                return arrayList;
            case 1:
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(0L);
                return arrayList2;
            default:
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(0L);
                return arrayList3;
        }
    }

    @Override // app.pager.TabFragmentAdapter
    public final CharSequence getPageTitleForId(long itemId) {
        switch (this.pageType) {
            case 0:
                // For type 0, an id outside 1 to 4 gives a null title; every non-zero type returns
                // an empty string for any id.
                if (itemId == 1) {
                    return ResourceStrings.getString(R.string.tab_basic);
                }
                if (itemId == 2) {
                    return ResourceStrings.getString(R.string.attributes);
                }
                return itemId == 3 ? ResourceStrings.getString(R.string.labels) : itemId == 4 ? ResourceStrings.getString(R.string.style) : null;
            default:
                return "";
        }
    }

    @Override // app.pager.TabFragmentAdapter
    public final androidx.fragment.app.Fragment getItem(long itemId) {
        switch (this.pageType) {
            case 0:
                // Each call creates a new fragment instance. For type 0, an id outside 1 to 4
                // returns null, while every other type ignores the id.
                if (itemId == 1) {
                    return new LayerDetailsFragment();
                }
                if (itemId == 2) {
                    return new GpsSettingsScreen();
                }
                if (itemId == 3) {
                    return new LabelEditorFragment();
                }
                if (itemId == 4) {
                    return new StyleRulesFragment();
                }
                return null;
            case 1:
                return new ErrorWrongEncodingFragment();
            default:
                return new ErrorProblemFragment();
        }
    }
}
