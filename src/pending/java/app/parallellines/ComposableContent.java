/*
 * Composable content for the parallel-lines dialog, chosen by id: id 0 draws a fullscreen header
 * with the title and a cross icon, and any other id draws a content surface whose body receives
 * the current software keyboard controller and the fragment. Each branch skips its work when
 * Compose reports unchanged parameters and is already skipping. The header's close action is a
 * remembered ToggleAction, which refreshes the fragment's view model.
 */
package app.parallellines;

import com.dradenia.gis.t4gis.R;

import app.attributetable.ComposeLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;


import kotlin.Unit;

import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableContent implements Function3 {
    public final int id;
    public final ParallelLinesFragment fragment;

    public ComposableContent(ParallelLinesFragment parallelLinesFragment, int i) {
        this.id = i;
        this.fragment = parallelLinesFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        ParallelLinesFragment parallelLinesFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // When (flags & 17) equals 16, the parameters are known unchanged; together with a
                // skipping composer, the group is skipped. For example, flags 16 while skipping
                // goes to skipToGroupEnd, while flags 17 always composes.
                if ((((intValue & 17) != 16 || !((ComposerImpl) composer).getSkipping()) ? 1 : 0) != 0) {
                    // Runs before the header is emitted, on the same composer.
                    parallelLinesFragment.createLayoutConfig(composer);
                    DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                    StyledText styledText = new StyledText(R.string.parallel_lines, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    boolean h = composerImpl.changedInstance(parallelLinesFragment);
                    Object L = composerImpl.rememberedValue();
                    // close action is remembered until the fragment instance changes
                    if (h || L == Composer.Companion.getEmpty()) {
                        L = new ToggleAction(parallelLinesFragment, 1);
                        composerImpl.updateRememberedValue(L);
                    }
                    // The remembered action is passed as the header's Function0 argument, so
                    // recomposition reuses one instance for the same fragment.
                    ComposablesKt.HeaderBar(dialogVariant, styledText, resourceImage, (Function0) L, null, 0L, 0L, null, composer, 64, 240);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return unit;
            // Every id other than 0 takes this branch.
            default:
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if ((((intValue2 & 17) != 16 || !((ComposerImpl) composer2).getSkipping()) ? 1 : 0) != 0) {
                    // Reads the keyboard controller from the composition local here, so the
                    // surface body gets it as a plain value.
                    SoftwareKeyboardController layerSource = (SoftwareKeyboardController) ((ComposerImpl) composer2).consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
                    // The fixed key lets Compose match this lambda's group across recompositions.
                    ComposablesKt.ContentSurface(ComposableLambdaKt.composableLambda(composer2, 1098464003, true, new ComposeLambda(5, layerSource, parallelLinesFragment)), null, null, null, null, composer2, 6, 30);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return unit;
        }
    }
}
