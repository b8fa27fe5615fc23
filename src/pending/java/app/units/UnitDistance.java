package app.units;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import install.InstallException;

/**
 * Resolver for distance units. Values are stored in metres and may be shown
 * in metric, imperial or nautical units.
 */
public class UnitDistance extends UnitFormatter {

    /**
     * Preferred global value of distance unit.
     */
    public int unitIndex;

    /**
     * Base number of digits.
     */
    public int baseDigits;

    /**
     * Basic initialization.
     */
    public UnitDistance() {
        // unitIndex starts at FORMAT_SECOND (m/km), not DEFAULT_FORMAT.
        super();

        // set default value
        unitIndex = FORMAT_SECOND;

        // set base digits
        baseDigits = ResourceStrings.getInteger(R.integer.param_unit_distance_base_digits);
    }

    // /////////////////////////////////////////////////////////////////////////
    // BELOW THIS LINE IS NEEDED TO BE IMPLEMENTED
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Get digits depends on base type of distance.
     *
     * @return Int digits
     */
    public int getDecimals(double valMetric, double valUnits,
                                 int format) {
        // extraDigit adds one decimal only once the larger unit is shown.
        int extra = extraDigit ? 1 : 0;
        switch (format) {
            case FORMAT_FIRST:
                return baseDigits;

            // Example with baseDigits 1 and no extraDigit: 500 m gives 1, 5000 m (5 km) gives 2,
            // 150000 m (150 km) gives 1.
            case FORMAT_SECOND:
                if (valMetric >= 1000) {
                    return (valUnits < 100) ?
                            baseDigits + 1 + extra
                            : baseDigits + extra;
                } else {
                    return baseDigits ;
                }

            case FORMAT_THIRD:
                return baseDigits;

            // The threshold is 1000 ft, about 304.8 m, as in getUnitSymbol and convertToUnit.
            case FORMAT_FOURTH:
                if (valMetric * 3.2808 >= 1000) {
                    return (valUnits < 100) ?
                            baseDigits + 1 + extra
                            : baseDigits + extra;
                } else {
                    return baseDigits;
                }

            case FORMAT_FIFTH:
                return baseDigits;

            // The threshold is 1000 yd, about 914.4 m.
            case FORMAT_SIXTH:
                if (valMetric * 1.09361 >= 1000) {
                    return (valUnits < 100) ?
                            baseDigits + 1 + extra
                            : baseDigits + extra;
                } else {
                    return baseDigits;
                }

            case FORMAT_SEVENTH:
                // Strictly greater here.
                if (valMetric > 1852) {
                    return (valUnits < 100) ? baseDigits + 1 + extra : baseDigits + extra;
                } else {
                    return baseDigits;
                }

            default:
                throw new InstallException(
                        "Format " + format + " not supported for " +
                                "UnitDistance", 9);
        }
    }

    /**
     * Get unit of distance depends on base type of distance.
     *
     * @return String with short unit name
     */
    public final CharSequence getUnitSymbol(int format, double value) {
        // Mixed formats pick the symbol by magnitude and must use the same thresholds as
        // convertToUnit so number and symbol agree.
        switch (format) {
            case FORMAT_FIRST:
                return METER;

            case FORMAT_THIRD:
                return FEET;

            case FORMAT_FIFTH:
                return YARD;

            case FORMAT_SIXTH:
                return (value >= 1609.344) ? MILE : YARD;

            case FORMAT_SEVENTH:
                return (value >= 1852) ? NAUTICAL : METER;

            case FORMAT_FOURTH:
                return (value * 3.2808 >= 1000) ? MILE : FEET;

            case FORMAT_SECOND:
                return (value >= 1000) ? KILOMETER : METER;

            default:
                throw new InstallException("Format " + format + " not " +
                        "supported for UnitDistance", 9);
        }
    }

