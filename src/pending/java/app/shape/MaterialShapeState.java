/*
 * Holds the shared drawing parameters of a shape drawable, namely appearance, edge treatment,
 * colors, tint, stroke, padding, shadow and elevation values, so new drawables can be produced
 * from one state through newDrawable. The copy constructor builds a sibling state that carries
 * over every field; object fields are shared by reference, except padding, which gets its own
 * Rect.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shadow.ShadowDelegate;

public class MaterialShapeState extends Drawable.ConstantState {
    public ShadowDelegate shadowDelegate;
    public EdgeTreatment edgeTreatment;
    public float elevation;
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public ColorStateList tintList = null;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public Rect padding = null;

    public float scale = 1.0f;

    public float interpolation = 1.0f;

    /**
     * Alpha in the 0 to 255 range; 255 is fully opaque.
     */
    public int alpha = 255;

    public float strokeWidth = 0.0f;

    public float translationZ = 0.0f;

    public int shadowMode = 0;

    public int shadowRadius = 0;

    public int shadowOffset = 0;

    /**
     * Default style paints both the fill and the stroke.
     */
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;
    public AutofillRequest shapeAppearance;

    /**
     * Starts with no shadow delegate and no edge treatment; the remaining fields keep their
     * declared defaults.
     */
    public MaterialShapeState(AutofillRequest z) {
        this.shapeAppearance = z;
        this.shadowDelegate = null;
    }

    public MaterialShapeState(MaterialShapeState materialShapeState) {
        this.shapeAppearance = materialShapeState.shapeAppearance;
        this.edgeTreatment = materialShapeState.edgeTreatment;
        this.shadowDelegate = materialShapeState.shadowDelegate;
        this.elevation = materialShapeState.elevation;
        this.fillColor = materialShapeState.fillColor;
        this.strokeColor = materialShapeState.strokeColor;
        this.tintMode = materialShapeState.tintMode;
        this.tintList = materialShapeState.tintList;
        this.alpha = materialShapeState.alpha;
        this.scale = materialShapeState.scale;
        this.shadowOffset = materialShapeState.shadowOffset;
        this.shadowMode = materialShapeState.shadowMode;
        this.interpolation = materialShapeState.interpolation;
        this.strokeWidth = materialShapeState.strokeWidth;
        this.translationZ = materialShapeState.translationZ;
        this.shadowRadius = materialShapeState.shadowRadius;
        this.paintStyle = materialShapeState.paintStyle;
        // Padding is copied rather than shared so changing one state's Rect leaves the other
        // untouched; null stays null.
        if (materialShapeState.padding != null) {
            this.padding = new Rect(materialShapeState.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returns 0, so the state declares no configuration changes it depends on.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        AuthHost drawable = new AuthHost(this);
        drawable.pathDirty = true;
        drawable.strokePathDirty = true;
        return drawable;
    }
}
