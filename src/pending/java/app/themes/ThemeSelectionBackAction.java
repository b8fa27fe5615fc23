/*
 * Runs a fixed action on a ThemeSelectionFragment, chosen by variant, and returns VoidValue.
 * Variant 0 makes the fragment's content visible again; ThemeSelectionCallback schedules it 2000
 * ms after showing a warning. Any other variant hides the content. Then, if the host is a
 * SidePanelActivity, it closes the open side panel or otherwise performs a back press.
 */
package app.themes;

import app.dialog.SidePanelActivity;
import app.request.VoidValue;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.FragmentActivity;

public final class ThemeSelectionBackAction implements Function0 {
    public final int variant;
    public final ThemeSelectionFragment fragment;

    public ThemeSelectionBackAction(ThemeSelectionFragment themeSelectionFragment, int variant) {
        this.variant = variant;
        this.fragment = themeSelectionFragment;
    }

    @Override
    public final Object invoke() {
        VoidValue voidValue = VoidValue.INSTANCE;
        ThemeSelectionFragment themeSelectionFragment = this.fragment;

        switch (this.variant) {
            case 0:
                themeSelectionFragment.getSl().setContentVisible(true);

                return voidValue;
            default:
                themeSelectionFragment.getSl().setContentVisible(false);

                FragmentActivity fragmentHost = themeSelectionFragment.getActivity();
                // With no activity, or a host of another type, only the content is hidden.
                SidePanelActivity sidePanelActivity = fragmentHost instanceof SidePanelActivity ? (SidePanelActivity) fragmentHost : null;
                if (sidePanelActivity != null) {
                    // An open side panel is closed instead of the back press.
                    if (sidePanelActivity.isSidePanelOpen()) {
                        sidePanelActivity.tryCloseSidePanel();
                    } else {
                        sidePanelActivity.onBackPressed();
                    }
                }

                return voidValue;
        }
    }
}
