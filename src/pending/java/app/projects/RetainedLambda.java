/*
 * Shared restart callback for several composables. It stores a receiver, two arguments and the
 * changed flags, and on recomposition calls the composable that the variant selects, passing those
 * values back. Variants 0 and 1 restart ProjectsFragment's sample and project rows, 2 the export
 * coordinate system view, 3 ProjectSettingsFragment's input field, and 6 the selection box. Any
 * value above 7 restarts the NTRIP parameter content.
 */
package app.projects;

import app.crs3.CrsEntity;
import app.export7.ExportOptionsKt;
import app.export7.ProjectExportViewModel;
import app.ntrip.ui.NtripEditParamsFragment;
import app.project.screen.ProjectSettingsFragment;
import app.util9.AppUtils;

import app.tasks.v2_2;


import app.compose.lazy.w_2;


import kotlin.Unit;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

/**
 * Restarts one of several composables on recomposition; the variant selects which one.
 */
public final class RetainedLambda implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final Object receiver;

    public final Object firstArg;

    public final Object secondArg;

    public final int changed;

    /**
     * The arguments come in the order changed, variant, then the three objects. The objects are
     * stored untyped and cast back in each branch.
     */
    public RetainedLambda(int changed, int variant, Object receiver, Object firstArg, Object secondArg) {
        this.variant = variant;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object receiver = this.receiver;
        // Each branch casts the stored objects to the types its target expects; an object of any
        // other type throws ClassCastException when the scope restarts.
        switch (variant) {
            case 0: {
                // updateChangedFlags(changed | 1) sets bit 0 so that the restarted call runs
                // instead of skipping.
                Composer composer = (Composer) composerArg;
                ((ProjectsFragment) receiver).sampleItem((androidx.compose.foundation.lazy.LazyItemScope) firstArg, (SampleItem) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((ProjectsFragment) receiver).projectItem((androidx.compose.foundation.lazy.LazyItemScope) firstArg, (DefaultProject) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ExportOptionsKt.ExportCoordsSystem((v2_2) receiver, (ProjectExportViewModel) firstArg, (CrsEntity) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((ProjectSettingsFragment) receiver).showInputField((androidx.compose.foundation.lazy.LazyListState) firstArg, (PaddingValues) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                u0.j_2.c((s0.g_2) receiver, (w0.d_2) firstArg, (kotlin.jvm.functions.Function0) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 5: {
                // Here 1 is OR-ed in after updateChangedFlags, so the force bit is added to the
                // adjusted flags rather than passed through the update.
                Composer composer = (Composer) composerArg;
                ((ComposableLambda) receiver).invoke(firstArg, secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed) | 1);
                return unit;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                AppUtils.renderSelectionBox((Modifier) receiver, (androidx.compose.runtime.e_2) firstArg, (ComposableLambda) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                ((x1.c_2) receiver).b(firstArg, (ComposableLambda) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            default: {
                // Every variant beyond 7 lands here.
                Composer composer = (Composer) composerArg;
                ((NtripEditParamsFragment) receiver).ParamsContent((androidx.compose.foundation.ScrollState) firstArg, (PaddingValues) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
        }
    }
}
