package pb;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.settings.ui2.SettingsSearchFragment;
import app.state.BackupOperationState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of SettingsSearchFragment.renderSearchResult: when its scope is recomposed, it
 * renders the same item again with the changed flags it was first called with (low bit forced on,
 * as a recomposition). kind is the selector the caller passes (17 for this restart).
 */
public final class a_2 implements Function2<Composer, Integer, Unit> {
    public final SettingsSearchFragment fragment;
    public final BackupOperationState item;
    public final int changed;
    public final int kind;

    public a_2(SettingsSearchFragment fragment, BackupOperationState item, int changed, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        fragment.renderSearchResult(item, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
