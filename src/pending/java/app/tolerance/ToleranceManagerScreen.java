/*
 * Supplies the manager's dialog content as a three-argument composable lambda. The default mode
 * calls the fragment's createLayoutConfig, then builds a FULLSCREEN SearchActions with the
 * tolerances_manager title, a cross icon, a remembered callback bound to the fragment's dismiss(),
 * and nested content. That content is a new ToleranceManagerScreen in mode 0, which calls the
 * fragment's showMenu. So the default mode always comes first, and mode 0 runs only inside it.
 */
package app.tolerance;

import com.dradenia.gis.t4gis.R;

import app.license.DispatchFunction;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Fullscreen dialog content of the tolerances manager.
 */
public final class ToleranceManagerScreen implements kotlin.jvm.functions.Function3 {

    public final int mode;
    public final TolerancesManagerFragment fragment;

    public ToleranceManagerScreen(TolerancesManagerFragment tolerancesManagerFragment, int mode) {
        this.mode = mode;
        this.fragment = tolerancesManagerFragment;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changedFlags) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                int changed = (Integer) changedFlags;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // With bits 0x11 equal to 16 the parameters count as unchanged, and if the
                // composer is also skipping the previous output is kept.
                if ((changed & 0x11) != 16 || !composerImpl.getSkipping()) {
                    this.fragment.showMenu(0, composerImpl);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int changed = (Integer) changedFlags;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 0x11) != 16 || !composerImpl.getSkipping()) {
                    TolerancesManagerFragment tolerancesManagerFragment = this.fragment;
                    // The config call comes before the dialog is built, on every non-skipped
                    // composition.
                    tolerancesManagerFragment.createLayoutConfig(composerImpl);

                    DialogVariant variant = DialogVariant.FULLSCREEN;
                    StyledText title = new StyledText(R.string.tolerances_manager, new StyledText[0], 0L, 252);
                    ResourceImage icon = new ResourceImage(R.drawable.ic_cross_2, null, 6);

                    boolean fragmentChanged = composerImpl.changedInstance(tolerancesManagerFragment);
                    Object onDismiss = composerImpl.rememberedValue();
                    // The DispatchFunction pointing at dismiss() is created only when the fragment
                    // instance changes or the slot is empty. Otherwise the remembered one is
                    // reused, so the dialog sees a stable callback.
                    if (fragmentChanged || onDismiss == Composer.Companion.getEmpty()) {
                        onDismiss = new DispatchFunction(0, tolerancesManagerFragment, TolerancesManagerFragment.class,
                                "dismiss", "dismiss()V", 0, 24);
                        composerImpl.updateRememberedValue(onDismiss);
                    }

                    // The nested content is wrapped by composableLambda with a fixed key and
                    // tracking on, so Compose can follow it across recompositions.
                    ComposablesKt.SearchActions(variant, title, icon, (kotlin.jvm.functions.Function0) onDismiss,
                            ComposableLambdaKt.composableLambda(composerImpl, 1494532927, true, new ToleranceManagerScreen(tolerancesManagerFragment, 0)),
                            0L, 0L, null, composerImpl, 24640, 224);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
