/*
 * Bundles four composable call sites into one Function2. The kind picks the target, the fields
 * hold its arguments, and invoke forwards them along with the composer from its first argument.
 * Every branch recomputes its change flags as updateChangedFlags(flags | 1) from the stored flags
 * and never reads the second invoke argument.
 */
package app.ui;

import attributes.AttributeForm;
import com.dradenia.locus.gis.data.Attribute;
import app.dialog.BaseComposeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.layers.GpsSettingsScreen;
import app.compose.lazy.ScreenScope;
import app.sensors4.SensorComposables;
import app.sensors4.SensorPanelSpec;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ContentLambda3 implements Function2 {

    /**
     * Chooses the target of invoke. 0 is the screen footer, 1 the sensor button, 2 the attribute
     * item, and any other value the text or filled button.
     */
    public final int kind;
    /**
     * Holds a Function0 for every kind except 2, where it holds the GpsSettingsScreen whose method
     * gets called.
     */
    public final Object callback;
    /**
     * Holds a modifier, ScreenScope, AttributeForm or BaseComposeFragment, depending on kind, and
     * is cast back in invoke.
     */
    public final Object state;
    /**
     * Holds the content lambda, panel spec, Attribute or StyledText that matches state for the
     * same kind.
     */
    public final Object extra;
    public final boolean enabled;
    /**
     * Change flags captured at construction. Invoke ORs in the lowest bit before forwarding, so a
     * stored 6 reaches updateChangedFlags as 7.
     */
    public final int flags;

    /**
     * Used for kinds without a typed constructor, such as 1 and the fallback. The caller must pass
     * state and extra of the types that kind casts to.
     */
    public ContentLambda3(Object state, Object extra, boolean enabled, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
        this.enabled = enabled;
        this.extra = extra;
        this.flags = flags;
    }

    public ContentLambda3(Function0 onClick, boolean enabled, Modifier modifier, ComposableLambda itemEditor, int flags) {
        this.kind = 0;
        this.callback = onClick;
        this.enabled = enabled;
        this.state = modifier;
        this.extra = itemEditor;
        this.flags = flags;
    }

    /**
     * Kind 2 keeps the GpsSettingsScreen in callback, so its branch calls drawAttributeItem on it
     * instead of invoking a Function0.
     */
    public ContentLambda3(GpsSettingsScreen callback, AttributeForm screen, boolean enabled, Attribute item, int flags) {
        this.kind = 2;
        this.callback = callback;
        this.state = screen;
        this.enabled = enabled;
        this.extra = item;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object currentValue, Object pendingValue) {
        int changedFlags;
        switch (this.kind) {
            case 0: {
                Function0 onClick = (Function0) this.callback;
                Modifier modifier = (Modifier) this.state;
                ComposableLambda itemEditor = (ComposableLambda) this.extra;
                Composer composer = (Composer) currentValue;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenFooter.render(onClick, enabled, modifier, itemEditor, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ScreenScope owner = (ScreenScope) this.state;
                SensorPanelSpec target = (SensorPanelSpec) this.extra;
                Function0 onClick = (Function0) this.callback;
                Composer composer = (Composer) currentValue;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SensorComposables.renderSensorButton(owner, target, enabled, onClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                GpsSettingsScreen callback = (GpsSettingsScreen) this.callback;
                AttributeForm screen = (AttributeForm) this.state;
                Attribute item = (Attribute) this.extra;
                Composer composer = (Composer) currentValue;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                callback.drawAttributeItem(screen, enabled, item, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                BaseComposeFragment owner = (BaseComposeFragment) this.state;
                StyledText value = (StyledText) this.extra;
                Function0 onClick = (Function0) this.callback;
                Composer composer = (Composer) currentValue;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Reached by any kind other than 0, 1 and 2.
                ComposablesKt.textOrFilledButton(owner, value, enabled, onClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
