package app.measure.tools;

import com.dradenia.gis.t4gis.R;

import registry.TypeRegistry;

import app.ui7.StyledText;
import app.ui7.ResourceImage;

import app.dashboard3.VariableDefinition;

/**
 * Sensor items with their labels and icons.
 */
public final class SensorToolItems {

    /**
     * Sensor item for the pole height.
     */
    public static final VariableDefinition poleHeightItem = new VariableDefinition(
            2001,
            new StyledText(R.string.sen_pole_height, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_pole_height, null, 6),
            null,
            null,
            null,
            120
    );

    /**
     * Sensor item for the tilt angle.
     */
    public static final VariableDefinition tiltAngleItem = new VariableDefinition(
            2003,
            new StyledText(R.string.tilt_angle, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_pole_tilt_calibrate, null, 6),
            null,
            null,
            null,
            120
    );

    /**
     * Sensor item for coordinates.
     */
    public static final VariableDefinition coordinatesItem = new VariableDefinition(
            2002,
            new StyledText(R.string.coordinates, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_coordinates, null, 6),
            null,
            null,
            null,
            120
    );

    /**
     * Sensor item for the GNSS battery.
     */
    public static final VariableDefinition gnssBatteryItem = new VariableDefinition(
            2004,
            new StyledText(R.string.gnss_battery, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_battery_full, null, 6),
            null,
            null,
            null,
            120
    );

    static {
        // reading the field makes sure the type registry is initialized
        int baseId = TypeRegistry.baseId;
    }

}
