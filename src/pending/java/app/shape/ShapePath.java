/*
 * Records a path as drawing operations plus matching shadow segments while tracking the pen
 * position and heading. lineTo and addArc each add an operation, turn the shadow heading with
 * rotateTo, then add a shadow segment; drawTo replays the operations onto an android Path. reset,
 * lineTo, addArc, rotateTo and drawTo treat both operation holders as ArrayLists, so they need an
 * instance from the no-argument constructor, while configurePaints treats them as the
 * MultiRoleHolders set up by the float constructor.
 */
package app.shape;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import app.colors.ColorUtils;
import app.ui6.MultiRoleHolder;
import com.dradenia.locus.settings.Prefs;

public final class ShapePath {
        /**
         * After reset, size and width hold the start point's x and y.
         */
        public float size;
        public float width;
        public float currentX;
        public float currentY;
        /**
         * endAngle is the heading the shape ends on and currentAngle the shadow heading so far;
         * configurePaints reuses both for stroke widths.
         */
        public float endAngle;
        public float currentAngle;
        /**
         * Both holders are ArrayLists of operations after the no-argument constructor, and
         * MultiRoleHolder paint sets after the float one.
         */
        public final Object pathOperations;
        public final Object shadowOperations;

    public ShapePath(float size) {
            this.size = size;
            // Example: size 3 gives width 12, currentX 12 and currentY 6.
            this.width = size * 4.0f;
            this.currentX = size * 4.0f;
            this.currentY = size * 4.0f - 2.0f * size;
            this.pathOperations = new MultiRoleHolder(this);
            this.shadowOperations = new MultiRoleHolder(this);
            // Runs last because it reads size and both holders.
            this.configurePaints();
    }

    public ShapePath() {
        this.pathOperations = new ArrayList();
        this.shadowOperations = new ArrayList();
        // The lists have to exist before reset clears them; the start heading is 270 with no
        // sweep.
        this.reset(0.0f, 0.0f, 270.0f, 0.0f);
    }
    public void reset(float startX, float startY, float valueStartAngle, float sweepAngle) {
        this.size = startX;
        this.width = startY;
        this.currentX = startX;
        this.currentY = startY;
        this.currentAngle = valueStartAngle;
        // Example: start 270 with sweep 180 gives endAngle 90.
        this.endAngle = (valueStartAngle + sweepAngle) % 360.0f;
        ((ArrayList) this.pathOperations).clear();
        ((ArrayList) this.shadowOperations).clear();
    }

    public void lineTo(float x, float y) {
        LineOperation operation = new LineOperation();
        operation.x = x;
        operation.y = y;
        ((ArrayList) this.pathOperations).add(operation);
        CornerSegment segment = new CornerSegment(operation, this.currentX, this.currentY);
        // The segment's angle plus 270 is the heading for this line; both locals hold the same
        // value.
        float startAngle = segment.getAngle() + 270.0f;
        float newAngle = segment.getAngle() + 270.0f;
        // Turning first puts any turning arc ahead of this line's segment in shadowOperations.
        this.rotateTo(startAngle);
        ((ArrayList) this.shadowOperations).add(segment);
        this.currentAngle = newAngle;
        this.currentX = x;
        this.currentY = y;
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcOperation operation = new ArcOperation(left, top, right, bottom);
        operation.startAngle = startAngle;
        operation.sweepAngle = sweepAngle;
        ((ArrayList) this.pathOperations).add(operation);
        ArcSegment segment = new ArcSegment(operation);
        float arcEndAngle = startAngle + sweepAngle;
        // A negative sweep runs the arc backwards, so both shadow headings are turned by 180
        // degrees: start 90 with sweep -90 gives shadow start 270 and shadow end 180.
        boolean reversed = sweepAngle < 0.0f;
        int flip = 0;
        float shadowEndAngle;
        if (reversed) {
            flip = 1;
        }

        if (flip != 0) {
            shadowEndAngle = (arcEndAngle + 180.0f) % 360.0f;
        } else {
            shadowEndAngle = arcEndAngle;
        }

        float shadowStartAngle = startAngle;
        if (flip != 0) {
            shadowStartAngle = (startAngle + 180.0f) % 360.0f;
        }

        this.rotateTo(shadowStartAngle);
        ((ArrayList) this.shadowOperations).add(segment);
        this.currentAngle = shadowEndAngle;
        double endDegrees = arcEndAngle;
        // The pen moves to the ellipse point at the arc's end: rectangle 0, 0, 20, 10 at 0 degrees
        // puts it at (20, 5).
        this.currentX = (right - left) / 2.0f * (float) Math.cos(Math.toRadians(endDegrees)) + (left + right) * 0.5f;
        this.currentY = (bottom - top) / 2.0f * (float) Math.sin(Math.toRadians(endDegrees)) + (top + bottom) * 0.5f;
    }

