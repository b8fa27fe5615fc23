/*
 * Supplies the three-argument composable bodies of the coordinates dialog, each bound to a
 * CoordinatesDetailsFragment and a kind fixed at construction. Compose calls invoke with a scope,
 * the composer and change flags. Kind 0 builds the fragment's layout config and then a
 * dialog-style action bar titled with the coordinates string. Every other kind lays out a
 * SplitPane whose content is a MultiLambda over the same fragment.
 */
package app.coordinates;

import com.dradenia.gis.t4gis.R;

import app.lambda.MultiLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import g0.u_2;

import kotlin.jvm.functions.Function3;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;


/**
 * Content lambdas of the coordinates dialog, the body is selected by {@code kind}.
 */
public final class DialogContentLambda implements Function3 {
    public final CoordinatesDetailsFragment fragment;
    public final int kind;

    /**
     * Kind is not checked here: 0 selects the action-bar body and any other value, negative
     * included, falls to the split-pane body.
     */
    public DialogContentLambda(CoordinatesDetailsFragment coordinatesDetailsFragment, int i) {
        this.kind = i;
        this.fragment = coordinatesDetailsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue;
        CoordinatesDetailsFragment coordinatesDetailsFragment = this.fragment;
        Unit voidValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                u_2 boxScope = (u_2) obj;
                ComposerImpl composer = (ComposerImpl) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // getClass on a null scope throws NullPointerException, so a missing scope fails
                // before anything is drawn.
                boxScope.getClass();
                // Runs the body unless the flags masked with 17 equal exactly 16 and the composer
                // reports skipping; flags 16 while skipping reuse earlier output, flags 17 redraw.
                if ((intValue2 & 17) != 16 || !composer.getSkipping()) {
                    // Runs on every pass that is not skipped, before the action bar is emitted.
                    coordinatesDetailsFragment.createLayoutConfig(composer);
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.coordinates, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composer, 64, 252);
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            default:
                u_2 boxScope2 = (u_2) obj;
                Composer composer2 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                boxScope2.getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer2;
                // Same skip rule as kind 0, applied after casting the composer to ComposerImpl to
                // read its skipping state.
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    // The inner lambda is remembered in the composer under a fixed key and
                    // tracked, so it is looked up again on recomposition.
                    ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl, 1622978497, true, new MultiLambda(coordinatesDetailsFragment, 29)), null, null, null, null, composerImpl, 6, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
