/*
 * Describes a regular longitude/latitude raster: its bounds, node spacing, storage order, values
 * per node, precision code, a grid translation code and a text description. isValid checks bounds,
 * steps, raster size, storage order, values per node and precision in that order. At the first
 * failure it logs a warning and returns false. Along the way it fills the mutable columns and rows
 * counts, so those two fields hold real values only after isValid has passed the step check.
 * equals, hashCode and toString leave them out.
 */
package app.ui11;

import app.collections2.AppHelpers;
import app.text.StringFormatter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import geo.projection.GeometryUtils;

import org.jetbrains.annotations.NotNull;

public final class GridParams {
    public final boolean coordinatesAtNode;
    /**
     * Set by isValid to round(lonRange/stepLon)+1; it stays 0 until then.
     */
    public int columns;
    @NotNull
    public final String desc;
    public final double latMax;
    public final double latMin;
    public final double lonMax;
    public final double lonMin;
    public final int precisionCode;
    /**
     * Set by isValid to round(latRange/stepLat)+1; it stays 0 until then.
     */
    public int rows;
    public final int storageOrder;
    public final double stepLat;
    public final double stepLon;
    public final int translationToGrid;
    public final int valuesPerNode;

    /**
     * The arguments come as bounds, then steps, then the integer codes and the description;
     * columns and rows are not set here.
     */
    public GridParams(double lonMin, double lonMax, double latMin, double latMax, double stepLon, double stepLat, int storageOrder, boolean coordinatesAtNode, int valuesPerNode, int precisionCode, int translationToGrid, @NotNull String desc) {
        this.lonMin = lonMin;
        this.lonMax = lonMax;
        this.latMin = latMin;
        this.latMax = latMax;
        this.stepLon = stepLon;
        this.stepLat = stepLat;
        this.storageOrder = storageOrder;
        this.coordinatesAtNode = coordinatesAtNode;
        this.valuesPerNode = valuesPerNode;
        this.precisionCode = precisionCode;
        this.translationToGrid = translationToGrid;
        this.desc = desc;
    }

