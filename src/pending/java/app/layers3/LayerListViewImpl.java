/*
 * Layer list variant that opens a per-type context menu when onLayerAction is called for a layer.
 * The layer's type ordinal selects the database, map or file menu, and the variant field decides
 * the boolean passed to each menu: any nonzero variant passes false, while variant 0 passes true.
 * A null layer or any other type shows a not-yet-implemented warning toast instead.
 */
package app.layers3;

import android.view.View;
import android.widget.FrameLayout;

import app.common.ResourceStrings;
import app.common2.LayerFlag;
import app.toast.ToastDuration;
import app.toast.ToastUtils;
import app.ui10.BaseActivity;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.LayerFileData;
import com.dradenia.locus.gis.project.layers.LayerMap;

public final class LayerListViewImpl extends LayerMenu {

    public final int variant;

    public LayerListViewImpl(BaseActivity host, Project project, LayerListMode mode, FrameLayout layout, int variant) {
        super(host, project, mode, layout);
        this.variant = variant;
    }

    @Override
    public final void onLayerAction(View view, AProjectLayer aProjectLayer) {
        int menuVariant = variant;
        ToastDuration duration = ToastDuration.SHORT;
        // Every branch inside this block returns, so the dispatch below runs only for variant 0.
        if (menuVariant != 0) {
            LayerFlag type;
            if (aProjectLayer != null) {
                type = aProjectLayer.getType();
            } else {
                type = null;
            }
            // The ordinal is shifted by one so that a null type maps to case 0 and falls through
            // to the warning; ordinal 0 becomes case 1 and opens the database menu.
            int typeIndex = type == null ? -1 : type.ordinal();
            switch (typeIndex + 1) {
                case 1:
                    aProjectLayer.getClass();
                    showDbLayerMenu(view, (LayerDb) aProjectLayer, false);
                    return;
                case 2:
                    aProjectLayer.getClass();
                    showMapLayerMenu((LayerMap) aProjectLayer, view, false);
                    return;
                case 3:
                    aProjectLayer.getClass();
                    showFileLayerMenu((LayerFileData) aProjectLayer, view, false);
                    return;
                default:
                    if ((6 & 2) == 0) {
                        duration = null;
                    }
                    duration.getClass();
                    // The warning text comes from the not_yet_implemented string resource and is
                    // shown for the short duration.
                    String s = ResourceStrings.getString(R.string.not_yet_implemented);
                    s.getClass();
                    ToastUtils.showWarning(s, duration);
                    return;
            }
        }
        LayerFlag type;
        if (aProjectLayer != null) {
            type = aProjectLayer.getType();
        } else {
            type = null;
        }
        int res = type == null ? -1 : type.ordinal();
        // Same mapping as above: ordinals 0, 1 and 2 open the database, map and file menus, this
        // time with true.
        switch (res + 1) {
            case 1:
                aProjectLayer.getClass();
                showDbLayerMenu(view, (LayerDb) aProjectLayer, true);
                return;
            case 2:
                aProjectLayer.getClass();
                showMapLayerMenu((LayerMap) aProjectLayer, view, true);
                return;
            case 3:
                aProjectLayer.getClass();
                showFileLayerMenu((LayerFileData) aProjectLayer, view, true);
                return;
            default:
                if ((6 & 2) == 0) {
                    duration = null;
                }
                duration.getClass();
                String s = ResourceStrings.getString(R.string.not_yet_implemented);
                s.getClass();
                ToastUtils.showWarning(s, duration);
        }

    }

}
