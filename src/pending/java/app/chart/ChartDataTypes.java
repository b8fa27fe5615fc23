/*
 * Creates one shared instance of each chart data source at class load and collects all ten into
 * allSources in a fixed order.
 */
package app.chart;

import java.util.List;

import app.gis.GisUtils;

public abstract class ChartDataTypes {
    public static final AccuracyMetric distanceSource = new AccuracyMetric();
    public static final AltitudeMetric speedSource = new AltitudeMetric();
    public static final CadenceMetric altitudeSource = new CadenceMetric();
    public static final HeartRateMetric timeSource = new HeartRateMetric();
    public static final SlopeSymbol slopeSource;
    public static final SpeedSymbol smoothingSource;
    /**
     * Holds the only references to the pace and power instances, which have no fields of their
     * own.
     */
    public static final List allSources;

    static {
        PaceMetric paceSource = new PaceMetric();
        PowerMetric powerSource = new PowerMetric();
        slopeSource = new SlopeSymbol();
        smoothingSource = new SpeedSymbol();
        // The static fields above are already set here, since static initializers run in textual
        // order. The array type requires every element to be a ChartDataTypes.
        allSources = GisUtils.asList(new ChartDataTypes[]{distanceSource, speedSource, altitudeSource, timeSource, paceSource, powerSource, slopeSource, smoothingSource, new SpeedSensorSymbol(), new TemperatureSymbol()});
    }
}
