/*
 * Icon style that adds an icon hot spot, icon href, heading and scale to the inherited color and
 * color mode.
 */
package app.kml2;

import app.wire.ColorPickerHost;
import icons.IconHotSpot;

public final class KmlIconStyle extends KmlAbstractStyle {
    public IconHotSpot icon;
    public String iconHref;
    public float heading;
    public float scale;

    public KmlIconStyle(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
