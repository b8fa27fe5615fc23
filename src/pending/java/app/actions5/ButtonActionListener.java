package app.actions5;

import android.widget.ImageButton;

import androidx.annotation.NonNull;

import app.dialog.SidePanelActivity;

/**
 * Listener to handle specific actions coming from the activity.
 */
public interface ButtonActionListener {

    /**
     * Called on long click of the action button.
     *
     * @param activity active activity
     * @param view pressed view
     */
    void onButtonAction(@NonNull SidePanelActivity activity, @NonNull ImageButton view);
}
