package app.zendevo;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base for tab fragments bound to a single item, described by the arguments
 * "actionId", "itemId" and "itemName".
 */
public abstract class ActionItemFragment extends MapTabFragment {

    /**
     * ID of the action.
     */
    public int actionId;

    /**
     * ID of the item.
     */
    public String itemId;

    /**
     * Name of the item.
     */
    public CharSequence itemName;

    /**
     * Getter for item name.
     */
    public CharSequence getItemName() {
        return itemName;
    }

    /**
     * Arguments are read at attach time, so the fields are filled before onCreate runs.
     */
    @Override
    public void onAttach(Activity activity) {
        d0 = true;

        if (C != null) {
            // retrieve item data from arguments
            actionId = C.getInt("actionId");
            itemId = C.getString("itemId");
            itemName = C.getCharSequence("itemName");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments become empty values, so subclasses need no null checks. onCreate is
        // final to keep this step.
        if (itemId == null) {
            itemId = "";
        }
        if (itemName == null) {
            itemName = "";
        }
    }
}
