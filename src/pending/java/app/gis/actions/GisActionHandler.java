/*
 * Routes a composable call, given as a Composer and an Integer of changed flags, to one of the
 * activity's draw methods. Most kinds null-check the flags and forward the result of
 * updateChangedFlags(1) with the same composer. Kinds 4 and 5 instead test the flags to decide
 * whether to compose or skip the group. Kind 4 composes the theme around a new kind 5 handler for
 * the same activity, so the outer and inner calls draw into one activity instance.
 */
package app.gis.actions;

import com.dradenia.locus.gis.core.MainActivityGis;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * One handler for many panel parts; kind picks which activity draw method runs with the given
 * composer.
 */
public final class GisActionHandler implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MainActivityGis activity;

    /**
     * The handler keeps this activity reference for its whole lifetime, so every composition call
     * it handles draws into the same activity.
     */
    public GisActionHandler(MainActivityGis mainActivityGis, int i) {
        this.kind = i;
        this.activity = mainActivityGis;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        MainActivityGis activity = this.activity;
        Composer composer = (Composer) o;
        // The cast happens before kind is checked, so a second argument that is not an Integer
        // fails with ClassCastException in every kind.
        Integer changed = (Integer) o1;
        // Kinds 0 to 3, 6, 7 and the default differ only in which draw method they call; any kind
        // not listed, negative ones included, reaches the default and draws the layers button.
        switch (kind) {
            case 0:
                {
                    // These kinds ignore the incoming flags beyond a null check and always pass
                    // the result of k1.r_2.y(1).
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    activity.drawFilterButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
            case 1:
                {
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    activity.drawGnssWarning(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
            case 2:
                {
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    activity.drawExpandButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
            case 3:
                {
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    activity.drawMapOverlay(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
            case 4:
                {
                    // Unboxing throws NullPointerException for a null flags value, which matches
                    // the null check the other kinds make.
                    int flags = changed;
                    int index = MainActivityGis.DEFAULT_INDEX;
                    // mustCompose is false only when the low two bits equal 2, e.g. flags 2 or 6;
                    // flags 0, 1 and 3 give true.
                    boolean mustCompose = (flags & 3) != 2;
                    int changedBit = flags & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The group is skipped only when the flags report no change and the composer
                    // is in a skipping pass; otherwise the content is composed.
                    if (mustCompose || !composerImpl.getSkipping()) {
                        // Kind 4 wraps a new kind 5 handler for the same activity in the theme.
                        AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 1767696363, true, new GisActionHandler(activity, 5)), composerImpl, 48, 1);
                    } else {
                        // Skipping to the group end keeps what was composed last time for this
                        // group, so nothing inside it is drawn again.
                        composerImpl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 5:
                {
                    int flags = changed;
                    int index = MainActivityGis.DEFAULT_INDEX;
                    boolean mustCompose = (flags & 3) != 2;
                    int changedBit = flags & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (mustCompose || !composerImpl.getSkipping()) {
                        // The floating button is drawn before the map controls, and both get 0
                        // instead of the incoming flags.
                        activity.drawFloatingButton(0, composerImpl);
                        activity.drawMapControls(0, composerImpl);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 6:
                {
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    // Kinds 6 and 7 each call one of the two methods kind 5 calls, passing updated
                    // flags rather than 0.
                    activity.drawMapControls(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
            case 7:
                {
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    activity.drawFloatingButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
            default:
                {
                    changed.getClass();
                    int index = MainActivityGis.DEFAULT_INDEX;
                    activity.drawLayersButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return voidValue;
                }
        }
    }

    /**
     * The marker argument is ignored; this behaves exactly like the two-argument constructor.
     */
    public GisActionHandler(MainActivityGis mainActivityGis, int marker, int i) {
        this.kind = i;
        this.activity = mainActivityGis;
    }
}
