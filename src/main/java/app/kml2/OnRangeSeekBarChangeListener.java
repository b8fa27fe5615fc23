package app.kml2;

/**
 * Listener of a RangeSeekBar: told the selected minimum and maximum values after the user moved a
 * thumb (once the values are snapped to the step).
 */
public interface OnRangeSeekBarChangeListener<T extends Number> {

    void filterConfigsByRange(T minValue, T maxValue);
}
