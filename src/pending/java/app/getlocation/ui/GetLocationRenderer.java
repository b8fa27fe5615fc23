/*
 * Draws a clickable Compose list row for a GetLocationValue and links it to the activity that
 * hosts it. renderLocation finds the activity from the local Context. It builds headline and
 * supporting slots from the value and a trailing slot from the activity and hostResult. It caches
 * a click handler and a result callback in the composition, so they are rebuilt only when their
 * inputs change. The callback runs as a DisposableEffect, and the restart scope calls
 * renderLocation again with the same arguments.
 */
package app.getlocation.ui;

import app.tasks.ModifierHelpers;


import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.export.ResultCallbackLambda;
import app.media.AppUtils;
import app.results.ResultKeyLambda;
import app.ui.helpers.UiHelpers;

import com.dradenia.locus.features.getLocation.GetLocationValue;
import androidx.compose.runtime.RecomposeScopeImplKt;

import compat.SearchParams;


import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;



public final class GetLocationRenderer {
    public static final GetLocationRenderer instance = new GetLocationRenderer();

    public final void renderLocation(GetLocationValue value, Function1 updateLocation, String hostResult, SearchParams dialogRequest, Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImplY = (ComposerImpl) composer;
        composerImplY.startRestartGroup(518918941);
        // value adds 4 if changed or 2 if not, updateLocation adds 32 or 16, hostResult 256 or
        // 128, and dialogRequest 2048 or 1024; 24576 is always set. With every input unchanged and
        // changed = 0, dirty & 9363 is 2+16+128+1024+8192 = 9362, so the test below fails. A
        // changed value adds 4 instead of 2, and the test passes.
        int dirty = changed | (composerImplY.changedInstance(value) ? 4 : 2) | (composerImplY.changedInstance(updateLocation) ? 32 : 16) | (composerImplY.changed(hostResult) ? 256 : 128) | (composerImplY.changedInstance(dialogRequest) ? 2048 : 1024) | 24576;
        Modifier actualModifier;
        // Skips the body when none of the inputs changed.
        if ((dirty & 9363) != 9362 || !composerImplY.getSkipping()) {
            composerImplY.startDefaults();
            Modifier.Companion unstyled = Modifier.Companion;
            // Bit 0 of changed is set by the restart lambda at the end. Only then, and with valid
            // defaults, is the modifier passed in kept; otherwise the empty Modifier.Companion is
            // used.
            if ((changed & 1) != 0 && !composerImplY.getDefaultsInvalid()) {
                composerImplY.skipToGroupEnd();
                actualModifier = modifier;
            } else {
                actualModifier = unstyled;
            }
            composerImplY.endDefaults();
            FragmentActivity resultHost = app.util.ContextUtils.findActivity((Context) composerImplY.consume(AndroidCompositionLocals_androidKt.getLocalContext()), false);
            // Headline and supporting slots both use LocationRowLambda over the same value, told
            // apart by its last argument, 0 or 1.
            ComposableLambda headlineContent = ComposableLambdaKt.composableLambda(composerImplY, -1087446562, true, new LocationRowLambda(value, 0));
            ComposableLambda supportingContent = ComposableLambdaKt.composableLambda(composerImplY, 1212218012, true, new LocationRowLambda(value, 1));
            ComposableLambda trailingContent = ComposableLambdaKt.composableLambda(composerImplY, -1932916997, true, new ResultKeyLambda(resultHost, hostResult, 3));
            Modifier rowModifier = SizeKt.fillMaxWidth(unstyled, 1.0F).then(actualModifier);
            boolean hostChanged = composerImplY.changedInstance(resultHost);
            // hostResult counts as changed only through these tests. Unchanged gives 128 ^ 384 =
            // 256, which is not above 256, and 128 & 384 is not 256, so a stable key keeps the
            // cached lambdas.
            int hostResultDirty = (dirty & 896) ^ 384;
            boolean changedInstance = (hostResultDirty > 256 && composerImplY.changed(hostResult) || (dirty & 384) == 256) | hostChanged | composerImplY.changedInstance(dialogRequest);
            // The cached handler is replaced when the activity, hostResult or dialogRequest
            // changes, or when the slot still holds the empty marker on first composition.
            Object onClick = composerImplY.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedInstance || onClick == empty) {
                onClick = new okhttp3.internal.connection.a_2(resultHost, hostResult, dialogRequest, 16);
                composerImplY.updateRememberedValue(onClick);
            }
            // The row gets the three content slots and the full-width modifier, made clickable
            // with the cached handler.
            UiHelpers.ComposeListItemLayout(null, headlineContent, null, supportingContent, trailingContent, false, 4.0F, null, false, false,
                    ModifierHelpers.clickable(rowModifier, false, null, (kotlin.jvm.functions.Function0) onClick, 15), composerImplY, 27696, 0, 933);
            // The result callback also depends on updateLocation: (dirty & 112) == 32 holds when
            // its slot reports a change.
            boolean changedInstance2 = composerImplY.changedInstance(resultHost) | (hostResultDirty > 256 && composerImplY.changed(hostResult) || (dirty & 384) == 256) | (dirty & 112) == 32;
            Object onResult = composerImplY.rememberedValue();
            if (changedInstance2 || onResult == empty) {
                onResult = new ResultCallbackLambda(resultHost, hostResult, updateLocation, 18);
                composerImplY.updateRememberedValue(onResult);
            }
            // Keyed on the activity and hostResult, so the effect is disposed and run again when
            // either one changes.
            androidx.compose.runtime.EffectsKt.DisposableEffect(resultHost, hostResult, (Function1) onResult, composerImplY, 0);
        } else {
            composerImplY.skipToGroupEnd();
            actualModifier = modifier;
        }
        ScopeUpdateScope recomposeScope = composerImplY.endRestartGroup();
        // When a restart scope exists, it re-enters renderLocation with bit 0 set in changed,
        // which the defaults check above reads.
        if (recomposeScope != null) {
            Modifier restartModifier = actualModifier;
            recomposeScope.updateScope((c, i) -> {
                renderLocation(value, updateLocation, hostResult, dialogRequest, restartModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
