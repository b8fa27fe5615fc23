/*
 * Draws either another drawable clipped to a circle or a map point's styled icon, depending on
 * which constructor built it. In mode 0, content is the wrapped drawable and target a circular
 * Path. onBoundsChange recentres that path on the bounds and gives the same bounds to the wrapped
 * drawable, and draw clips to the path. In mode 1, content (a Point) and target (a PointRenderer)
 * are assigned from outside before draw, and alpha and colour filter calls have no effect.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dradenia.android.library.dbPointsTracks.containers.GeocachingSimpleData;

import app.util5.AppHelper;
import app.map.points.PointRenderer;
import render.RenderSettings;

import locus.api.objects.extra.c_2;
import locus.api.objects.geoData.Point;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;

public final class MarkerDrawable extends Drawable {

    public final int mode;

    /**
     * Mode 0: the wrapped Drawable; mode 1: the Point to draw, or null to draw nothing.
     */
    public Object content;
    public Object target;

    public MarkerDrawable(Drawable drawable, float radius) {
        mode = 0;
        content = drawable;
        Path path = new Path();
        // The circle's radius is half the argument, so 40 gives a circle of radius 20 centred on
        // the origin until the first bounds change moves it.
        path.addCircle(0.0f, 0.0f, radius / 2.0f, Path.Direction.CW);
        target = path;
    }

    public MarkerDrawable() {
        mode = 1;
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (mode) {
            case 0: {
                canvas.clipPath((Path) target);
                ((Drawable) content).draw(canvas);
                break;
            }
            default: {
                PointRenderer pointRenderer = (PointRenderer) target;
                // The renderer is pointed at this canvas before the point is checked, so this
                // happens even when content is null.
                pointRenderer.setRenderState(canvas, true, null);
                Point point = (Point) content;
                if (point != null) {
                    Object geocachingData;
                    if (point.c("default") instanceof GeocachingSimpleData) {
                        geocachingData = point.c("default");
                    } else {
                        geocachingData = point.I;
                    }
                    GeoDataStyle style = point.f;
                    int width = getBounds().width();
                    int height = getBounds().height();
                    int left = getBounds().left;
                    int top = getBounds().top;
                    Bitmap bitmap;
                    if (style != null) {
                        float baseSize = c_2.a;
                        bitmap = c_2.c(style);
                    } else {
                        bitmap = null;
                    }
                    // With no style, or no bitmap obtained from it, the icon is drawn unstyled at
                    // scale 1 at the centre of the renderer's own canvas, ignoring these bounds.
                    if (bitmap == null) {
                        // no icon bitmap, draw centered on the renderer's canvas
                        Canvas pointCanvas = pointRenderer.canvas;
                        float centerX = pointCanvas.getWidth() / 2.0f;
                        Canvas pointCanvas2 = pointRenderer.canvas;
                        float centerY = pointCanvas2.getHeight() / 2.0f;
                        pointRenderer.drawStyledIcon(null, null, centerX, centerY, 1.0f, geocachingData);
                    } else {
                        IconStyle iconStyle = style.c;
                        // fit the icon into the bounds
                        float scale = Math.min((width * 1.0f) / bitmap.getWidth(), (height * 1.0f) / bitmap.getHeight());
                        RenderSettings settings = PointRenderer.settings;
                        // The fit scale is the smaller of the two ratios: 48x48 bounds and a 96x64
                        // bitmap give min(0.5, 0.75) = 0.5, so the icon is drawn at 48x32 and
                        // keeps its aspect ratio.
                        float[] centeringOffsets = AppHelper.computeGridOffsets(iconStyle, scale);
                        float offsetX = (width / 2.0f) + left;
                        // Continuing the example, x = left + 24 - 24 = left and y = top + 48 - 8 -
                        // 32 = top + 8, which centres the 48x32 icon in the bounds before the grid
                        // offsets are added. The size argument divides the fit scale by
                        // iconStyle.E.
                        pointRenderer.drawStyledIcon(style, null, ((offsetX - ((bitmap.getWidth() * scale) / 2.0f)) + centeringOffsets[0]), (((top + height) - ((height - (bitmap.getHeight() * scale)) / 2.0f)) - (bitmap.getHeight() * scale)) + centeringOffsets[1], (1.0f / iconStyle.E) * scale, geocachingData);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final int getOpacity() {
        switch ((MarkerDrawable.this.mode)) {
            case 0: {
                // Mode 0 reports the wrapped drawable's opacity.
                return ((Drawable) MarkerDrawable.this.content).getOpacity();
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        switch (MarkerDrawable.this.mode) {
            case 0: {
                // The content gets the same bounds, and the clip path is moved to the bounds
                // center.
                super.onBoundsChange(rect);
                ((Drawable) MarkerDrawable.this.content).setBounds(rect);
                // The path is offset by the distance from its current centre to the rect's centre,
                // so repeated bounds changes still land on the new centre. For example, bounds
                // 100,100,140,140 move a circle sitting at the origin by (120, 120).
                RectF pathBounds = new RectF();
                ((Path) MarkerDrawable.this.target).computeBounds(pathBounds, true);
                ((Path) MarkerDrawable.this.target).offset(rect.exactCenterX() - pathBounds.centerX(), rect.exactCenterY() - pathBounds.centerY());
                break;
            }
            default: {
                super.onBoundsChange(rect);
                break;
            }
        }
    }
    @Override
    public final void setAlpha(int n) {
        switch (MarkerDrawable.this.mode) {
            case 0: {
                ((Drawable) MarkerDrawable.this.content).setAlpha(n);
                break;
            }
            default: {
                break;
            }
        }
    }
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        switch (MarkerDrawable.this.mode) {
            case 0: {
                ((Drawable) MarkerDrawable.this.content).setColorFilter(colorFilter);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void applyFilter(ColorFilter colorFilter) {
    }

    private void setMode(int n) {
    }
}
