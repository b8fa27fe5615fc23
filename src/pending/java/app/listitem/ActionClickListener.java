/*
 * Click listener that ignores the clicked view and runs a stored no-argument Kotlin callback on
 * each click. The mode picks a branch, and the branches differ only in which static field they
 * read first; only mode 2 tolerates a null callback, while every other mode throws
 * NullPointerException.
 */
package app.listitem;

import android.view.View;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Function0 callback;

    public ActionClickListener(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = this.callback;
        switch (mode) {
        case 0: {
            int[] checkedStateSet = ListItemView.checkedStateSet;
            callback.invoke();
            return;
        }
        case 1: {
            int defaultStyle = ColoredHintView.defaultStyle;
            callback.invoke();
            return;
        }
        // Mode 2 skips the call when no callback was given.
        case 2:
            if (callback != null) callback.invoke();
            return;
        default:
            callback.invoke();
        }
    }
}
