/*
 * ViewFlipper whose window detach catches an IllegalArgumentException from the superclass and then
 * stops flipping itself, so a failed detach does not end in a crash.
 */
package com.dradenia.android.library.androidCore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ViewFlipperSafe extends ViewFlipper {

	public ViewFlipperSafe(Context context) {
		super(context);
	}
	
	public ViewFlipperSafe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			// detaching failed, at least stop the flipping
			stopFlipping();
		}
	}
}
