/*
 * Button handler for the alternative-app merge offer page: mode 1 opens navigator screen 96, while
 * modes 0, 2 and every other value send a back press. invoke ignores its argument and returns true
 * in every mode.
 */
package app.filemanager2;

import app.coordinate.ServiceHelpers;

public final class FileManagerClickAction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final PageInfoA11OfferMergeAltAppFragment activityHolder;

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        PageInfoA11OfferMergeAltAppFragment fragment = this.activityHolder;
        switch (mode) {
            case 0:
                fragment.getAct().onBackPressed();
                break;
            case 1:
                // Screen 96 is opened through the navigator held by the shared prefs, with the
                // fragment's activity as host.
                ServiceHelpers.getPrefs().getNavigator().openScreen(fragment.getAct(), 96);
                break;
            case 2:
                fragment.getAct().onBackPressed();
                break;
            default:
                fragment.getAct().onBackPressed();
                break;
        }
        return Boolean.TRUE;
    }

    public FileManagerClickAction(PageInfoA11OfferMergeAltAppFragment pageInfoA11OfferMergeAltAppFragment, int i) {
        this.mode = i;
        this.activityHolder = pageInfoA11OfferMergeAltAppFragment;
    }
}
