/*
 * Implements Function1, and invoke runs one of seven bodies chosen by kind on the target and flag
 * captured at construction. Kinds 0 and 1 turn on a handler's callbacks with flag and return a
 * Reset that later turns them off. The other kinds fill a Bundle, forward a location, set up a map
 * view, update a MutableState or set up a route overlay, and each returns VoidValue.INSTANCE.
 */
package app.ui2;

import android.os.Bundle;

import app.activity.KindedTask;
import app.map.layer.LabelPlacement;
import app.map.layer.RouteOverlay;
import app.map.screen.MapEventListener;
import app.map.view.MapRenderListener;
import app.request.VoidValue;

import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.locus.maps.MapScreenView;
import com.dradenia.locus.settings.SettingsValues;

import effects.EffectScope;

import kotlin.jvm.functions.Function1;

import locus.api.objects.extra.Location;

import navigation.NavigationCallback;
import androidx.compose.runtime.MutableState;


/** Shared one-argument lambda; {@code kind} selects which body runs. */
public final class ActionFunction implements Function1 {
    /**
     * Any kind other than 0 to 5 goes to the default branch, so the target must then be a
     * LabelPlacement and the argument a RouteOverlay.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Both constructors set the same three fields and differ only in parameter order.
     */
    public ActionFunction(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            // The argument must be an EffectScope. The returned Reset of kind 0 sets both
            // callbacks back to false.
            case 0:
                {
                    CallbackHandler handler = (CallbackHandler) target;
                    EffectScope scope = (EffectScope) arg;
                    ((KindedTask) handler.a_3).setEnabled(flag);
                    ((NavigationCallback) handler.b).setEnabled(flag);
                    return new Reset(scope, handler, 0);
                }
            case 1:
                {
                    // This goes through setBackEnabled, which may also cancel a finished job. The
                    // returned Reset of kind 1 later calls setBackEnabled(false).
                    BackHandler handler = (BackHandler) target;
                    EffectScope scope = (EffectScope) arg;
                    handler.setBackEnabled(flag);
                    return new Reset(scope, handler, 1);
                }
            case 2:
                {
                    String path = (String) target;
                    Bundle bundle = (Bundle) arg;
                    bundle.putString("mergeRootFromPath", path);
                    // Copy follows flag, but move is allowed whatever flag is.
                    bundle.putBoolean("copyActionAllowed", flag);
                    bundle.putBoolean("moveActionAllowed", true);
                    return unit;
                }
            case 3:
                {
                    Location location = (Location) target;
                    MapEventListener listener = (MapEventListener) arg;
                    listener.onLocation(location, flag);
                    return unit;
                }
            case 4:
                {
                    MapRenderListener renderListener = (MapRenderListener) target;
                    MapScreenView view = (MapScreenView) arg;
                    // Enabled and clickable follow flag, while basic components are always
                    // switched off and any earlier render listener is replaced.
                    view.setEnabled(flag);
                    view.setClickable(flag);
                    view.setBasicComponents(false);
                    view.renderListener = renderListener;
                    return unit;
                }
            case 5:
                {
                    MutableState state = (MutableState) target;
                    Boolean value = (Boolean) arg;
                    // When flag is false the incoming value is dropped and the state keeps its old
                    // value.
                    if (flag) {
                        state.setValue(value);
                    }
                    return unit;
                }
            default:
                {
                    LabelPlacement placement = (LabelPlacement) target;
                    RouteOverlay overlay = (RouteOverlay) arg;
                    // Offsets, label position and active flag are set before the first
                    // reset(true). Each of the two label types is read from settings and followed
                    // by its own reset(false), so there are three resets in all.
                    overlay.primaryOffset = 0;
                    overlay.secondaryOffset = 0;
                    overlay.labelPosition = placement;
                    overlay.active = flag;
                    overlay.reset(true);
                    overlay.labelTypeStart = ((PrefList) SettingsValues.firstListPref.getValue()).getSelected();
                    overlay.reset(false);
                    overlay.labelTypeEnd = ((PrefList) SettingsValues.secondListPref.getValue()).getSelected();
                    overlay.reset(false);
                    return unit;
                }
        }
    }

    public ActionFunction(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }
}
