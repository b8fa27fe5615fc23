package app.map.style;

import badge.util.CommonUtils;

/**
 * A color specification.
 * </p>
 *  </p>
 * @property argb  a color as packed 8-bit alpha, red, green, blue
 */
public final class Color2 {

    public final int argb;

    /**
     * Any int is accepted: Color2(-1) is opaque white, 0xFFFFFFFF. equals and hashCode use argb
     * alone.
     */
    public Color2(int argb) {
        this.argb = argb;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Color2)) return false;
        Color2 color2 = (Color2) o;
        return argb == color2.argb;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(argb);
    }

    @Override
    public String toString() {
        return CommonUtils.concatStringIntString("Color(argb=", argb, ")");
    }
}
