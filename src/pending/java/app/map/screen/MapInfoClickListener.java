/*
 * Click handler for a StoreSection whose view is a MapScreenView. Index 0 passes
 * RotateMode.DISABLED to k on the map content's rotate mode. Any other index shows a popup
 * anchored on the clicked view, with the map label in bold above the map description.
 */
package app.map.screen;

import android.view.View;

import app.common.ResourceStrings;
import app.map3.RotateMode;
import app.store.ui.StoreSection;
import app.ui4.ViewUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.MapScreenView;

import java.util.Arrays;

public final class MapInfoClickListener implements View.OnClickListener {
    public final StoreSection holder;
    public final int index;

    public MapInfoClickListener(StoreSection section, int i) {
        this.index = i;
        this.holder = section;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ((MapScreenView) this.holder.view).getMapContent().rotateMode.k(RotateMode.DISABLED);
                return;
            default:
                ViewUtils.showIconTextPopup(view, null, String.format("<b>%1$s</b><br />%2$s", Arrays.copyOf(new Object[]{ResourceStrings.getString(R.string.map), ((MapScreenView) this.holder.view).getMapContent().getMapDescription()}, 2)));
                return;
        }
    }
}
