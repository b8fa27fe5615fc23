/*
 * Base for map items built from KML features, each holding its source feature and owning tree.
 * Subclasses apply opacity, visibility and updates, while computeOpacity turns the feature's
 * region into a fade value based on how large that region appears on screen.
 */
package mapitem;

import app.feed.ChannelPair;
import app.kml.KmlFeature;
import app.map.view.MapContent;

public abstract class MapItem {

    public final KmlFeature source;
    public final MapItemTree owner;

    public MapItem(MapItemTree owner, KmlFeature source) {
        this.owner = owner;
        this.source = source;
    }

    public abstract void applyOpacity(float opacity);

    /**
     * Set visibility of item.
     */
    public abstract void setVisible(boolean visible);

    public abstract void update();

    /**
     * Compute opacity of item from its region and current map view.
     * Without region, given opacity is returned.
     */
    public final float computeOpacity(float opacity) {

        // check if we need to process
        ChannelPair ec = source.region;
        if (ec == null) {
            return opacity;
        }

        // project region bounds on screen
        double[] posFrom = new double[]{
                ec.primaryQueue.third,
                ec.primaryQueue.first,
                ec.primaryQueue.fourth,
                ec.primaryQueue.second
        };

        MapContent content = app.map.layer.MapItem.mapContent;
        // The projected points are (posTo[0], posTo[1]) and (posTo[2], posTo[3]), and base is
        // their distance truncated to whole pixels; for example, (0,0) and (30,40) give 50.
        float[] posTo = content.getCooTransform().toScreenCoordinates(posFrom, null);
        float base = (float) (int) Math.sqrt(
                Math.pow(posTo[0] - posTo[2], 2.0) +
                        Math.pow(posTo[1] - posTo[3], 2.0));

        // apply level of detail limits and fade extents
        if (ec.secondaryQueue.first == 0 || ec.secondaryQueue.second == 0) {
            return 1.0F;
        }
        if (base < ec.secondaryQueue.first) {
            return 0.0F;
        }
        if (base < ec.secondaryQueue.first + ec.secondaryQueue.third) {
            return (base - ec.secondaryQueue.first) / ec.secondaryQueue.third;
        }
        if (base < ec.secondaryQueue.second - ec.secondaryQueue.fourth) {
            return 1.0F;
        }
        if (base < ec.secondaryQueue.second) {
            // Fade-out mirrors fade-in: second 1000, fourth 200 and base 900 give (1000-900)/200 =
            // 0.5.
            return (ec.secondaryQueue.second - base) / ec.secondaryQueue.fourth;
        }
        // This is reached only when base is at least second, so -1 there means no upper limit.
        if (ec.secondaryQueue.second == -1) {
            return 1.0F;
        }
        return 0.0F;
    }

    public String getLabel() {
        return (String) source.id;
    }
}
