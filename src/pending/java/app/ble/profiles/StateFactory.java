/*
 * Builds a new decoder for a SpecializedProfile on each invoke, chosen by kind. 0 yields a
 * Tcu1Decoder over nine of the profile's value fields, 1 yields a FullSensorHandler over fifteen,
 * and any other kind yields a SpeedCadenceHandler over assistLevel, mode and the wheel setting.
 * That setting is taken from wheelSettings.value.get() at call time.
 */
package app.ble.profiles;

import app.sensor.bluetooth.FullSensorHandler;
import app.sensor.bluetooth.SpeedCadenceHandler;
import app.sensor.bluetooth.Tcu1Decoder;

import kotlin.jvm.functions.Function0;

public final class StateFactory implements Function0 {
    public final int kind;
    public final SpecializedProfile profile;

    public StateFactory(SpecializedProfile ptiBikeBleProfile, int i) {
        this.kind = i;
        this.profile = ptiBikeBleProfile;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        SpecializedProfile profile = this.profile;
        switch (i) {
            case 0:
                return new Tcu1Decoder(profile.speed, profile.cadence, profile.gear, profile.distance, profile.motorPower, profile.motorTemperature, profile.batteryHealth, profile.batteryTemperature, profile.batteryChargeCycles);
            case 1:
                return new FullSensorHandler(profile.speed, profile.cadence, profile.assistLevel, profile.gear, profile.distance, profile.mode, profile.motorPower, profile.motorTemperature, profile.batteryHealth, profile.batteryTemperature, profile.batteryChargeCycles, profile.batteryCharge, profile.elevationGain, profile.elevationDescent, profile.gradient);
            default:
                return new SpeedCadenceHandler(profile.assistLevel, profile.mode, profile.wheelSettings.value.get());
        }
    }
}
