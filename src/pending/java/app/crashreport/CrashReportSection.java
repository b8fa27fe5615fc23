/*
 * Draws parts of the report result as a two-argument callback taking a Composer and a
 * changed-flags int. Kind 0 re-enters the controller's result screen for the captured outcome;
 * kind 1 draws a clipboard icon whose click handler is a remembered callback bound to the
 * controller and that outcome.
 */
package app.crashreport;

import com.dradenia.gis.t4gis.R;

import app.callbacks.IndexedCallback;
import app.compose.ComposerDefaults;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Composable content for a report outcome: the result screen (kind 0) or the clipboard icon button.
 */
public final class CrashReportSection implements Function2 {

    /**
     * 0 shows the result screen; any other value draws the clipboard icon.
     */
    public final int kind;
    public final CrashReportScreen controller;
    public final UploadOutcome state;

    /**
     * Builds the clipboard-icon variant, kind 1.
     */
    public CrashReportSection(CrashReportScreen controller, UploadOutcome state) {
        this.kind = 1;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        VoidValue unit = VoidValue.INSTANCE;
        Composer $composer = (Composer) obj;
        Integer changedFlags = (Integer) i;
        switch (kind) {
            case 0:
                {
                    // Passes 1 run through updateChangedFlags as the changed mask; the incoming
                    // flags play no part in this branch.
                    controller.showUploadResult(state, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            default:
                {
                    int $dirty = changedFlags;
                    // Drawing is skipped only when the low two bits equal 2 and the composer is
                    // skipping.
                    boolean parametersChanged = ($dirty & 3) != 2;
                    int flags = $dirty & 1;
                    ComposerImpl composerImpl = (ComposerImpl) $composer;
                    if (parametersChanged || !composerImpl.getSkipping()) {
                        ResourceImage icon = new ResourceImage(R.drawable.ic_clipboard, null, 6);
                        // Both checks run because | does not short-circuit; the callback is
                        // rebuilt when either input changed or no value is remembered yet.
                        boolean changed = composerImpl.changed(controller) | composerImpl.changedInstance(state);
                        Object onClick = composerImpl.rememberedValue();
                        if (changed || onClick == ComposerDefaults.EMPTY) {
                            onClick = new IndexedCallback(29, controller, state);
                            composerImpl.updateRememberedValue(onClick);
                        }
                        ComposablesKt.showDropdownMenu(icon, null, false, null, (Function0) onClick, composerImpl, 0, 62);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds the result-screen variant, kind 0.
     */
    public CrashReportSection(CrashReportScreen controller, UploadOutcome state, int kind) {
        this.kind = 0;
        this.controller = controller;
        this.state = state;
    }
}
