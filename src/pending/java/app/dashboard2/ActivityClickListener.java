/*
 * Click handler for a toolbar control. It first calls the host activity's component manager with
 * showPanels2(1, null) and then pushes a new MainMenuFragment through FragmentHelper. The stored
 * variant picks a switch branch, but both branches run the same steps.
 */
package app.dashboard2;

import android.view.View;

import com.dradenia.locus.gis.core.MainActivityGis;

import app.flow.BaseMainActivity;
import app.helper.FragmentHelper;
import app.menu.MainMenuFragment;
import app.panel.BaseOverlayController;

/**
 * Opens the main menu from the toolbar.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int variant;

    public final MainToolbarPanel toolbar;

    public ActivityClickListener(MainToolbarPanel toolbar, int variant) {
        this.variant = variant;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        // The host activity is reached through the toolbar, viewed as its BaseOverlayController
        // base type.
        BaseOverlayController controller = toolbar;
        switch (variant) {
            case 0: {
                BaseMainActivity activity = controller.host;
                activity.componentManager.showPanels2(1, null);
                // The cast needs the host to be a MainActivityGis; any other activity type throws
                // ClassCastException when the control is clicked.
                MainActivityGis gis = (MainActivityGis) activity;
                FragmentHelper.showFragment(new MainMenuFragment(), gis);
                return;
            }
            default: {
                BaseMainActivity activity = controller.host;
                activity.componentManager.showPanels2(1, null);
                MainActivityGis gis = (MainActivityGis) activity;
                FragmentHelper.showFragment(new MainMenuFragment(), gis);
                return;
            }
        }
    }
}
