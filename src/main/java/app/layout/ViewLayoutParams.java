/*
 * Final ViewGroup.LayoutParams subclass that adds no fields; each of its three constructors passes
 * a size, XML attributes or another params object to the parent.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ViewLayoutParams extends ViewGroup.LayoutParams {

	public ViewLayoutParams(int width, int height) {
		super(width, height);
	}

	public ViewLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}
