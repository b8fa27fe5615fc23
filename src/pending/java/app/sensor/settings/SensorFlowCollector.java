/*
 * Restart lambda that redraws one composable of SensorSettingsFragment, chosen by the type given
 * at construction. Every branch unboxes the incoming changed value, ignores it and passes
 * updateChangedFlags(1) with the composer. Type 0 draws NameField, 1–2 ThreatLevelSection, 3–4
 * CircumferenceItem, 5–6 AprsIconItem, 7–9 UsbParamsSection, 10–12 ReduceZCoordinateSwitch and 13
 * DisconnectNotifyItem. Types 14–15 draw NetworkFields, 16–17 CaptureSwitch, and 18, 19 or any
 * other value AntennaOffsetItem.
 */
package app.sensor.settings;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SensorFlowCollector implements Function2 {
    public final int type;
    public final SensorSettingsFragment target;

    /**
     * Only the last argument is kept; the middle int is ignored, so two collectors with the same
     * final argument behave identically.
     */
    public SensorFlowCollector(SensorSettingsFragment sensorSettingsFragment, int i, int i2) {
        this.type = i2;
        this.target = sensorSettingsFragment;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        // Several type values lead to the same composable, so within a group such as 7, 8 and 9
        // the exact value does not change what is drawn.
        switch (this.type) {
            case 0:
                // rawComposer must be a Composer and rawChanged a Number; otherwise the casts
                // throw ClassCastException before anything is drawn.
                Composer composer = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.NameField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 1 and 2 are the same call, so swapping them changes nothing.
            case 1:
                Composer composer2 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ThreatLevelSection(composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ThreatLevelSection(composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CircumferenceItem(composer4, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Example: a collector built with type 5 or 6 redraws AprsIconItem.
            case 4:
                Composer composer5 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CircumferenceItem(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AprsIconItem(composer6, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AprsIconItem(composer7, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 7, 8 and 9 all redraw the USB serial parameters section.
            case 7:
                Composer composer8 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.UsbParamsSection(composer8, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.UsbParamsSection(composer9, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.UsbParamsSection(composer10, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 10 through 12 all redraw ReduceZCoordinateSwitch.
            case 10:
                Composer composer11 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ReduceZCoordinateSwitch(composer11, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ReduceZCoordinateSwitch(composer12, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.ReduceZCoordinateSwitch(composer13, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Only type 13 reaches DisconnectNotifyItem.
            case 13:
                Composer composer14 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.DisconnectNotifyItem(composer14, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 14 and 15 both redraw NetworkFields.
            case 14:
                Composer composer15 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.NetworkFields(composer15, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.NetworkFields(composer16, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Cases 16 and 17 both redraw CaptureSwitch.
            case 16:
                Composer composer17 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CaptureSwitch(composer17, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.CaptureSwitch(composer18, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AntennaOffsetItem(composer19, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AntennaOffsetItem(composer20, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Any value outside 0–19 lands here as well as 19; for example 20 or -1 also redraws
            // AntennaOffsetItem.
            default:
                Composer composer21 = (Composer) rawComposer;
                ((Number) rawChanged).intValue();
                this.target.AntennaOffsetItem(composer21, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
