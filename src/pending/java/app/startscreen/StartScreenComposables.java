/*
 * Composable bodies for the start screen, one per kind. Kind 0 wraps kind 1 in the app theme; kind
 * 1 renders the current start page with a back handler, followed by the header content; kinds 2 to
 * 5 each draw a single filled button labelled close, next, skip or close. Every kind first checks
 * the composer's changed flags and skips its group when nothing changed and skipping is allowed.
 * Click and back callbacks are StartScreenAction instances kept in the composer's remembered slots
 * and rebuilt only when the screen object changes.
 */
package app.startscreen;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;

import app.request.VoidValue;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.util.AppUtilKt;

import app.util2.AppUtils;

import theme.AppTheme;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class StartScreenComposables implements Function2 {
    /**
     * 0 to 4 select a body; any other value draws the close button backed by action kind 7.
     */
    public final int kind;
    public final StartScreen screen;

    public StartScreenComposables(StartScreen startScreen, int i) {
        this.kind = i;
        this.screen = startScreen;
    }

    @Override
    public final Object invoke(Object recomposer, Object effectResult) {
        VoidValue voidValue = VoidValue.INSTANCE;
        StartScreen startScreen = this.screen;
        // Sentinel that rememberedValue returns when a slot holds nothing yet.
        Object obj = Composer.Companion.getEmpty();
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) recomposer;
                int intValue = (Integer) effectResult;
                // The low two bits of the changed mask decide skipping: 2 (binary 10) means no
                // input changed, so with skipping allowed the group is skipped, while 3 or 0 makes
                // the body run.
                boolean changed = (intValue & 3) != 2;
                int i4 = 1 & intValue;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    // The themed content is kind 1 of this class, wrapped as a composable lambda.
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 918557467, true, new StartScreenComposables(startScreen, 1)), composerImpl, 48, 1);
                } else {
                    // skipToGroupEnd keeps the previous output of this group unchanged.
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            case 1:
                Composer composer2 = (Composer) recomposer;
                int intValue2 = (Integer) effectResult;
                boolean changed2 = (intValue2 & 3) != 2;
                int i5 = 1 & intValue2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (changed2 || !composerImpl2.getSkipping()) {
                    // The page is read from the view model's item flow as Compose state, so a new
                    // page value recomposes this body.
                    StartPage startPage = (StartPage) SnapshotStateKt.collectAsState(startScreen.getViewModel().item, EmptyCoroutineContext.INSTANCE, composerImpl2, 0, 1).getValue();
                    if (startPage != null) {
                        // Both branches open a replace group with distinct keys, which keeps slot
                        // positions stable when the page switches between null and present.
                        composerImpl2.startReplaceGroup(1508952404);
                        boolean h = composerImpl2.changed(startScreen);
                        Object L = composerImpl2.rememberedValue();
                        // The back action, StartScreenAction kind 1, is built once and reused
                        // until the screen instance changes or the slot is empty.
                        if (h || L == obj) {
                            L = new StartScreenAction(startScreen, 1);
                            composerImpl2.updateRememberedValue(L);
                        }
                        androidx.activity.compose.BackHandlerKt.BackHandler(false, (Function0) L, composerImpl2, 0, 1);
                        // The page draws its own content after the back handler is installed.
                        startPage.Content(startScreen, composerImpl2, 0);
                        composerImpl2.endReplaceGroup();
                    } else {
                        // With no page the group is empty, so only the header below is drawn.
                        composerImpl2.startReplaceGroup(1508952403);
                        composerImpl2.endReplaceGroup();
                    }
                    // Header content is rendered whether or not a page exists, with a
                    // ScreenFlowCollector that opens the main activity when a LoadingEvent
                    // arrives.
                    StartScreenViewModel viewModel = startScreen.getViewModel();
                    boolean h2 = composerImpl2.changed(startScreen);
                    Object L2 = composerImpl2.rememberedValue();
                    // Like the back action, the collector is remembered and rebuilt only when the
                    // screen changes, so the header does not receive a new lambda on each
                    // recomposition.
                    if (h2 || L2 == obj) {
                        L2 = new ScreenFlowCollector(startScreen, null, 0);
                        composerImpl2.updateRememberedValue(L2);
                    }
                    AppUtils.RenderHeaderContent(viewModel, (Function2) L2, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return voidValue;
            case 2:
                Composer composer3 = (Composer) recomposer;
                int intValue3 = (Integer) effectResult;
                boolean changed3 = (intValue3 & 3) != 2;
                int i6 = 1 & intValue3;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (changed3 || !composerImpl3.getSkipping()) {
                    // Close button; clicking it runs StartScreenAction kind 3, remembered per
                    // screen instance.
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    boolean h3 = composerImpl3.changed(startScreen);
                    Object L3 = composerImpl3.rememberedValue();
                    if (h3 || L3 == obj) {
                        L3 = new StartScreenAction(startScreen, 3);
                        composerImpl3.updateRememberedValue(L3);
                    }
                    // The other button arguments are the same constants in kinds 2 to 5; only the
                    // label and the click action differ.
                    ComposablesKt.StyledButton(ButtonVariant.FILLED, null, styledText, null, false, false, null, 0.0f, 0, null, (Function0) L3, composerImpl3, 518, 0, 1018);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return voidValue;
            case 3:
                Composer composer4 = (Composer) recomposer;
                int intValue4 = (Integer) effectResult;
                boolean changed4 = (intValue4 & 3) != 2;
                int i7 = 1 & intValue4;
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (changed4 || !composerImpl4.getSkipping()) {
                    // Next button wired to StartScreenAction kind 6.
                    StyledText styledText2 = new StyledText(R.string.next, new StyledText[0], 0L, 252);
                    boolean h4 = composerImpl4.changed(startScreen);
                    Object L4 = composerImpl4.rememberedValue();
                    if (h4 || L4 == obj) {
                        L4 = new StartScreenAction(startScreen, 6);
                        composerImpl4.updateRememberedValue(L4);
                    }
                    ComposablesKt.StyledButton(ButtonVariant.FILLED, null, styledText2, null, false, false, null, 0.0f, 0, null, (Function0) L4, composerImpl4, 518, 0, 1018);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return voidValue;
            case 4:
                Composer composer5 = (Composer) recomposer;
                int intValue5 = (Integer) effectResult;
                boolean changed5 = (intValue5 & 3) != 2;
                int i8 = 1 & intValue5;
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if (changed5 || !composerImpl5.getSkipping()) {
                    // Skip button wired to StartScreenAction kind 8.
                    StyledText styledText3 = new StyledText(R.string.skip, new StyledText[0], 0L, 252);
                    boolean h5 = composerImpl5.changed(startScreen);
                    Object L5 = composerImpl5.rememberedValue();
                    if (h5 || L5 == obj) {
                        L5 = new StartScreenAction(startScreen, 8);
                        composerImpl5.updateRememberedValue(L5);
                    }
                    ComposablesKt.StyledButton(ButtonVariant.FILLED, null, styledText3, null, false, false, null, 0.0f, 0, null, (Function0) L5, composerImpl5, 518, 0, 1018);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                return voidValue;
            default:
                Composer composer6 = (Composer) recomposer;
                int intValue6 = (Integer) effectResult;
                boolean changed6 = (intValue6 & 3) != 2;
                int i9 = 1 & intValue6;
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if (changed6 || !composerImpl6.getSkipping()) {
                    // A second close button, this one running StartScreenAction kind 7 rather than
                    // kind 3.
                    StyledText styledText4 = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    boolean h6 = composerImpl6.changed(startScreen);
                    Object L6 = composerImpl6.rememberedValue();
                    if (h6 || L6 == obj) {
                        L6 = new StartScreenAction(startScreen, 7);
                        composerImpl6.updateRememberedValue(L6);
                    }
                    ComposablesKt.StyledButton(ButtonVariant.FILLED, null, styledText4, null, false, false, null, 0.0f, 0, null, (Function0) L6, composerImpl6, 518, 0, 1018);
                } else {
                    composerImpl6.skipToGroupEnd();
                }
                // Every branch returns VoidValue, whether it drew or skipped.
                return voidValue;
        }
    }
}
