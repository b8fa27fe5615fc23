package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.settings.ui2.SettingsSearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of SettingsSearchFragment.M0: when its scope is recomposed, it reruns M0 with the
 * same onBack and the changed flags it was first called with (low bit forced on, as a
 * recomposition). kind is the selector the caller passes (6 for this restart).
 */
public final class u1_2 implements Function2<Composer, Integer, Unit> {
    public final SettingsSearchFragment fragment;
    public final Function0<Unit> onBack;
    public final int changed;
    public final int kind;

    public u1_2(SettingsSearchFragment fragment, Function0<Unit> onBack, int changed, int kind) {
        this.fragment = fragment;
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        fragment.M0(RecomposeScopeImplKt.updateChangedFlags(changed | 1), onBack, composer);
        return Unit.INSTANCE;
    }
}
