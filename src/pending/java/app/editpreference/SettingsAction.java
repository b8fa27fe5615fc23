package app.editpreference;

import i50.a_2;

import app.request.z_2;

/**
 * Click handler: id 0 calls getContent on the fragment's view model; any other id removes the
 * fragment from its host.
 */
public final class SettingsAction implements a_2 {
    public final int id;
    public final EditPreferenceFragment fragment;

    public SettingsAction(EditPreferenceFragment preferenceScreenActivityController, int i) {
        this.id = i;
        this.fragment = preferenceScreenActivityController;
    }

    @Override // i50.a_2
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
        return z_2.a;
    }
}