    public void rotateTo(float newAngle) {
            if (currentAngle != newAngle) {
                // Example: from 270 to 0 gives sweep 90 and a turning arc; from 0 to 270 gives
                // 270, so nothing is added and currentAngle stays put.
                float sweep = (newAngle - currentAngle + 360.0f) % 360.0f;
                if (!(sweep > 180.0f)) {
                    // A zero-size arc at the pen changes only the heading.
                    ArcOperation arcOperation = new ArcOperation(this.currentX, this.currentY, this.currentX, this.currentY);
                    arcOperation.startAngle = this.currentAngle;
                    arcOperation.sweepAngle = sweep;
                    ((ArrayList) this.shadowOperations).add(new ArcSegment(arcOperation));
                    this.currentAngle = newAngle;
                }
            }
    }
        public void drawTo(Matrix matrix, Path path){
            // Only pathOperations are replayed, in insertion order; shadow segments are not drawn
            // here.
            ArrayList<PathOperation> operations = (ArrayList) this.pathOperations;
            int count = operations.size();

            for (int index = 0; index < count; ++index) {
                PathOperation operation = operations.get(index);
                operation.applyToPath(matrix, path);
            }

        }
    public void configurePaints() {
        Prefs prefs = Prefs.instance;
        int color = Prefs.getNavigationLineStyle().lineColor;
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        // The shadow keeps the line color at a quarter of its alpha.
        int shadowColor = ColorUtils.withAlpha(color, Color.alpha(color) / 4);
        // Widths below 8 are raised to 8; with size 2 that gives stroke widths 16 and 8.
        float lineWidth = Math.max(Prefs.getNavigationLineStyle().lineWidth, 8.0f);
        float scale = this.size;
        this.currentAngle = lineWidth * scale;
        this.endAngle = (lineWidth - 4.0f) * scale;
        // The same stroke widths and colors go to both holders.
        MultiRoleHolder[] paintHolders = new MultiRoleHolder[]{(MultiRoleHolder) this.pathOperations, (MultiRoleHolder) this.shadowOperations};
        int holderIndex = 0;

        for (int holderCount = paintHolders.length; holderIndex < holderCount; ++holderIndex) {
            MultiRoleHolder holder = paintHolders[holderIndex];
            holder.setStrokeWidths(this.currentAngle, this.endAngle);
            ((Paint) holder.secondHandle).setColor(shadowColor);
            ((Paint) holder.thirdHandle).setColor(color);
            Paint primary = (Paint) holder.primaryHandle;
            ColorUtils colors = ColorUtils.INSTANCE;
            // Red is halved, green and blue are doubled up to 255, and alpha is kept.
            int red = ColorUtils.red(color) / 2;
            int green = Math.min(ColorUtils.green(color) * 2, 255);
            // The unsigned shift keeps alpha within 0 to 255. Example: color 0xFF4080C0 gives a
            // primary color of red 32, green 255 and blue 255 at alpha 255, and a secondary alpha
            // of 127.
            int alpha = color >>> 24;
            primary.setColor(Color.argb(alpha, red, green, Math.min((color & 0xff) * 2, 255)));
            ((Paint) holder.secondaryHandle).setColor(ColorUtils.withAlpha(color, alpha / 2));
        }
    }
}
