/*
 * Value object of an enabled flag, an elevation and a color. For an interaction source, it builds
 * a c1.i4_2 over that source, the enabled flag, the elevation and a c1.h4_2 wrapping itself;
 * equals and hashCode use the same three fields.
 */
package app.ui;

public final class StyleParams implements a0.x1_2 {
    public final boolean enabled;
    public final float elevation;
    public final long color;

    public StyleParams(float elevation, long color, boolean enabled) {
        this.enabled = enabled;
        this.elevation = elevation;
        this.color = color;
    }

    @Override
    public final y2.j_2 a(e0.i_2 interactionSource) {
        c1.h4_2 styleCallback = new c1.h4_2(this, 1);
        return new c1.i4_2(interactionSource, this.enabled, this.elevation, styleCallback);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StyleParams) {
            StyleParams styleParams = (StyleParams) obj;
            // Unlike ==, Float.compare treats NaN as equal to itself and 0.0 as different from
            // -0.0.
            return this.enabled == styleParams.enabled && (Float.compare(this.elevation, styleParams.elevation) == 0) && (this.color == styleParams.color);
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.color) + tb0.a_2.f(Boolean.hashCode(this.enabled) * 31, this.elevation, 961);
    }
}
