/*
 * Draws a no-go place point as a halo of the place's radius beneath the standard point icon. The
 * place is read from the point under the key 'nogo', which NoGoManager sets. A point without that
 * key is skipped entirely, icon included.
 */
package app.nogo;

import android.graphics.Canvas;

import app.colors.ColorPalette;
import app.map.layer.MapItem;
import app.map.points.LabelState;
import app.map.points.PointRenderer;
import app.map.points.PointUtils;
import app.map.view.MapContent;

import com.dradenia.locus.data.directions.nogo.NoGoPlace;

import locus.api.objects.geoData.Point;

public final class NoGoPlaceOverlay extends PointRenderer {

    @Override
    public final void drawPoint(Point point, LabelState labelState, float f, float f2) {
        NoGoPlace noGoPlace = (NoGoPlace) point.c("nogo");
        if (noGoPlace == null) {
            return;
        }
        MapContent mapView = MapItem.mapView;
        Canvas canvas = this.canvas;
        // halo marking the no-go radius around the point
        PointUtils.drawHalo(mapView, canvas, f, f2, noGoPlace.radius, ColorPalette.getHaloColor());
        // The base drawing runs after the halo so the icon sits on top of it.
        super.drawPoint(point, labelState, f, f2);
    }
}
