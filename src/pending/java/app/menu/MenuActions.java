/*
 * A menu click callback that runs one menu command for the host fragment, picked by index, and
 * then calls onComplete. Index 1 shows ManageLicenseFragment with the tag
 * DIALOG_TAG_MANAGE_LICENSE. Every other index hands a numbered action to
 * ActionRegistry.INSTANCE.execute with the host's activity.
 */
package app.menu;

import androidx.fragment.app.Fragment;

import app.action.ActionId;
import app.actions5.ActionRegistry;
import app.dialog.SidePanelActivity;
import app.helper.FragmentHelper;
import app.license.ManageLicenseFragment;

import kotlin.Unit;

public final class MenuActions implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MainMenuFragment host;
    public final kotlin.jvm.functions.Function0 onComplete;

    public MenuActions(MainMenuFragment host, kotlin.jvm.functions.Function0 onComplete, int index) {
        this.index = index;
        this.host = host;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function0 onComplete = this.onComplete;
        Fragment fragment = this.host;
        switch (kind) {
            case 0:
                {
                    Object lock = ActionRegistry.lock;
                    // Action ids 10031, 10068, 10301, 10303 and 10052 are sent with MAIN_MENU as
                    // the source. fragment.requireActivity() must return a SidePanelActivity or the cast
                    // throws.
                    ActionRegistry.INSTANCE.execute(10031L, (SidePanelActivity) fragment.requireActivity(), null, ActionId.MAIN_MENU, null);
                    // onComplete runs only after execute returns; if requireActivity or the cast
                    // throws, it is not called.
                    onComplete.invoke();
                    return unit;
                }
            case 1:
                {
                    ManageLicenseFragment manageLicense = new ManageLicenseFragment();
                    // This branch needs no SidePanelActivity cast, but requireActivity still
                    // throws when the fragment is detached.
                    FragmentHelper.showFragment(fragment.requireActivity(), manageLicense, "DIALOG_TAG_MANAGE_LICENSE");
                    onComplete.invoke();
                    return unit;
                }
            case 2:
                {
                    Object lock = ActionRegistry.lock;
                    // Index 2 runs 10068, the kind AboutItemBuilder attaches to the about-app
                    // item.
                    ActionRegistry.INSTANCE.execute(10068L, (SidePanelActivity) fragment.requireActivity(), null, ActionId.MAIN_MENU, null);
                    onComplete.invoke();
                    return unit;
                }
            case 3:
                {
                    Object lock = ActionRegistry.lock;
                    ActionRegistry.INSTANCE.execute(10301L, (SidePanelActivity) fragment.requireActivity(), null, ActionId.MAIN_MENU, null);
                    onComplete.invoke();
                    return unit;
                }
            case 4:
                {
                    Object lock = ActionRegistry.lock;
                    ActionRegistry.INSTANCE.execute(10303L, (SidePanelActivity) fragment.requireActivity(), null, ActionId.MAIN_MENU, null);
                    onComplete.invoke();
                    return unit;
                }
            // Any index above 4, or a negative one, runs 10052.
            default:
                {
                    Object lock = ActionRegistry.lock;
                    ActionRegistry.INSTANCE.execute(10052L, (SidePanelActivity) fragment.requireActivity(), null, ActionId.MAIN_MENU, null);
                    onComplete.invoke();
                    return unit;
                }
        }
    }
}
