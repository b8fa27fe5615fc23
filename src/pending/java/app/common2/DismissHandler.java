/*
 * Routes a dialog's dismissal to one of four targets, chosen by the integer type fixed at
 * construction. Each case casts target to its own class, so a target that does not match its type
 * fails with ClassCastException when the dialog closes. One instance can be shared by dialogs of
 * the same kind.
 */
package app.common2;

import android.content.DialogInterface;

import app.callback2.Listener;
import app.wire.ColorPickerHost;
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;
import com.dradenia.locus.settings.dialogs.PrefCheckForDuplicates;
import com.dradenia.locus.settings.dialogs.PrefMapIconPack;
import com.google.android.gms.internal.firebase_auth_api.y8_2;
import wms.WmsProvider;

/**
 * Dismiss listener shared by several dialogs; the action is selected by type.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    /**
     * Selects the action: 0 for the WMS provider, 1 for the color picker host, 2 for the
     * duplicates fragment, and any other value, negative included, for the icon pack fragment.
     */
    public final int type;
    public final Object target;

    /**
     * Target and type must agree; nothing here checks that.
     */
    public DismissHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (type) {
            case 0:
                ((WmsProvider) target).onDismissed();
                return;
            case 1:
                final ColorPickerHost host = (ColorPickerHost) target;
                // remember last selected tab
                int index = ((ViewPagerEx) host.pager).getCurrentItem();
                y8_2.prim.Y0(index, "KEY_I_COLOR_PICKER_LAST_TAB");
                // trigger selection on owner
                Listener listener = (Listener) host.listener;
                // Without a listener the tab index is still saved, but no selection is delivered.
                if (listener != null) {
                    listener.onSelected(host.selection);
                }
                return;
            case 2:
                ((PrefCheckForDuplicates.DuplicatesFragment) target).dismissed = true;
                return;
            // Reached by every type other than 0, 1 and 2.
            default:
                ((PrefMapIconPack.IconPackFragment) target).dismissed = true;
        }
    }
}
