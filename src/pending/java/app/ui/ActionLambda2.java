/*
 * Packs the arguments of one of three composable calls so the call can be re-run later as a
 * function of a composer and changed flags. Each constructor fixes kind (0 for the chart layer, 1
 * for the status text, 2 for the enable option) and stores its values in shared fields. invoke
 * casts those fields back to the types that kind needs and forwards them, with the stored flags,
 * to the matching composable. Field names do not fit every kind, so the constructor for a kind
 * shows what each field holds.
 */
package app.ui;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.sensors4.SensorComposables;
import app.sensors4.SensorPanelSpec;
import com.dradenia.android.sensors.SensorInfo;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionLambda2 implements Function2 {
    /**
     * Selects the branch in invoke; only the constructors set it, to 0, 1 or 2.
     */
    public final int kind;
    public final Object info;
    public final Object presenter;
    public final Object text;
    public final boolean isVisible;
    public final boolean isEnabled;
    public final int flags;
    public final int changedFlags;

    public ActionLambda2(SensorPanelSpec sensorPanelSpec, SensorInfo sensorInfo, String str, boolean z, boolean z2, int i, int i2) {
        this.kind = 1;
        this.presenter = sensorPanelSpec;
        this.info = sensorInfo;
        this.text = str;
        this.isVisible = z;
        this.isEnabled = z2;
        this.flags = i;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any kind other than 0 or 1 falls to the default branch, which is where the kind-2
        // constructor lands.
        switch (this.kind) {
            case 0: {
                Function1 onLongPress = (Function1) this.presenter;
                Modifier offline = (Modifier) this.info;
                ChartStyle style = (ChartStyle) this.text;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // Sets the low bit on the stored flags through Compose's updateChangedFlags before
                // passing them on, as Compose restart lambdas do when they re-invoke a composable.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AuthHost.drawChartLayer(this.isVisible, onLongPress, offline, this.isEnabled, style, composer2, updateChangedFlags, this.changedFlags);
                break;
            }
            case 1: {
                SensorPanelSpec iconState = (SensorPanelSpec) this.presenter;
                SensorInfo textState = (SensorInfo) this.info;
                String onClick = (String) this.text;
                Composer composer3 = (Composer) composer;
                ((Integer) changed).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SensorComposables.renderStatusText(iconState, textState, onClick, this.isVisible, this.isEnabled, composer3, updateChangedFlags2, this.changedFlags);
                break;
            }
            default: {
                StyledText icon = (StyledText) this.text;
                Function1 tint = (Function1) this.presenter;
                Modifier text = (Modifier) this.info;
                Composer composer4 = (Composer) composer;
                ((Integer) changed).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposablesKt.drawEnableOption(icon, this.isVisible, tint, this.isEnabled, text, composer4, updateChangedFlags3, this.changedFlags);
                break;
            }
        }
        // Every branch returns the same VoidValue instance; the result carries no data.
        return VoidValue.INSTANCE;
    }

    /**
     * kind 2: text holds the StyledText and info holds the modifier, matching the casts in the
     * default branch.
     */
    public ActionLambda2(StyledText styledText, boolean z, Function1 function1, boolean z2, Modifier layoutModifier, int i, int i2) {
        this.kind = 2;
        this.isVisible = z;
        this.presenter = function1;
        this.isEnabled = z2;
        this.text = styledText;
        this.flags = i;
        this.changedFlags = i2;
        this.info = layoutModifier;
    }

    /**
     * kind 0: info holds the modifier and text holds the ChartStyle, matching the casts in case 0.
     */
    public ActionLambda2(boolean z, Function1 function1, Modifier layoutModifier, boolean z2, ChartStyle chartStyle, int i, int i2) {
        this.kind = 0;
        this.isVisible = z;
        this.presenter = function1;
        this.info = layoutModifier;
        this.isEnabled = z2;
        this.text = chartStyle;
        this.flags = i;
        this.changedFlags = i2;
    }
}
