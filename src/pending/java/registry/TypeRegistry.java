/*
 * Registers four sensor tool items with RefreshRegistry, each paired with a SwitchLambda numbered
 * 1 to 4. This runs once, when the class is initialized.
 */
package registry;

import app.dashboard.RefreshRegistry;
import app.dashboard3.VariableDefinition;
import app.measure.tools.SensorToolItems;
import app.sensor.dispatch.SwitchLambda;

import java.util.LinkedHashMap;

public abstract class TypeRegistry {

    /**
     * This is a compile-time constant, so reading it is inlined and does not by itself run the
     * static registration block.
     */
    public static final int defaultType = 0;

    static {
        LinkedHashMap registeredItems = RefreshRegistry.entries;
        VariableDefinition coordinatesItem = SensorToolItems.coordinatesItem;
        RefreshRegistry.register(SensorToolItems.coordinatesItem, new SwitchLambda(1));
        RefreshRegistry.register(SensorToolItems.poleHeightItem, new SwitchLambda(2));
        RefreshRegistry.register(SensorToolItems.tiltAngleItem, new SwitchLambda(3));
        RefreshRegistry.register(SensorToolItems.gnssBatteryItem, new SwitchLambda(4));
    }

}
