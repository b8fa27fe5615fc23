/*
 * Actions for the page shown when an alternative app exists. Mode 0 opens the page whose id is in
 * the "nextPageId" argument and returns false. Mode 1 presses back and returns true. Other modes
 * copy the fragment's arguments into a given bundle.
 */
package app.filemanager2;

import android.os.Bundle;

public final class PageNavAction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final AltAppExistsFragment activityHolder;

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        AltAppExistsFragment altAppExistsFragment = this.activityHolder;
        boolean handled = true;
        switch (i) {
            case 0:
                // The next page's argument builder is a mode 2 instance, so that page receives all
                // of this fragment's arguments.
                altAppExistsFragment.getAct().openPage(altAppExistsFragment.requireArguments().getLong("nextPageId"), new PageNavAction(altAppExistsFragment, 2));
                return Boolean.FALSE;
            case 1:
                altAppExistsFragment.getAct().onBackPressed();
                break;
            default:
                // In this mode the argument must be a Bundle, and the result is Unit rather than a
                // boolean.
                Bundle bundle = (Bundle) obj;
                bundle.putAll(altAppExistsFragment.requireArguments());
                return kotlin.Unit.INSTANCE;
        }
        return Boolean.valueOf(handled);
    }

    public PageNavAction(AltAppExistsFragment altAppExistsFragment, int i) {
        this.mode = i;
        this.activityHolder = altAppExistsFragment;
    }
}
