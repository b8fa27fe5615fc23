/*
 * Passes parent, view and dispatcher unchanged to LayoutBase and exposes DEFAULT_MODE, which a
 * static initializer sets to 0.
 */
package app.toast;

import android.view.View;
import android.view.ViewGroup;

import app.locus.handlers.TaggedDispatcher;
import app.layouts.LayoutBase;

public final class SnackBarLayout extends LayoutBase
{
    static {
        DEFAULT_MODE = 0;
    }

    public SnackBarLayout(ViewGroup parent, View v, TaggedDispatcher d) {
        super(parent, v, d);
    }

    public static final int DEFAULT_MODE;
}
