/*
 * Callback receiving a side panel activity, an action id and a bundle.
 */
package app.actions5;

import android.os.Bundle;

import app.action.ActionId;
import app.dialog.SidePanelActivity;

public interface ActionListener {
    void onItemAction(SidePanelActivity activity, ActionId actionId, Bundle bundle);
}
