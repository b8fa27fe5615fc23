/*
 * Links one KML feature to a loaded point or track and applies fade and visibility to it.
 * applyOpacity saves the point style's color before changing its alpha, and update writes that
 * saved color back while the item is visible.
 */
package mapitem;

import com.dradenia.android.library.logger.Logger;

import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;

import app.colors.ColorUtils;
import app.kml.KmlFeature;

public final class PointItem extends MapItem {

    public Point point;
    public Track track;
    public boolean visible;
    public int savedColor;

    public PointItem(MapItemTree tree, KmlFeature kmlFeature) {
        super(tree, kmlFeature);
    }

    @Override
    public void update() {
        if (visible) {
            if (point != null) {
                GeoDataStyle style = point.f;
                if (style != null && style.c != null) {
                    style.c.a = savedColor;
                }
            }
        }
    }

    @Override
    public void applyOpacity(float opacity) {
        GeoData data = point;
        opacity = computeOpacity(opacity);
        // These fields are reset first, so a rejected value below leaves the item not visible to
        // update and savedColor at -1.
        savedColor = -1;
        visible = false;

        // check if we are using computed visibility
        if (opacity == -1) {
            return;
        }

        // check validity end error handling
        if (opacity < 0 || opacity > 1) {
            Logger.e("beforeMapItemDraw(" + opacity + "), computed opacity '" + opacity + "', out of range");
            return;
        }

        // start in extended visibility
        this.visible = true;

        // pass computed value to geo data
        if (data != null) {
            data.l(1, opacity != 0);
            GeoDataStyle gds = data.f;
            if (gds != null && gds.c != null) {
                int styleColor = gds.c.a;
                // For example, opacity 0.5 gives alpha (int)(0.5 * 255) = 127 on the style color.
                // A color equal to c_2.b is replaced only when opacity is below 1.
                savedColor = styleColor;
                if (styleColor != locus.api.objects.extra.c_2.b) {
                    gds.c.a = ColorUtils.INSTANCE.withAlpha(styleColor, (int) (opacity * 255));
                } else if (opacity != 1) {
                    gds.c.a = ColorUtils.INSTANCE.withAlpha(-16777216, (int) (opacity * 255));
                }
            }
        } else if (track != null) {
            track.l(1, opacity != 0);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (point != null) {
            point.l(0, visible);
        } else if (track != null) {
            track.l(0, visible);
        }
    }
}
