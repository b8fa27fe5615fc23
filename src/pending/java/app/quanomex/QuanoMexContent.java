/*
 * Compose content lambda for a box scope in the offset fragment. Variant 0 draws a fullscreen
 * header through SearchActions, with the offset_polygon_edges title and a cross icon whose click
 * runs ButtonClickAction variant 1. Any other variant draws a SplitPane whose content is a
 * ComposeLambda (variant 4) built from the fragment and the current software keyboard controller.
 * Both branches skip their body when the changed flags and the composer allow it.
 */
package app.quanomex;

import app.attributetable.ComposeLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;


import kotlin.Unit;


import z2.z1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class QuanoMexContent implements Function3 {

    public final int variant;
    public final OffsetQuanoMexFragment fragment;

    public QuanoMexContent(OffsetQuanoMexFragment offsetQuanoMexFragment, int i) {
        this.variant = i;
        this.fragment = offsetQuanoMexFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                u_2 boxScope = (u_2) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Throws if the box scope is null; the scope is not used otherwise.
                boxScope.getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The body is skipped only when (flags & 17) == 16 and the composer is skipping;
                // for example flags 16 with skipping on go to skipToGroupEnd, while flags 17
                // always run the body.
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    this.fragment.createLayoutConfig(composerImpl);
                    // remember the close action while the fragment stays the same
                    boolean changed = composerImpl.changedInstance(this.fragment);
                    Object onClose = composerImpl.rememberedValue();
                    // A new callback is made only when the fragment instance changed or nothing
                    // has been remembered yet (the Empty marker), so recompositions reuse the same
                    // close action.
                    if (changed || onClose == Composer.Companion.getEmpty()) {
                        onClose = new ButtonClickAction(this.fragment, 1);
                        composerImpl.updateRememberedValue(onClose);
                    }
                    ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, new StyledText(R.string.offset_polygon_edges, new StyledText[0], 0L, 252), new ResourceImage(R.drawable.ic_cross_2, null, 6), (Function0) onClose, null, 0L, 0L, null, composerImpl, 64, 240);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                u_2 boxScope2 = (u_2) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                boxScope2.getClass();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 17) != 16 || !composerImpl2.getSkipping()) {
                    OffsetQuanoMexFragment offsetQuanoMexFragment = this.fragment;
                    // The keyboard controller is read from its composition local here, in the
                    // outer scope, and passed into the inner lambda together with the fragment.
                    ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl2, 1196604010, true, new ComposeLambda(4, (SoftwareKeyboardController) composerImpl2.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController()), offsetQuanoMexFragment)), null, null, null, null, composerImpl2, 6, 30);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
