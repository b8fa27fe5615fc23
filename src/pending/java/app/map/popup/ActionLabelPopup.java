/*
 * Builds the map popup for a MapItemAction item. It shows the item's name, converted from HTML, as
 * the title. A click on the main area goes to ActionClickListener with code 13. The popup is
 * placed at the item's stored location.
 */
package app.map.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.items.utils.MapItemAction;

import app.dialogs.ActionClickListener;
import app.net.HtmlTextUtils;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;

public final class ActionLabelPopup extends LabelPopup {

    @Override
    public final View createView(Context context) {
        View inflate = View.inflate(context, R.layout.map_popup_item_action, null);
        ((LinearLayout) inflate.findViewById(R.id.linear_layout_main_view)).setOnClickListener(new ActionClickListener(this, 13));
        setTextIfChanged((TextView) inflate.findViewById(R.id.text_view_title), HtmlTextUtils.toSpanned(((MapItemAction) this.geoData).getName()));
        return inflate;
    }

    @Override
    public final Location resolveLocation(boolean z, boolean z2) {
        // Both flags are ignored. A null location here makes updatePosition remove the label.
        return ((MapItemAction) this.geoData).location;
    }

    public ActionLabelPopup(GeoData geoData) {
        super(geoData);
    }
}
