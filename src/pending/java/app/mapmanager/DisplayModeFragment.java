package app.mapmanager;

import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.y8_2;

import java.util.Objects;

import app.common.ResourceStrings;
import app.zendevo.ExpandableListFragment;
import app.colors.ColorUtils;
import app.sheet.AttachmentsPanelBuilder;
import app.tasks.ActionInvoker;

/**
 * Common class for fragments, which support various displaying modes.
 */
public abstract class DisplayModeFragment extends ExpandableListFragment {

    /**
     * Get default display mode for current user.
     * @return	default display mode
     */
    public abstract int getDefaultDisplayMode();

    /**
     * Get last saved display mode from preferences.
     * @return	last display mode
     */
    public final int getLastDisplayMode() {
        // The key includes the parent tab's name, so each tab keeps its own mode. For example, tab
        // "WMS" gives "KEY_I_WMS_LAST_DISPLAY_MODE2". The save below must use the same key. When
        // nothing is stored yet, the default mode is used. getParentScreen() must be non-null.
        return (int) y8_2.prim
                .M0(getDefaultDisplayMode(), "KEY_I_" + getScreen().getTabName() + "_LAST_DISPLAY_MODE2");
    }

    /**
     * Save last display mode for particular scope.
     * @param displayMode	display mode to be set
     */
    public final void setLastDisplayMode(int displayMode) {
        // check if value is the same as saved
        if (displayMode == getLastDisplayMode()) {
            // An unchanged mode returns early, which avoids both the write and a list refresh. A
            // new mode is stored and the items are rebuilt.
            return;
        }

        // save value
        y8_2.prim
                .Y0(displayMode, "KEY_I_" + getScreen().getTabName() + "_LAST_DISPLAY_MODE2");

        // refresh child list
        refreshItems(true, null);
    }

    /**
     * Show sort menu to user with caller view.
     * @param view     view that called menu
     * @param sortItem id's of sort item to be shown
     */
    public final void showSortMenu(View view, int[] sortItem) {
        // check if we have registered caller
        if (activity == null || view == null) {
            // Without an activity or an anchor view, no menu is shown.
            Objects.toString(view);
            return;
        }

        // create popup menu
        AttachmentsPanelBuilder pm = new AttachmentsPanelBuilder(
                activity,
                view,
                0,
                0);

        // prepare content
        for (int si : sortItem) {
            int sText, sIcon;
            // Ids 2001 to 2006 map to known labels. An unknown id is still added, with the
            // placeholder text.
            switch (si) {
                case 2001:
                    sText = com.dradenia.gis.t4gis.R.string.all_maps;
                    break;
                case 2002:
                    sText = com.dradenia.gis.t4gis.R.string.directories;
                    break;
                case 2003:
                    sText = com.dradenia.gis.t4gis.R.string.country;
                    break;
                case 2004:
                    sText = com.dradenia.gis.t4gis.R.string.usage;
                    break;
                case 2005:
                    sText = com.dradenia.gis.t4gis.R.string.smart_choice;
                    break;
                case 2006:
                    sText = com.dradenia.gis.t4gis.R.string.last_nearest;
                    break;

                default:
                    // not recognized item, simple add to menu
                    sText = com.dradenia.gis.t4gis.R.string._no_text;
                    break;
            }

            // icon
            sIcon = (si == 2005) ?
                    com.dradenia.gis.t4gis.R.drawable.ic_favorites :
                    com.dradenia.gis.t4gis.R.drawable.ic_sort;
            // The item for the current mode is drawn in colored text. Only id 2005 gets the
            // favorites icon.
            pm.addItem(
                    si,
                    (getLastDisplayMode() == si)?
                            ColorUtils.toColoredText(ResourceStrings.getString(sText)) :
                            ResourceStrings.getString(sText),
                    sIcon);
        }


        // show menu view
        pm.onItemClick = new ActionInvoker(this, 6);
        pm.xOffset = 0;
        // The popup is offset vertically by half the component padding and not horizontally.
        pm.yOffset = ResourceStrings.getDimensionPixelSize(com.dradenia.gis.t4gis.R.dimen.component_padding_half);
        pm.show(true);
    }


}
