/*
 * Packs five composable calls into one Function2, dispatched on kind. 0 calls
 * AuthHost.renderLayout, 1 calls ScreenUtils.showScreen, 2 calls NewsScreens.newsList, 3 provides
 * a layout direction around a ProvidedContent lambda, and any other value invokes a stored
 * ComposableLambda. Six Object slots carry different values per kind and are cast back in invoke,
 * so constructor and branch must agree on each slot's type. The general constructor takes kind
 * from the caller; the others fix it at 0, 3 or 4.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import app.request.VoidValue;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import holders.ItemState;
import java.util.List;
import androidx.compose.foundation.layout.PaddingValues;
import layout.Spacing;
import changelog.NewsScreens;
import platform.Locals;
import toolbar.ToolbarState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.runtime.CompositionLocalKt;

public final class MultiBranchLambda implements Function2 {
    public final int kind;
    public final int changedFlags;
    public final Object target;
    public final Object source;
    public final Object callback;
    public final Object slot;
    public final Object options;
    public final Object payload;

    /**
     * The changed argument is dropped. The first parameter becomes changedFlags and later goes to
     * renderLayout as its first argument, while the call's own flags are updateChangedFlags(1).
     */
    public MultiBranchLambda(int changedFlags, ComposableLambda header, ComposableLambda footer, Function2 primaryAction, Function2 secondaryAction, Spacing spacing, ComposableLambda content, int changed) {
        this.kind = 0;
        this.changedFlags = changedFlags;
        this.target = header;
        this.source = footer;
        this.callback = primaryAction;
        this.slot = secondaryAction;
        this.options = spacing;
        this.payload = content;
    }

    /**
     * kind comes straight from the caller. Any value outside 0 to 3 reaches the default branch,
     * which expects a ComposableLambda in target and a Boolean in payload.
     */
    public MultiBranchLambda(Object target, Object source, Object payload, Object callback, Object slot, Object options, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.payload = payload;
        this.callback = callback;
        this.slot = slot;
        this.options = options;
        this.changedFlags = changedFlags;
    }

    public MultiBranchLambda(ComposableLambda composableLambda, Object source, Boolean value, Object callback, Object slot, Object options, int changedFlags) {
        this.kind = 4;
        this.target = composableLambda;
        this.source = source;
        this.payload = value;
        this.callback = callback;
        this.slot = slot;
        this.options = options;
        this.changedFlags = changedFlags;
    }

    /**
     * payload holds the layout direction, callback the footer spec, slot the Function3, target the
     * first lambda, options the item state and source the second lambda.
     */
    public MultiBranchLambda(LayoutDirection layoutDirection, FooterSpec footerSpec, Function3 function3, ComposableLambda composableLambda, ItemState itemState, int changedFlags, ComposableLambda secondLambda) {
        this.kind = 3;
        this.payload = layoutDirection;
        this.callback = footerSpec;
        this.slot = function3;
        this.target = composableLambda;
        this.options = itemState;
        this.changedFlags = changedFlags;
        this.source = secondLambda;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changedFlags = this.changedFlags;
        Object source = this.source;
        Object options = this.options;
        Object slot = this.slot;
        Object callback = this.callback;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                AuthHost.renderLayout(this.changedFlags, (ComposableLambda) target, (ComposableLambda) source, (Function2) callback, (Function2) slot, (Spacing) options, (ComposableLambda) payload, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
            // Slots are read as modifier, screen state, symbol data, measure policy and two
            // toolbar states.
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ScreenUtils.showScreen((Modifier) target, (ScreenState) source, (SymbolData) payload, (MeasurePolicy) callback, (ToolbarState) slot, (ToolbarState) options, composer2, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return voidValue;
            // target must be a NewsScreens instance; the other slots become the activity, list,
            // list state, padding and modifier.
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ((NewsScreens) target).newsList((FragmentActivity) source, (List) payload, (LazyListState) callback, (PaddingValues) slot, (Modifier) options, composer3, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return voidValue;
            case 3:
                LayoutDirection layoutDirection = (LayoutDirection) payload;
                FooterSpec footerSpec = (FooterSpec) callback;
                Function3 function3 = (Function3) slot;
                ComposableLambda composableLambda = (ComposableLambda) target;
                ItemState itemState = (ItemState) options;
                ComposableLambda secondLambda = (ComposableLambda) source;
                Composer composer4 = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // With changed 2, 2 & 3 = 2, so rendering happens only if the composer is not
                // skipping; low bits 0, 1 or 3 always render.
                boolean shouldRender = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer4;
                if (shouldRender || !composerImpl.getSkipping()) {
                    // The provided layout direction applies inside the ProvidedContent lambda.
                    // That lambda is wrapped under key 110834679 with tracking on and receives the
                    // stored changedFlags.
                    CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(layoutDirection), ComposableLambdaKt.composableLambda(composerImpl, 110834679, true, new ProvidedContent(footerSpec, function3, composableLambda, itemState, this.changedFlags, secondLambda)), composerImpl, 56);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            // Reached for kind 4 and any unknown kind. Here bit 0 is ORed after
            // updateChangedFlags, not before as in the other branches.
            default:
                Boolean value = (Boolean) payload;
                Composer composer5 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ((ComposableLambda) target).invoke(this.source, value, this.callback, this.slot, this.options, composer5, RecomposeScopeImplKt.updateChangedFlags(changedFlags) | 1);
                return voidValue;
        }
    }
}