    public final boolean isValid() {
        ILogger logger_ = LoggerDefault.INSTANCE;
        double startLon = this.lonMin;
        double startLat = this.latMin;
        // Both corners must be valid coordinates for GeometryUtils, and the end corner is only
        // checked if the start corner passed.
        boolean startValid = GeometryUtils.isValidLatLon(startLon, startLat);
        double endLon = this.lonMax;
        double endLat = this.latMax;
        boolean endValid = startValid && GeometryUtils.isValidLatLon(endLon, endLat);
        // The bounds must also be ordered, min not above max on each axis. Equal values are
        // allowed and give a single row or column.
        if (!startValid || !endValid || startLon > endLon || startLat > endLat) {
            LogCategory category_ = LogCategory.DEFAULT;
            if (category_.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = logger_;
                }
                String tag = Logger.buildTag(category_, null);
                String msg = "isValid(), invalid bounds, params: " + this;
                logger.logWarning(tag, msg, null);
            }
            return false;
        }
        double lonStep = this.stepLon;
        double latStep = this.stepLat;
        // Both steps must be strictly positive and below 360 for longitude and 180 for latitude.
        // Because the test is written negated, NaN also fails it, since every comparison with NaN
        // is false.
        if (!(lonStep > 0.0 && lonStep < 360.0 && latStep > 0.0 && latStep < 180.0)) {
            LogCategory category2 = LogCategory.DEFAULT;
            if (category2.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = logger_;
                }
                String tag = Logger.buildTag(category2, null);
                String msg = "isValid(), invalid steps, params: " + this;
                logger.logWarning(tag, msg, null);
            }
            return false;
        }
        double lonRange = endLon - startLon;
        double latRange = endLat - startLat;
        // Node counts round the number of steps to the nearest integer and count both ends. For
        // example, lon 10 to 12 with step 0.5 gives 4 steps and so 5 columns.
        int lonSteps = AppHelpers.roundToInt(lonRange / lonStep);
        this.columns = lonSteps + 1;
        int latSteps = AppHelpers.roundToInt(latRange / latStep);
        this.rows = latSteps + 1;
        int columns = this.columns;
        int rows = this.rows;
        // The product is taken in int and then compared with 1E07 as a double. So 10000 x 1000 =
        // 10,000,000 passes, but one more row fails.
        boolean tooLarge = columns * rows > 1E07;
        // Each side may have at most 10000 nodes, and the whole raster at most ten million.
        if (columns > 10000 || rows > 10000 || tooLarge) {
            LogCategory category3 = LogCategory.DEFAULT;
            if (category3.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = logger_;
                }
                String tag = Logger.buildTag(category3, null);
                String msg = StringFormatter.format("isValid(), invalid raster size: ", this.columns, this.rows, ", ");
                logger.logWarning(tag, msg, null);
            }
            return false;
        }
        // Storage orders 1 through 4 are accepted.
        boolean orderValid = 1 <= this.storageOrder && this.storageOrder < 5;
        if (!orderValid) {
            LogCategory category4 = LogCategory.DEFAULT;
            if (category4.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = logger_;
                }
                String tag = Logger.buildTag(category4, null);
                String msg = "isValid(), invalid 'storageOrder', params: " + this;
                logger.logWarning(tag, msg, null);
            }
            return false;
        }
        // Exactly one value per node is accepted.
        if (this.valuesPerNode != 1) {
            LogCategory category5 = LogCategory.DEFAULT;
            if (category5.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = logger_;
                }
                String tag = Logger.buildTag(category5, null);
                String msg = "isValid(), invalid 'valuesPerNode', params: " + this;
                logger.logWarning(tag, msg, null);
            }
            return false;
        }
        // Precision codes 0 and 1 are accepted.
        boolean precisionValid = 0 <= this.precisionCode && this.precisionCode < 2;
        if (!precisionValid) {
            LogCategory category6 = LogCategory.DEFAULT;
            if (category6.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = logger_;
                }
                String tag = Logger.buildTag(category6, null);
                String msg = "isValid(), invalid 'precisionCode', params: " + this;
                logger.logWarning(tag, msg, null);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GridParams)) {
            return false;
        }
        GridParams params = (GridParams) other;
        // Compares all twelve constructor fields, using Double.compare for the doubles so NaN
        // equals NaN and 0.0 differs from -0.0. columns and rows are left out because they are
        // derived from the bounds and steps.
        if (!(Double.compare(this.lonMin, params.lonMin) == 0 && Double.compare(this.lonMax, params.lonMax) == 0 && Double.compare(this.latMin, params.latMin) == 0 && Double.compare(this.latMax, params.latMax) == 0 && Double.compare(this.stepLon, params.stepLon) == 0 && Double.compare(this.stepLat, params.stepLat) == 0 && this.storageOrder == params.storageOrder && this.coordinatesAtNode == params.coordinatesAtNode && this.valuesPerNode == params.valuesPerNode && this.precisionCode == params.precisionCode && this.translationToGrid == params.translationToGrid && this.desc.equals(params.desc))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int lonMinHash = Double.hashCode(this.lonMin);
        int lonMaxHash = Double.hashCode(this.lonMax);
        int latMinHash = Double.hashCode(this.latMin);
        int latMaxHash = Double.hashCode(this.latMax);
        int stepLonHash = Double.hashCode(this.stepLon);
        int stepLatHash = Double.hashCode(this.stepLat);
        int storageOrderHash = Integer.hashCode(this.storageOrder);
        int coordsNodeHash = Boolean.hashCode(this.coordinatesAtNode);
        int valuesPerNodeHash = Integer.hashCode(this.valuesPerNode);
        int precisionHash = Integer.hashCode(this.precisionCode);
        int translationHash = Integer.hashCode(this.translationToGrid);
        int descHash = this.desc.hashCode();
        // A 31-multiplier chain over the same twelve fields that equals compares, from lonMin
        // first to desc last, so equal objects hash alike.
        return descHash + ((translationHash + ((precisionHash + ((valuesPerNodeHash + ((coordsNodeHash + ((storageOrderHash + ((stepLatHash + ((stepLonHash + ((latMaxHash + ((latMinHash + ((lonMaxHash + (lonMinHash * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        // Prints under the prefix Params; this text appears in the isValid warnings.
        StringBuilder sb = new StringBuilder("Params(lonMin=");
        sb.append(this.lonMin);
        sb.append(", lonMax=");
        sb.append(this.lonMax);
        sb.append(", latMin=");
        sb.append(this.latMin);
        sb.append(", latMax=");
        sb.append(this.latMax);
        sb.append(", stepLon=");
        sb.append(this.stepLon);
        sb.append(", stepLat=");
        sb.append(this.stepLat);
        sb.append(", storageOrder=");
        sb.append(this.storageOrder);
        sb.append(", coordinatesAtNode=");
        sb.append(this.coordinatesAtNode);
        sb.append(", valuesPerNode=");
        sb.append(this.valuesPerNode);
        sb.append(", precisionCode=");
        sb.append(this.precisionCode);
        sb.append(", translationToGrid=");
        sb.append(this.translationToGrid);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(')');
        return sb.toString();
    }
}
