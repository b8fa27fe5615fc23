/*
 * Renders parts of the edit parameters dialog for the held fragment, picked by classId: 0 draws a
 * fullscreen title bar with a close icon bound to the view model's checkAndDismiss, any other
 * value draws a SplitPane whose content comes from a DispatchLambda over the fragment. The second
 * argument is the Composer and the third the change flags; both branches skip when nothing changed
 * and the composer allows it.
 */
package app.ntrip.ui;

import com.dradenia.gis.t4gis.R;

import app.features.DispatchLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ParamsDialogRenderer implements kotlin.jvm.functions.Function3 {
    public final int classId;
    public final NtripEditParamsFragment fragment;

    public ParamsDialogRenderer(NtripEditParamsFragment ntripEditParamsFragment, int i) {
        classId = i;
        this.fragment = ntripEditParamsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = classId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final NtripEditParamsFragment ntripEditParamsFragment = this.fragment;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                // Flags 16 mean no parameter changed (16 & 17 == 16); only then may a skipping
                // composer jump past the group.
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    ntripEditParamsFragment.createLayoutConfig(composerImpl);
                    DialogVariant variants = DialogVariant.FULLSCREEN;
                    StyledText styledText = new StyledText(R.string.ntr_edit_parameters, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    NtripEditParamsViewModel viewModel = ntripEditParamsFragment.createViewModel();
                    // changedInstance compares by identity, so a new view model instance yields a
                    // new reference bound to it.
                    boolean changed = composerImpl.changedInstance(viewModel);
                    Object remembered = composerImpl.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // Bound reference to viewModel.checkAndDismiss, later cast to KFunction
                        // and then Function0 so the title bar can call it with no arguments.
                        remembered = new ReceiverActionFunction(0, viewModel, NtripEditParamsViewModel.class, "checkAndDismiss", "checkAndDismiss()V", 0, 1);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    ComposablesKt.SearchActions(variants, styledText, resourceImage, (kotlin.jvm.functions.Function0) ((kotlin.reflect.KFunction) remembered), null, 0L, 0L, null, composerImpl, 64, 240);
                    return unit;
                }
                composerImpl.skipToGroupEnd();
                return unit;
            default:
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 17) != 16 || !composerImpl2.getSkipping()) {
                    // The pane content is a tracked composable lambda with a fixed key, wrapping
                    // DispatchLambda tag 27 over the fragment.
                    ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl2, -1935309029, true, new DispatchLambda(ntripEditParamsFragment, 27)), null, null, null, null, composerImpl2, 6, 30);
                    return unit;
                }
                composerImpl2.skipToGroupEnd();
                return unit;
        }
    }
}
