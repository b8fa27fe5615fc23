/*
 * Compose function object with two behaviours chosen by kind, both based on whether a sensor's
 * deviceId appears in allowedNames. Kind 0 returns a Boolean that is true when the id is absent.
 * Any other kind composes an "already in use" surface when the id is present and an empty group
 * otherwise. Both expect a SensorPanelSpec, a SensorInfo, the composer and the change flags, and
 * both null-check the first two.
 */
package app.sensor2;


import kotlin.collections.ArraysKt;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;

import app.request.VoidValue;
import app.sensors4.SensorPanelSpec;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;


import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.ComposerImpl;

public final class SensorInUseCheck implements Function4 {
    public final String[] allowedNames;
    public final int kind;

    public SensorInUseCheck(String[] allowedNames, int kind) {
        this.kind = kind;
        this.allowedNames = allowedNames;
    }

    @Override
    public Object invoke(Object $this, Object info, Object composer, Object changed) {
        String[] names = this.allowedNames;

        switch (this.kind) {
            case 0:
                SensorPanelSpec item = (SensorPanelSpec) $this;
                SensorInfo si = (SensorInfo) info;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                changed = (Integer) changed;
                item.getClass();
                si.getClass();

                composerImpl.startReplaceGroup(218387508);
                // The XOR with true negates contains, giving true only when deviceId is not in the
                // array. The replace group brackets the lookup under a fixed key.
                changed = ArraysKt.contains(names, si.deviceId) ^ true;
                composerImpl.endReplaceGroup();

                return changed;
            default:
                item = (SensorPanelSpec) $this;
                SensorInfo sensorInfo = (SensorInfo) info;
                composerImpl = (ComposerImpl) composer;
                changed = (Integer) changed;
                item.getClass();
                sensorInfo.getClass();

                // When neither bit 16 nor bit 32 already says whether info changed, the composer
                // is asked. It compares by equality when bit 64 is clear and by identity
                // otherwise. It then sets 32 for changed or 16 for unchanged.
                int i0 = (Integer) changed;
                if ((i0 & 48) == 0) {
                    i0 |= ((i0 & 64) == 0 ?
                                    composerImpl.changed(sensorInfo) :
                                    composerImpl.changedInstance(sensorInfo)) ?
                                    32 : 16;
                }

                // Masking with 145 keeps bits 1, 16 and 128. A result of 144 means info is
                // unchanged, bit 128 is set and bit 1 is clear, which is the only case that allows
                // skipping. For example, flags 16 + 128 = 144 with a skipping composer jump
                // straight to skipToGroupEnd.
                boolean b0 = (i0 & 145) != 144;
                i0 &= 1;

                // Content is recomposed when the flags rule out skipping or the composer is not
                // skipping. Otherwise skipToGroupEnd keeps the earlier output.
                if (b0 || !composerImpl.getSkipping()) {
                    if (ArraysKt.contains(names, sensorInfo.deviceId)) {
                        // Each branch uses its own group key, so switching between in-use and
                        // not-in-use replaces the group rather than reusing the other branch's
                        // slots.
                        composerImpl.startReplaceGroup(2126047013);
                        ComposablesKt.configurableSurface(
                                new StyledText(R.string.sen_device_already_in_use, new StyledText[0], 0L, 252),
                                               0L,
                                               0L,
                                               null,
                                               null,
                                               0L,
                                               null,
                                               0L,
                                               0,
                                               false,
                                               0,
                                               0,
                                               null,
                                               null,
                                               null,
                                               composerImpl,
                                           8,
                                           0,
                                           32766);
                        composerImpl.endReplaceGroup();
                    } else {
                        // The not-in-use case still opens and closes a group under its own key, so
                        // the composed structure stays balanced even though nothing is shown.
                        composerImpl.startReplaceGroup(2126130620);
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // This kind always returns the shared unit value, whichever branch ran.
                return VoidValue.INSTANCE;
        }
    }
}
