/*
 * Builds the start screen's Compose pieces: one StartScreenContent object is a three-argument
 * lambda, and the variant number fixed at construction picks which body d runs. The bodies cover
 * top bars with a close icon, split-pane content, a start button and a pair of crash-report
 * buttons. Each body skips its work when Compose reports nothing changed and the composer is
 * skipping. Each body remembers its click callbacks against the shared StartScreen, so a callback
 * is rebuilt only when that screen instance changes.
 */
package app.startscreen;

import android.content.Context;

import app.common.AppContext;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;


// Composable parts of the start screen, chosen by the variant given on creation
public final class StartScreenContent implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the body in d: 0 to 5 map to distinct bodies, and every other value falls through to
     * the crash-report buttons.
     */
    public final int variant;
    /**
     * The screen passed to every click callback and to the PathLayer content lambdas.
     */
    public final StartScreen screen;

    public StartScreenContent(StartScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    /**
     * Unlike the static bodies, this reads the screen from the instance field, and d passes it no
     * screen argument.
     */
    private Object initializingTopBar(Object scope, Composer composer, int changed) {
        StartScreen screen = this.screen;
        // Calling getClass throws NullPointerException on a null scope, so a missing scope fails
        // here before anything is emitted.
        scope.getClass();
        // Work is skipped only when the masked bits equal exactly 16 and the composer is skipping;
        // for example changed=16 gives 16&17=16, so the flag is false, while changed=17 gives 17,
        // so the body runs.
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            StyledText title = new StyledText(R.string.initializing, new StyledText[0], 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean screenChanged = impl.changedInstance(screen);
            // The slot holds the callback from the last composition; reusing it keeps the onClose
            // identity stable, so SearchActions is not handed a new lambda each time.
            Object onClose = impl.rememberedValue();
            // A fresh callback is built on first composition, when the slot is empty, or when a
            // different StartScreen instance arrives; otherwise the stored one is reused.
            if (screenChanged || onClose == Composer.Companion.getEmpty()) {
                onClose = new StartScreenAction(screen, 0);
                impl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, title, closeIcon, (Function0) onClose, null, 0L, 0L, null, impl, 6, 240);
        } else {
            // Skipping must still advance the composer past this group, or the slot table would
            // fall out of step with later groups.
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

    private static Object initializingContent(Object scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            // The content lambda is keyed by a fixed number, so Compose can match it across
            // recompositions; PathLayer is built with screen and selector 2.
            ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(impl, -112882871, true, new PathLayer(screen, 2)), null, null, null, null, impl, 6, 30);
        } else {
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

    private static Object startButton(Object scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            StyledText text = new StyledText(R.string.start, new StyledText[0], 0L, 252);
            boolean screenChanged = impl.changedInstance(screen);
            Object onStart = impl.rememberedValue();
            // Same remember-or-rebuild rule as the top bars, so the start button's click handler
            // changes only with the screen instance.
            if (screenChanged || onStart == Composer.Companion.getEmpty()) {
                onStart = new StartScreenAction(screen, 4);
                impl.updateRememberedValue(onStart);
            }
            ComposablesKt.StyledButton(ButtonVariant.FILLED, null, text, null, false, false, null, 0.0F, 0, null, (Function0) onStart, impl, 518, 0, 1018);
        } else {
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

    private static Object updatedTopBar(Object scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            // Starts empty, so the title still renders if the package lookup throws or returns a
            // null versionName.
            String versionName = "";
            try {
                Context context = AppContext.getApp();
                String packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (packageVersion != null) {
                    versionName = packageVersion;
                }
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                // The error is logged only when the default category's minimum priority value is 6
                // or lower; otherwise the failure is silent and the empty version is shown.
                if (category.minPriority.value <= 6) {
                    // With no logger installed, the call falls back to LoggerDefault rather than
                    // dropping the error.
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "versionName", e);
                }
            }
            // The version string becomes the single format argument of the updated_to_X title.
            StyledText[] args = {new StyledText(versionName, 0)};
            StyledText title = new StyledText(R.string.updated_to_X, args, 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean screenChanged = impl.changedInstance(screen);
            Object onClose = impl.rememberedValue();
            if (screenChanged || onClose == Composer.Companion.getEmpty()) {
                onClose = new StartScreenAction(screen, 5);
                impl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, title, closeIcon, (Function0) onClose, null, 0L, 0L, null, impl, 70, 240);
        } else {
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

    private static Object updatedContent(Object scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            // Same shape as initializingContent, but with its own lambda key and PathLayer
            // selector 3.
            ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(impl, 976151028, true, new PathLayer(screen, 3)), null, null, null, null, impl, 6, 30);
        } else {
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

    private static Object registerTopBar(Object scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            StyledText title = new StyledText(R.string.register, new StyledText[0], 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean screenChanged = impl.changedInstance(screen);
            Object onClose = impl.rememberedValue();
            if (screenChanged || onClose == Composer.Companion.getEmpty()) {
                // Selector 9 gives this close icon a different action from the initializing (0)
                // and updated (5) top bars.
                onClose = new StartScreenAction(screen, 9);
                impl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, title, closeIcon, (Function0) onClose, null, 0L, 0L, null, impl, 70, 240);
        } else {
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }

    // Function3's entry point (the composable lambda calls it); d holds the body.
    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        return d(o1, o2, o3);
    }

    /**
     * o2 must be a Composer and o3 a non-null Integer, or the cast or unboxing throws before any
     * variant runs.
     */
    public final Object d(Object o1, Object o2, Object o3) {
        Object scope = o1;
        Composer composer = (Composer) o2;
        int changed = (Integer) o3;
        // Variant 4 runs updatedContent, not the start button; only the startButton body is
        // reached through variant 2.
        switch (this.variant) {
            case 0:
                return initializingTopBar(scope, composer, changed);
            case 1:
                return initializingContent(scope, this.screen, composer, changed);
            case 2:
                return startButton(scope, this.screen, composer, changed);
            case 3:
                return updatedTopBar(scope, this.screen, composer, changed);
            case 4:
                return updatedContent(scope, this.screen, composer, changed);
            case 5:
                return registerTopBar(scope, this.screen, composer, changed);
            default:
                return crashReportButtons(scope, this.screen, composer, changed);
        }
    }

    // Row with the crash report upload and skip buttons
    private static Object crashReportButtons(Object scope, StartScreen screen, Composer composer, int changed) {
        // Read once and compared against both button slots below.
        Object empty = Composer.Companion.getEmpty();
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changedFlag || !impl.getSkipping()) {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier rowModifier = g0.c_2.J(modifier);
            // A column policy lays children out from the top, aligned to the start edge, so the
            // two buttons and the spacer stack vertically.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), impl, 0);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(impl, rowModifier);
            kotlin.jvm.functions.Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // The node is created only on first insertion; on later passes the existing node is
            // reused and only changed properties are reapplied.
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }

            // Each node property (measure policy, locals, key hash, modifier) is remembered and
            // reapplied only when inserting or when it differs from the stored value, which avoids
            // redundant node updates.
            if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), measurePolicy)) { impl.updateRememberedValue(measurePolicy); impl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), localMap)) { impl.updateRememberedValue(localMap); impl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            Integer keyHashValue = keyHash;
            if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), keyHashValue)) { impl.updateRememberedValue(keyHashValue); impl.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (impl.getInserting() || !Intrinsics.areEqual(impl.rememberedValue(), materializedModifier)) { impl.updateRememberedValue(materializedModifier); impl.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier()); }

            StyledText uploadText = new StyledText(R.string.crash_report_btn_upload, new StyledText[0], 0L, 252);
            // Both buttons get the same SizeKt.fillMaxWidth(modifier, 1.0F) modifier, so they are sized
            // alike on either side of the 8.0F spacer.
            Modifier uploadModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
            // Upload and skip each take their own remembered slot, read in this fixed order, so
            // their callbacks (10 and 11) never overwrite each other.
            boolean screenChanged = impl.changedInstance(screen);
            Object onUpload = impl.rememberedValue();
            if (screenChanged || onUpload == empty) {
                onUpload = new StartScreenAction(screen, 10);
                impl.updateRememberedValue(onUpload);
            }
            ComposablesKt.StyledButton(ButtonVariant.FILLED, null, uploadText, null, false, false, null, 0.0F, 0, uploadModifier, (Function0) onUpload, impl, 805306886, 0, 506);
            // Places an 8.0F spacer between the two buttons inside the column.
            ComposablesKt.weightedColumnSpacer(8.0F, impl);

            StyledText skipText = new StyledText(R.string.skip, new StyledText[0], 0L, 252);
            Modifier skipModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
            boolean screenChangedForSkip = impl.changedInstance(screen);
            Object onSkip = impl.rememberedValue();
            if (screenChangedForSkip || onSkip == empty) {
                onSkip = new StartScreenAction(screen, 11);
                impl.updateRememberedValue(onSkip);
            }
            ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, skipText, null, false, false, null, 0.0F, 0, skipModifier, (Function0) onSkip, impl, 805306886, 0, 506);
            // Closes the node opened by startReusableNode; both buttons must be emitted before
            // this so they become its children.
            impl.endNode();
        } else {
            // When skipped, none of the node setup above runs and the previous column is kept as
            // is.
            impl.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }
}
