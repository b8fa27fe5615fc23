/*
 * Holds a source and a destination DrawContext from DrawContextFactory plus a PathMeasureHolder
 * around a new PathMeasure; all three are final and created per instance, so no two PathState
 * objects share them.
 */
package app.ui;

import android.graphics.PathMeasure;

import app.ui.delegate.DrawContext;
import app.ui.delegate.DrawContextFactory;
import app.ui.delegate.PathMeasureHolder;

public final class PathState {
    public final DrawContext dstPath;
    public final PathMeasureHolder pathMeasure;
    public final DrawContext srcPath;

    public PathState() {
        DrawContext path = DrawContextFactory.create();
        PathMeasureHolder safePathMeasure = new PathMeasureHolder(new PathMeasure());
        DrawContext path2 = DrawContextFactory.create();
        this.srcPath = path;
        this.pathMeasure = safePathMeasure;
        this.dstPath = path2;
    }
}
