/*
 * ItemListAdapter variant that gives every newly created row view a fixed display mode and then
 * runs an optional initializer on it. Both happen in configureView, so they run once per holder
 * creation, not on each bind.
 */
package app.listitem;

import android.content.Context;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DisplayModeListAdapter extends ItemListAdapter {
    public final int displayMode;
    public final Function1 initializer;

    @Override
    public final void configureView(ListItemView listItem) {
        listItem.getClass();
        listItem.setDisplayMode(this.displayMode);
        Function1 block = this.initializer;
        // With a null initializer, only the mode is set.
        if (block != null) {
            block.invoke(listItem);
        }
    }

    public DisplayModeListAdapter(List items, int displayMode, Function1 initializer, Context context) {
        super(context, items);
        this.displayMode = displayMode;
        this.initializer = initializer;
    }
}
