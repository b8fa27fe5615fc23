/*
 * Holds the click sensors manager preference as a lazily created value. The static initializer
 * registers a Kotlin lazy backed by ServiceFactory(3), and getClickSensorsPref builds it on first
 * call and then returns the cached instance.
 */
package app.sensors2;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.android.sensors.utils.PrefsSensors$PREF_CLICK_SENSORS_MANAGER$1;
import com.dradenia.gis.t4gis.R;

import app.logging2.ServiceFactory;

public abstract class SensorPrefs {
    public static final kotlin.Lazy clickSensorsPrefLazy;

    static {
        ServiceFactory factory = new ServiceFactory(3);
        clickSensorsPrefLazy = kotlin.LazyKt.lazy(factory);
        // created only for its side effects
        new PrefsSensors$PREF_CLICK_SENSORS_MANAGER$1(R.string.sen_sensors_manager, R.string.sen_sensors_manager_desc,
                "PREF_CLICK_SENSORS_MANAGER", kotlin.Unit.INSTANCE, null);
    }

    public static PrefString getClickSensorsPref() {
        // The cast throws ClassCastException if the factory produces anything other than a
        // PrefString.
        return (PrefString) clickSensorsPrefLazy.getValue();
    }
}
