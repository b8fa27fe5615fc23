/*
 * Defines thirteen composable lambdas and a Section composable. Each lambda is built once in the
 * static initializer by wrapping a SwitchLambda, StyleComposables or DispatchLambda instance in a
 * ComposableLambdaImpl with a fixed key and tracking off. Section follows Compose's restart-group
 * protocol: it derives a dirty mask from its parameters and skips when nothing changed and the
 * composer allows skipping. Otherwise it clips the modifier and draws a remembered lambda over
 * items and type through ModifierHelpers.canvas. Ending the group registers a restart lambda that
 * carries the same arguments.
 */
package app.layers2;

import java.util.List;

import app.data.GeometryType;
import app.sensor.dispatch.SwitchLambda;
import app.store.note.ListLambda;
import app.tasks.ModifierHelpers;
import app.tasks2.DispatchLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

public abstract class SectionTokens {

    public static final ComposableLambda colorOnSurface;

    public static final ComposableLambda colorSurface;

    public static final ComposableLambda elevationHigh;

    public static final ComposableLambda elevationLow;

    public static final ComposableLambda iconSizeLarge;

    public static final ComposableLambda iconSizeMedium;

    public static final ComposableLambda iconSizeSmall;

    public static final ComposableLambda iconSizeXLarge;

    public static final ComposableLambda shapeLarge;

    public static final ComposableLambda shapeMedium;

    public static final ComposableLambda shapeSmall;

    public static final ComposableLambda shapeXLarge;

    public static final ComposableLambda typographyBody;

    static {
        // The fields are assigned once at class initialization, so every use shares the same
        // lambda instances.
        SwitchLambda switchLambda = new SwitchLambda(26);
        iconSizeSmall = new ComposableLambdaImpl(1077862813, false, switchLambda);
        SwitchLambda switchLambda2 = new SwitchLambda(27);
        iconSizeMedium = new ComposableLambdaImpl(1858777684, false, switchLambda2);
        SwitchLambda switchLambda3 = new SwitchLambda(28);
        iconSizeLarge = new ComposableLambdaImpl(2109483639, false, switchLambda3);
        SwitchLambda switchLambda4 = new SwitchLambda(29);
        iconSizeXLarge = new ComposableLambdaImpl(2141997263, false, switchLambda4);
        StyleComposables styleComposables = new StyleComposables(0);
        shapeSmall = new ComposableLambdaImpl(-598401251, false, styleComposables);
        StyleComposables styleComposables2 = new StyleComposables(1);
        shapeMedium = new ComposableLambdaImpl(-1536076049, false, styleComposables2);
        StyleComposables styleComposables3 = new StyleComposables(2);
        shapeLarge = new ComposableLambdaImpl(-1191247887, false, styleComposables3);
        StyleComposables styleComposables4 = new StyleComposables(3);
        shapeXLarge = new ComposableLambdaImpl(217835245, false, styleComposables4);
        StyleComposables styleComposables5 = new StyleComposables(4);
        elevationLow = new ComposableLambdaImpl(-1645760190, false, styleComposables5);
        StyleComposables styleComposables6 = new StyleComposables(5);
        elevationHigh = new ComposableLambdaImpl(1701155140, false, styleComposables6);
        DispatchLambda dispatchLambda = new DispatchLambda(16);
        typographyBody = new ComposableLambdaImpl(-1954960480, false, dispatchLambda);
        StyleComposables styleComposables7 = new StyleComposables(6);
        colorSurface = new ComposableLambdaImpl(1068624570, false, styleComposables7);
        StyleComposables styleComposables8 = new StyleComposables(7);
        colorOnSurface = new ComposableLambdaImpl(609989051, false, styleComposables8);
    }

    /**
     * i carries the caller's change bits, three per parameter: mask 6 for type, 48 for items and
     * 384 for the modifier.
     */
    public static final void Section(final GeometryType type, final List items, Modifier paddingProvider, Composer composer, int i) {
        int dirty;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1293931839);
        // mark which parameters changed since the last composition
        if ((i & 6) == 0) {
            // Bits 4 and 2 record whether type changed or stayed the same, compared by ordinal.
            // The next two checks do the same with 32/16 for items and 256/128 for the modifier.
            dirty = i | (composerImpl.changed(type.ordinal()) ? 4 : 2);
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composerImpl.changedInstance(items) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composerImpl.changed(paddingProvider) ? 256 : 128;
        }
        // Mask 147 covers the low bit 1 and the unchanged bits of all three parameters. For
        // example, nothing changed gives dirty 146, so the group may skip; a changed list gives
        // 162, which masks to 130 and forces a run.
        if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
            // Clipping keeps the canvas drawing inside the modifier's bounds.
            Modifier paddedModifier = androidx.compose.ui.draw.ClipKt.clipToBounds(paddingProvider);
            // The drawing lambda is rebuilt when the list instance changes, when type is marked
            // changed (dirty & 14 == 4), or on first composition when nothing is remembered yet.
            boolean changed = composerImpl.changedInstance(items) | ((dirty & 14) == 4);
            Object content = composerImpl.rememberedValue();
            if (changed || content == Composer.Companion.getEmpty()) {
                content = new ListLambda(3, items, type);
                composerImpl.updateRememberedValue(content);
            }
            ModifierHelpers.canvas(paddedModifier, (kotlin.jvm.functions.Function1) content, composerImpl, 0);
        } else {
            // Skipping leaves the previously emitted content in place.
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // endRestartGroup returns null when this group cannot be restarted, and then nothing
            // is registered.
            scope.updateScope(new app.dispatch.ComposableLambda(i, 24, type, items, paddingProvider));
        }
    }
}
