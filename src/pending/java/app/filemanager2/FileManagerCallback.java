/*
 * Handles two actions on the limitation info page, chosen by mode: mode 0 opens the start file
 * manager and returns false, and any other mode sends a back press to the activity and returns
 * true. The boolean goes back to whoever invokes this callback.
 */
package app.filemanager2;

import app.intent.AppUtils;

public final class FileManagerCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final PageInfoA11AfterUpdateLimitationFragment activityHolder;

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        PageInfoA11AfterUpdateLimitationFragment pageInfoA11AfterUpdateLimitationFragment = this.activityHolder;
        switch (i) {
            case 0:
                AppUtils.openStartFileManager(pageInfoA11AfterUpdateLimitationFragment.getAct());
                // Returns false after opening, unlike the back action, which returns true.
                return Boolean.FALSE;
            default:
                pageInfoA11AfterUpdateLimitationFragment.getAct().onBackPressed();
                return Boolean.TRUE;
        }
    }

    public FileManagerCallback(PageInfoA11AfterUpdateLimitationFragment pageInfoA11AfterUpdateLimitationFragment, int i) {
        this.mode = i;
        this.activityHolder = pageInfoA11AfterUpdateLimitationFragment;
    }
}
