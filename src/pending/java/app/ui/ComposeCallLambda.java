/*
 * Packs three different composable calls into one Function2, chosen by the constructor used. Kind
 * 0 calls ScreenFooter.show, kind 1 calls ScreenUtils.showSymbol, and kind 2 calls the fragment's
 * renderClientDetails. The four Object slots hold different values per kind and are cast back in
 * invoke, so each slot's type must match the branch that reads it.
 */
package app.ui;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import app.request.VoidValue;
import footer.FooterModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layout.LayoutScope;
import app.ntrip.ui.NtripSingleClientFragment;
import tasks.TaskState;
import toolbar.ToolbarState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ComposeCallLambda implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2. invoke treats any value other than 0 or 1 as the
     * client-details branch.
     */
    public final int kind;
    public final Object target;
    public final Object model;
    public final Object detail;
    public final Object content;
    public final boolean enabled;
    public final int changedFlags;

    /**
     * The changed argument is not kept. defaultFlags becomes changedFlags, which invoke later
     * passes as the last argument of ScreenFooter.show.
     */
    public ComposeCallLambda(Function0 onClick, FooterModel footerModel, String text, Modifier layoutModifier, boolean enabled, int changed, int defaultFlags) {
        this.kind = 0;
        this.target = onClick;
        this.model = footerModel;
        this.detail = text;
        this.content = layoutModifier;
        this.enabled = enabled;
        this.changedFlags = defaultFlags;
    }

    /**
     * Here detail holds the task state and content holds the layout scope; invoke hands them on as
     * the third and fourth arguments of renderClientDetails.
     */
    public ComposeCallLambda(NtripSingleClientFragment ntripSingleClientFragment, NtripCasterParams ntripCasterParams, boolean enabled, TaskState taskState, LayoutScope layoutScope, int changedFlags) {
        this.kind = 2;
        this.target = ntripSingleClientFragment;
        this.model = ntripCasterParams;
        this.enabled = enabled;
        this.detail = taskState;
        this.content = layoutScope;
        this.changedFlags = changedFlags;
    }

    public ComposeCallLambda(boolean enabled, ToolbarState toolbarState, Function0 onClick, SymbolData symbolData, ComposableLambda composableLambda, int changedFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.model = toolbarState;
        this.target = onClick;
        this.detail = symbolData;
        this.content = composableLambda;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changedFlags = this.changedFlags;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object content = this.content;
        Object detail = this.detail;
        Object model = this.model;
        Object target = this.target;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // For this kind the changed argument is always updateChangedFlags(1), while the
                // stored flags go into the separate default-flags position.
                ScreenFooter.show((Function0) target, (FooterModel) model, (String) detail, (Modifier) content, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.changedFlags);
                return voidValue;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is set on the stored flags before updateChangedFlags maps them.
                ScreenUtils.showSymbol(this.enabled, (ToolbarState) model, (Function0) target, (SymbolData) detail, (ComposableLambda) content, composer2, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return voidValue;
            // Reached for kind 2; its flags are built the same way as for kind 1.
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ((NtripSingleClientFragment) target).renderClientDetails((NtripCasterParams) model, this.enabled, (androidx.compose.foundation.ScrollState) detail, (androidx.compose.foundation.layout.PaddingValues) content, composer3, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return voidValue;
        }
    }
}
