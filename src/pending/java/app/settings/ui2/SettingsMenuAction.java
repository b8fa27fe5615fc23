/*
 * Supplies one of three views of the settings activity on demand: kind 0 gives the root view, kind
 * 1 the search view, and any other kind the home view.
 */
package app.settings.ui2;

import com.dradenia.locus.settings.gui.SettingsActivity;

public final class SettingsMenuAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsMenuAction(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        int i = this.kind;
        SettingsActivity activity = this.activity;

        switch (i) {
            case 0:
                return activity.getRootView();
            case 1:
                return activity.getSearchView();
            default:
                return activity.getHomeView();
        }
    }
}
