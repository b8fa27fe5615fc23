/*
 * Immutable value for a layer's opacity, PorterDuff blend mode and alpha-effect flag. Equality and
 * hashing both use all three fields, so two styles built from the same values are equal and hash
 * alike.
 */
package app.map.view;

import android.graphics.PorterDuff;

/**
 * Immutable data class for actual current style of layer.
 *
 * @property mode PorterDuff blend mode
 */
public final class LayerStyle {
    public final int opacity;
    public final PorterDuff.Mode mode;

    public final boolean allowAlphaEffect;

    public LayerStyle(int opacity, PorterDuff.Mode mode, boolean allowAlphaEffect) {
        this.opacity = opacity;
        this.mode = mode;
        this.allowAlphaEffect = allowAlphaEffect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LayerStyle)) return false;

        LayerStyle other = (LayerStyle) o;
        return (this.opacity == other.opacity) &&
               (this.mode == other.mode) &&
               (this.allowAlphaEffect == other.allowAlphaEffect);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(opacity);
        // A null mode hashes as 0, and equals compares modes by reference, which matches value
        // equality for enum constants.
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + Boolean.hashCode(allowAlphaEffect);
        return result;
    }

    @Override
    public String toString() {
        return "LayerCurrentStyle(opacity=" + opacity +
               ", mode=" + mode +
               ", allowAlphaEffect=" + allowAlphaEffect + ")";
    }
}
