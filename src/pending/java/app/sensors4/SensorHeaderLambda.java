/*
 * Two-argument composable content for a sensor header: kind 0 draws a configurable surface showing
 * the sensor's name, and any other kind draws the sensor's avatar image. Both branches run the
 * same skip check and skip to the group end when nothing needs drawing. For sensor types supplied
 * by an adapter, the icon comes from an o0_2 instance that is remembered under the adapter
 * package, the device type id and the context. The type's own icon is used when the resolved value
 * is null.
 */
package app.sensors4;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.o0_2;

import com.dradenia.android.sensors.SensorInfo;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.MenuItemBase;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class SensorHeaderLambda implements Function2 {

    public final SensorInfo sensorInfo;
    public final int kind;

    public SensorHeaderLambda(SensorInfo sensorInfo, int i) {
        this.kind = i;
        this.sensorInfo = sensorInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit voidValue = Unit.INSTANCE;
        SensorInfo sensorInfo = this.sensorInfo;

        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Drawing runs unless the low two bits equal 2 and the composer reports it may
                // skip. For example, i = 6 gives 6 & 3 = 2, so a skipping composer jumps to the
                // group end, while i = 5 gives 1 and always draws.
                if ((i & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(
                            new StyledText(sensorInfo.getName(), 0),
                            0x00L, 0x00L, null, null, 0x00L, null, 0x00L, 0x00, false, 0x00, 0x00, null, null, null, composerImpl, 8 | 0x00, 0x00, 0x7FFE
                    );
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            default: {
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((i & 3) != 2 || !composerImpl.getSkipping()) {
                    // The replace group brackets both icon branches, so the remembered slot used
                    // only by adapter types stays inside its own group.
                    composerImpl.startReplaceGroup(1139290270);
                    MenuItemBase icon;
                    if (!sensorInfo.type.isFromAdapter()) {
                        icon = sensorInfo.type.icon;
                    } else {
                        // icon supplied by the adapter app, falling back to the type's icon
                        final Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                        // A missing parameter becomes an empty string, so neither the remember
                        // keys nor the o0_2 constructor receive null.
                        String stringParameter = sensorInfo.getParameter("adapterPackage");
                        if (stringParameter == null) {
                            stringParameter = "";
                        }
                        String stringParameter2 = sensorInfo.getParameter("adapterDeviceTypeId");
                        if (stringParameter2 == null) {
                            stringParameter2 = "";
                        }
                        // Uses | rather than ||, so changed() runs for all three keys on every
                        // pass and the composer's slot reads stay in the same order.
                        boolean changed = composerImpl.changed(stringParameter) | composerImpl.changed(stringParameter2) | composerImpl.changedInstance(context);
                        Object item = composerImpl.rememberedValue();
                        // A new instance is built only when a key changed or nothing is remembered
                        // yet; otherwise the earlier one is reused across recompositions.
                        if (changed || item == Composer.Companion.getEmpty()) {
                            item = new o0_2(
                                    stringParameter, stringParameter2, context,
                                    null, 0x08 | 0x00
                            );
                            composerImpl.updateRememberedValue(item);
                        }
                        MenuItemBase value = (MenuItemBase) androidx.compose.runtime.d_2.k(
                                null,
                                stringParameter,
                                stringParameter2,
                                (Function2) item,
                                composerImpl,
                                6
                        ).getValue();
                        // A null result keeps the sensor type's own icon.
                        icon = value == null ? sensorInfo.type.icon : value;
                    }
                    composerImpl.endReplaceGroup();
                    StatusIconKt.drawAvatarImage(icon, null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
        }
    }
}
