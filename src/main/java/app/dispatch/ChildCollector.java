package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import app.ui4.ViewVisitor;

import java.util.List;

/**
 * Collects the visited views into a list, so that they can be handled once the walk is over. The
 * root view is collected only when includeRoot is set; groups are collected like other views.
 */
public final class ChildCollector implements ViewVisitor {
    public final View root;
    public final boolean includeRoot;
    public final List<View> views;

    public ChildCollector(View root, boolean includeRoot, List<View> views) {
        this.root = root;
        this.includeRoot = includeRoot;
        this.views = views;
    }

    @Override
    public void visitView(View view) {
        // root is compared by identity, not by equality.
        if (view == root && !includeRoot) {
            return;
        }
        views.add(view);
    }

    @Override
    public void visitGroup(ViewGroup group) {
    }
}
