/*
 * Adds a hidden edge button to a container and routes its touches through a MultiRoleDelegate.
 * onEdgeButtonTouch runs the left edge button action with the activity, unless a locked
 * LockScreenPanel is found or the track recording panel is shown.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.core.MainActivityGis;

import app.action.ActionId;
import app.actions5.ActionRegistry;
import app.coordinate.ServiceHelpers;
import app.flow.BaseMainActivity;
import app.listitem.TouchDispatcher;
import app.menu.TrackRecordingFragment;
import app.panel.LockScreenPanel;
import app.policy.AgedCachePolicy;
import app.ui.delegate.MultiRoleDelegate;

public final class SidePanelEdgeButton {

    public final MainActivityGis activity;
    public final ImageButton edgeButton;

    public SidePanelEdgeButton(
            MainActivityGis activity,
            LinearLayout container
    ) {
        this.activity = activity;
            
        // init button
        edgeButton = (ImageButton) LayoutInflater.from(activity).inflate(
                R.layout.view_button_side_panel_edge,
                container,
                false
        );
        // Inflated with attachToRoot false, so the container only supplies layout params and
        // addView attaches it. It starts GONE and takes no space until made visible.
        edgeButton.setVisibility(View.GONE);
        container.addView(edgeButton);

        // set listener        
        MultiRoleDelegate delegate = new MultiRoleDelegate(
                activity,
                new AgedCachePolicy(this, 1)
        );
        edgeButton.setOnTouchListener(new TouchDispatcher(delegate, 3));
    }
    
    public static final void onEdgeButtonTouch(SidePanelEdgeButton button) {
        BaseMainActivity activity = button.activity;
        // The first panel is cast to LockScreenPanel, so another panel type there throws
        // ClassCastException. A missing panel counts as unlocked, so the action may still run.
        LockScreenPanel panel = (LockScreenPanel) activity.componentManager.findFirstPanel();
        
        // nothing to do while the screen is locked
        if (panel == null || !panel.isLocked()) {
            ServiceHelpers.getPrefs().getSettings();

            // skip while the track recording panel is shown
            if (!activity.isPanelShown(TrackRecordingFragment.class.getName())) {
                ActionRegistry.executeWithDefaults(
                    10008L,
                    activity,
                    null,
                    ActionId.LEFT_EDGE_BUTTON,
                    null,
                    16
                );
            }
        }
    }
}
