/*
 * Function0 that builds one value chosen by the index getR, fixed at construction, for use as a
 * lazy value source such as MapSourceLayer's SynchronizedLazy, which passes 0 and so gets a
 * WmsLayerSettings. Most cases create a new object on every invoke; indices 1 and 2 return the
 * shared VoidValue.INSTANCE and 3 returns the boxed true.
 */
package app.map;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefInteger;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.request.VoidValue;
import app.units.UnitArea;
import app.units.UnitDistanceRounding;
import app.units.UnitAltitude;
import app.units.UnitAngle;
import app.units.UnitPercent;
import app.units.UnitPerMinute;
import app.units.UnitDistance;
import app.units.UnitEnergy;
import app.units.UnitNone;
import app.units.UnitHeartRate;
import app.units.UnitPercentage;
import app.units.UnitPace;
import app.units.UnitPower;
import app.units.UnitSlope;
import app.units.UnitSpeed;
import app.units.UnitCadence;
import app.units.UnitTemperature;
import app.units.UnitTimeRelative;
import app.units.UnitWeight;
import app.wms.layers.WmsLayerSettings;
import factory.FactoryOwner;
import kotlin.jvm.functions.Function0;

/**
 * Creates an object selected by the index passed in the constructor.
 */
public final class ObjectFactory implements Function0 {
    public final int getR;

    public ObjectFactory(int getR) {
        this.getR = getR;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 28 each have their own case; any other value, negative ones included, falls
        // to default and yields a UnitPower.
        switch (this.getR) {
            case 0:
                return new WmsLayerSettings();
            case 1:
                return VoidValue.INSTANCE;
            case 2:
                return VoidValue.INSTANCE;
            case 3:
                // Autoboxed to Boolean.TRUE, the same instance on every call.
                return true;
            case 4:
                // Cases 4 to 6 read a boolean resource on every call and box it, so a changed
                // resource is seen by the next invoke.
                return Boolean.valueOf(ResourceStrings.getBoolean(R.bool.param_state_debug_logs, true));
            case 5:
                return Boolean.valueOf(ResourceStrings.getBoolean(R.bool.param_access_to_google_play, true));
            case 6:
                return Boolean.valueOf(ResourceStrings.getBoolean(R.bool.param_access_to_amazon_app_store, true));
            case 7:
                // Cases 7 to 10 build a new preference object on each call from the given key
                // string and a false or zero value, so two invokes give two separate objects.
                return new PrefBoolean("PP_STNEIN", false);
            case 8:
                return new PrefBoolean("PP_STUP", false);
            case 9:
                return new PrefInteger("PP_STCO", 0, null, 28);
            case 10:
                return new PrefLong("PP_LAAC", 0L, null, 28);
            case 11:
                return new UnitSlope();
            case 12:
                return new UnitSpeed();
            case 13:
                return new UnitCadence();
            case 14:
                return new UnitTemperature();
            case 15:
                return new UnitTimeRelative();
            case 16:
                return new UnitWeight();
            case 17:
                return new UnitDistanceRounding();
            case 18:
                return new UnitAltitude();
            case 19:
                return new UnitAngle();
            case 20:
                // The only case that configures what it creates: unitIndex is set to 1 and
                // baseDigits comes from an integer resource read on each call.
                UnitArea unitArea = new UnitArea();
                unitArea.unitIndex = 1;
                unitArea.baseDigits = ResourceStrings.getInteger(R.integer.param_unit_area_base_digits);
                return unitArea;
            case 21:
                return new UnitPercent();
            case 22:
                return new UnitPerMinute();
            case 23:
                return new UnitDistance();
            case 24:
                return new UnitEnergy();
            case 25:
                return new UnitNone();
            case 26:
                return new UnitHeartRate();
            case 27:
                return new UnitPercentage();
            case 28:
                return new UnitPace();
            default:
                return new UnitPower();
        }
    }

    /**
     * Builds the same factory as the one-argument constructor for the given index.
     */
    public ObjectFactory(FactoryOwner owner, int getR) {
        this.getR = getR;
    }
}