    /**
     * Convert value from metric to current unit type.
     *
     * @param metricValue Meter value.
     * @return Value in current type.
     */
    public final double convertToUnit(int format, double metricValue) {
        // Example: 2500 m in FORMAT_SECOND gives 2.5 km; 1000 m in FORMAT_SIXTH gives 1093.61 yd;
        // 3218.688 m gives 2 mi.
        switch (format) {
            case FORMAT_FIRST:
                return metricValue;

            case FORMAT_THIRD:
                return metricValue * 3.2808;

            case FORMAT_FIFTH:
                return metricValue * 1.09361;

            case FORMAT_SIXTH:
                if (metricValue >= 1609.344) {
                    return metricValue / 1609.344;
                } else {
                    return metricValue * 1.09361;
                }

            case FORMAT_SEVENTH:
                if (metricValue >= 1852.0) {
                    return metricValue / 1852.0;
                } else {
                    return metricValue;
                }
            case FORMAT_FOURTH:
                // Example: 500 m is 1640.4 ft, which is at least 1000, so it returns about 0.31
                // mi.
                double feet = metricValue * 3.2808;
                if (feet >= 1000.0) {
                    return metricValue / 1609.344;
                } else {
                    return feet;
                }

            case FORMAT_SECOND:
                if (metricValue >= 1000.0) {
                    return metricValue / 1000.0;
                } else {
                    return metricValue;
                }

            default:
                throw new InstallException("Format " + format + " not " +
                        "supported for UnitDistance", 9);
        }
    }

    /**
     * Convert general value (from current unit) to metric value.
     *
     * @param valToConvert Value in current unit.
     * @return Meter value.
     */
    public final double convertFromUnit(int format, double valToConvert) {
        // Only formats 0, 2 and 4 convert back; the mixed formats throw InstallException.
        double metricVal;
        
        // check simple case of metric format
        switch (format) {
	    	case FORMAT_FIRST:
	    		return valToConvert;
	    		
	    	case FORMAT_FIFTH:
	    		metricVal = valToConvert/1.09361;
	    		break;
	    	
	    	case FORMAT_THIRD:
	    		metricVal = valToConvert/3.2808;
	    		break;
	    		
	    	default:
	    		throw new InstallException("Format " + format + " not supported for UnitDistance", 9);
	    }
        	
        return metricVal;
    }

    // /////////////////////////////////////////////////////////////////////////
    // BELOW THIS LINE ARE HELPER FUNCTIONS
    // /////////////////////////////////////////////////////////////////////////

    // whether an extra digit is added to larger units
    public boolean extraDigit;

    public static final int DEFAULT_FORMAT = FORMAT_FIRST;

    /**
     * Depends on unitIndex, not on a format argument: 2 for formats 2 and 3, 4 for formats 4 and
     * 5, 0 for all others.
     */
    public final int getDefaultDecimals() {
    	switch (unitIndex) {
    	case UnitDistance.FORMAT_THIRD:
    	case UnitDistance.FORMAT_FOURTH:
    		return 2;
    	case UnitDistance.FORMAT_FIFTH:
    	case UnitDistance.FORMAT_SIXTH:
    		return 4 ;
    	case UnitDistance.FORMAT_FIRST:
    		
    	default:
    		return 0;
    	}
    }

    public final int getDigits() {
        return baseDigits;
    }

    public final int getIconResId(int format) {
        // Icons exist only for single-unit formats; the rest get var_empty.
        switch (format) {
            case FORMAT_FIRST:
                return R.drawable.ic_label_meter;

            case FORMAT_THIRD:
                return R.drawable.ic_label_feet;

            case FORMAT_FIFTH:
                return R.drawable.ic_label_yard;

            default:
                return R.drawable.var_empty;
        }
    }

    public final int getDefaultFormat() {
        return unitIndex;
    }

    @Override
    public final void setDefaultFormat(int format) {
        unitIndex = format;
    }

    @Override
    public final boolean isValidValue(double value) {
        // The abs check rejects NaN and infinities; value >= 0 rejects negatives.
        return Math.abs(value) <= Double.MAX_VALUE && value >= 0;
    }
}
