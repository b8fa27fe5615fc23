/*
 * Draws geometry with the state already prepared by the style appliers' apply calls. Each draw
 * method takes an explicit applier array or, when that is null, the matching field, and skips any
 * applier whose state was never built. Lines are stroked along the path. Points are moved to their
 * position, filled inside the mark's path and then outlined. Polygons are filled inside the outer
 * path minus the holes, then outlined along each hole and along the outer path. Each canvas save
 * is undone with restoreToCount in a finally block, so a failure during drawing still restores the
 * canvas state.
 */
package style.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import com.dradenia.locus.gis.project.layers.styles.sld.Fill;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.system.BuildFlags;

import delegate.ActionItem;

import graphics.CanvasHelper;

import app.holder3.ObjectHolder;

import java.util.List;

import app.autofill.TaggedHolder;

public final class SymbolizerRenderer {
    /**
     * These are the defaults used when a draw call passes null; if both the argument and the field
     * are null, the loop throws.
     */
    public PointStyleApplier[] pointStyles;
    public LineStyleApplier[] lineStyles;
    public PolygonStyleApplier[] polygonStyles;

    public final void drawLines(Canvas canvas, Path path, LineStyleApplier[] lineStyleApplierArr) {
        if (lineStyleApplierArr == null) {
            lineStyleApplierArr = this.lineStyles;
        }
        // Appliers are drawn in array order, so later ones paint over earlier ones.
        for (LineStyleApplier lineStyleApplier : lineStyleApplierArr) {
            y8_2 strokePaint = lineStyleApplier.strokeState;
            if (strokePaint != null) {
                canvas.drawPath(path, (Paint) strokePaint.c);
            }
        }
    }

    /**
     * f and f3 move the origin. For example, a mark path point at (0, 0) lands at (10, 20) when f
     * = 10 and f3 = 20.
     */
    public final void drawPoints(Canvas canvas, float f, float f3, PointStyleApplier[] pointStyleApplierArr) {
        if (pointStyleApplierArr == null) {
            pointStyleApplierArr = this.pointStyles;
        }
        for (PointStyleApplier pointStyleApplier : pointStyleApplierArr) {
            ObjectHolder objectHolder = pointStyleApplier.graphicState;
            if (objectHolder != null) {
                TaggedHolder taggedHolder = (TaggedHolder) objectHolder.extra;
                // A point with neither a fill holder nor a stroke helper is skipped without
                // touching the canvas.
                if (taggedHolder != null && (((ActionItem) taggedHolder.third) != null || ((y8_2) taggedHolder.second) != null)) {
                    // The outer save covers the translation, so each point starts from the
                    // caller's untranslated canvas.
                    int save = canvas.save();
                    canvas.translate(f, f3);
                    try {
                        ActionItem actionItem = (ActionItem) taggedHolder.third;
                        if (actionItem != null) {
                            Path path = (Path) taggedHolder.fourth;
                            int save2 = canvas.save();
                            // Clipping to the mark path makes drawColor fill only the inside of
                            // the shape; the nested save removes that clip before the stroke is
                            // drawn.
                            canvas.clipPath(path);
                            try {
                                canvas.drawColor(((Fill) actionItem.value).getColor());
                            } finally {
                                canvas.restoreToCount(save2);
                            }
                        }
                        // The stroke is drawn after the fill, so the outline sits on top and is
                        // not cut off by the fill clip.
                        y8_2 strokePaint = (y8_2) taggedHolder.second;
                        if (strokePaint != null) {
                            Path path2 = (Path) taggedHolder.fourth;
                            canvas.drawPath(path2, (Paint) strokePaint.c);
                        }
                    } finally {
                        canvas.restoreToCount(save);
                    }
                }
            }
        }
    }

    /**
     * path is the outer boundary and list holds the hole paths, which may be null or empty.
     */
    public final void drawPolygons(Canvas canvas, Path path, List<? extends Path> list, PolygonStyleApplier[] polygonStyleApplierArr) {
        if (polygonStyleApplierArr == null) {
            polygonStyleApplierArr = this.polygonStyles;
        }
        for (PolygonStyleApplier polygonStyleApplier : polygonStyleApplierArr) {
            // Each applier saves and clips on its own, so clips from one applier never narrow the
            // next.
            int save = canvas.save();
            canvas.clipPath(path);
            try {
                // Cut the holes out of the clip before filling.
                if (list != null && !list.isEmpty()) {
                    for (Path path2 : list) {
                        // BuildFlags.useClipOut selects clipOutPath. Otherwise the XOR region op
                        // removes a hole that lies inside the current clip from the area to be
                        // filled.
                        if (BuildFlags.useClipOut) {
                            CanvasHelper.clipOutPath(canvas, path2);
                        } else {
                            canvas.clipPath(path2, Region.Op.XOR);
                        }
                    }
                }
                ActionItem actionItem = polygonStyleApplier.fillState;
                if (actionItem != null) {
                    // drawColor paints the whole remaining clip, which is the interior minus the
                    // holes.
                    canvas.drawColor(((Fill) actionItem.value).getColor());
                }
            } finally {
                // The clip is restored before stroking, so outlines are not cut to the interior.
                canvas.restoreToCount(save);
            }
            if (list != null && !list.isEmpty()) {
                // Holes are outlined with the same stroke helper as the outer boundary, which is
                // drawn last.
                for (Path path3 : list) {
                    y8_2 strokePaint = polygonStyleApplier.strokeState;
                    if (strokePaint != null) {
                        canvas.drawPath(path3, (Paint) strokePaint.c);
                    }
                }
            }
            y8_2 strokePaint2 = polygonStyleApplier.strokeState;
            if (strokePaint2 != null) {
                canvas.drawPath(path, (Paint) strokePaint2.c);
            }
        }
    }
}
