/*
 * Click listener that passes the clicked view to a stored one-argument Kotlin function on each
 * click. Every mode ends in the same call, and the branches differ only in which static field they
 * read first; a null action throws NullPointerException in any mode.
 */
package app.listitem;

import android.view.View;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.locus.gui.views.InputTextLayoutWithIcon;

import kotlin.jvm.functions.Function1;

public final class DispatchingClickListener implements View.OnClickListener {

	public final int mode;
	public final Function1 action;

	public DispatchingClickListener(int mode, Function1 action) {
		this.mode = mode;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		Function1 action = this.action;
		switch (mode) {
			case 0: {
				int[] checkedStateSet = ListItemView.checkedStateSet;
				action.invoke(view);
				return;
			}
			case 1: {
				int[] checkedStateSet = ListItemView.checkedStateSet;
				action.invoke(view);
				return;
			}
			case 2: {
				int noFlags = InputTextLayoutWithIcon.NO_FLAGS;
				action.invoke(view);
				return;
			}
			default:
				action.invoke(view);
		}
	}
}
