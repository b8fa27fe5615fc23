package app.sensor.settings;

import i50.n_2;

import k1.l_2;
import k1.r_2;

import app.request.z_2;

/**
 * One invoke() serves many composable slots. The type from the constructor picks which section of
 * the target is rendered. The middle constructor argument is not stored.
 */
public final class SensorFlowCollector implements n_2 {
    public final int type;
    public final SensorSettingsFragment target;

    public SensorFlowCollector(SensorSettingsFragment sensorSettingsFragment, int i, int i2) {
        this.type = i2;
        this.target = sensorSettingsFragment;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        // Several types render the same section: 1 and 2 give ThreatLevelSection, 3 and 4
        // CircumferenceItem, 5 and 6 AprsIconItem, 7 to 9 UsbParamsSection, 10 to 12
        // ReduceZCoordinateSwitch, 14 and 15 NetworkFields, 16 and 17 CaptureSwitch. Type 18, 19
        // and any value above 19 or below 0 all reach AntennaOffsetItem.
        switch (this.type) {
            case 0:
                l_2 composer = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.NameField(r_2.y(1), composer);
                return z_2.a;
            case 1:
                l_2 composer2 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ThreatLevelSection(r_2.y(1), composer2);
                return z_2.a;
            case 2:
                l_2 composer3 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ThreatLevelSection(r_2.y(1), composer3);
                return z_2.a;
            case 3:
                l_2 composer4 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CircumferenceItem(r_2.y(1), composer4);
                return z_2.a;
            case 4:
                l_2 composer5 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CircumferenceItem(r_2.y(1), composer5);
                return z_2.a;
            case 5:
                l_2 composer6 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AprsIconItem(r_2.y(1), composer6);
                return z_2.a;
            case 6:
                l_2 composer7 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AprsIconItem(r_2.y(1), composer7);
                return z_2.a;
            case 7:
                l_2 composer8 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.UsbParamsSection(r_2.y(1), composer8);
                return z_2.a;
            case 8:
                l_2 composer9 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.UsbParamsSection(r_2.y(1), composer9);
                return z_2.a;
            case 9:
                l_2 composer10 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.UsbParamsSection(r_2.y(1), composer10);
                return z_2.a;
            case 10:
                l_2 composer11 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ReduceZCoordinateSwitch(r_2.y(1), composer11);
                return z_2.a;
            case 11:
                l_2 composer12 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ReduceZCoordinateSwitch(r_2.y(1), composer12);
                return z_2.a;
            case 12:
                l_2 composer13 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ReduceZCoordinateSwitch(r_2.y(1), composer13);
                return z_2.a;
            case 13:
                l_2 composer14 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.DisconnectNotifyItem(r_2.y(1), composer14);
                return z_2.a;
            case 14:
                l_2 composer15 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.NetworkFields(r_2.y(1), composer15);
                return z_2.a;
            case 15:
                l_2 composer16 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.NetworkFields(r_2.y(1), composer16);
                return z_2.a;
            case 16:
                l_2 composer17 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CaptureSwitch(r_2.y(1), composer17);
                return z_2.a;
            case 17:
                l_2 composer18 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CaptureSwitch(r_2.y(1), composer18);
                return z_2.a;
            case 18:
                l_2 composer19 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AntennaOffsetItem(r_2.y(1), composer19);
                return z_2.a;
            case 19:
                l_2 composer20 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AntennaOffsetItem(r_2.y(1), composer20);
                return z_2.a;
            default:
                l_2 composer21 = (l_2) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AntennaOffsetItem(r_2.y(1), composer21);
                return z_2.a;
        }
    }
}
