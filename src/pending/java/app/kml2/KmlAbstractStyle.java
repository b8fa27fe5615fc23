/*
 * Shared color settings for KML styles; resolveColor turns the stored ARGB color and the color
 * mode into the color to draw.
 */
package app.kml2;

import android.graphics.Color;
import app.wire.ColorPickerHost;
import usb.serial.UsbSerialReader;
import app.errors.ErrorReporter;


public abstract class KmlAbstractStyle extends KmlReadObject {
    /**
     * -1 sets every bit, so all channels are 255 and RANDOM mode would randomize red, green and
     * blue.
     */
    public int color = -1;
    public ColorMode colorMode = ColorMode.NORMAL;

    public final int resolveColor() {
        int red;
        int blue;
        int blue2;
        switch (this.colorMode) {
            case NORMAL:
                return this.color;
            case RANDOM:
                // channels at full intensity are replaced by random values
                int alpha = Color.alpha(this.color);
                int red2 = Color.red(this.color);
                if (red2 == 255) {
                    // Truncating Math.random() * 255 gives 0 to 254, so a replaced channel never
                    // comes back as 255.
                    red2 = (int) (Math.random() * 255.0d);
                }
                int i = red2;
                int green = Color.green(this.color);
                if (green == 255) {
                    green = (int) (Math.random() * 255.0d);
                }
                int i2 = green;
                int blue3 = Color.blue(this.color);
                if (blue3 == 255) {
                    blue2 = i;
                    blue = i2;
                    red = (int) (Math.random() * 255.0d);
                } else {
                    blue2 = i;
                    blue = i2;
                    red = blue3;
                }
                // Despite their names, blue2, blue and red hold red, green and blue, so channel
                // order is kept and alpha never changes; for example, 0xFF00FFFF keeps red at 0
                // and randomizes green and blue.
                return Color.argb(alpha, blue2, blue, red);
            default:
                ErrorReporter.report();
                return 0;
        }
    }

    public KmlAbstractStyle(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
