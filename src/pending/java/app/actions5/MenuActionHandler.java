package app.actions5;

import android.os.Bundle;
import android.widget.ImageButton;

import app.action.ActionId;
import app.dialog.SidePanelActivity;

/**
 * Listener of a main menu item that runs its block with the activity the item was used in, on a
 * click of the item and, where it serves as the long-click listener, on a long click of its button.
 */
public final class MenuActionHandler implements ActionListener, ButtonActionListener {

    /** The work of one menu item. */
    public interface Block {
        void run(SidePanelActivity activity);
    }

    private final Block block;

    public MenuActionHandler(Block block) {
        this.block = block;
    }

    @Override
    public void onItemAction(SidePanelActivity activity, ActionId actionId, Bundle bundle) {
        // The block sees only the activity: the extras (e.g. the settings page) wait there meanwhile.
        activity.actionExtras = bundle;
        block.run(activity);
        activity.actionExtras = null;
    }

    @Override
    public void onButtonAction(SidePanelActivity activity, ImageButton view) {
        block.run(activity);
    }
}
