/*
 * Runs one of two actions on the fragment. id 0 fetches the view model's content and discards the
 * result, and any other id removes the fragment from its host. SettingsButtonContent builds id 1
 * for its close button and id 0 for its set button.
 */
package app.editpreference;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SettingsAction implements Function0 {
    public final int id;
    public final EditPreferenceFragment fragment;

    public SettingsAction(EditPreferenceFragment preferenceScreenActivityController, int i) {
        this.id = i;
        this.fragment = preferenceScreenActivityController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditPreferenceFragment preferenceScreenActivityController = this.fragment;
        switch (this.id) {
            case 0:
                preferenceScreenActivityController.createViewModel().getContent();
                break;
            default:
                preferenceScreenActivityController.removeFromHost();
                break;
        }
        return Unit.INSTANCE;
    }
}
