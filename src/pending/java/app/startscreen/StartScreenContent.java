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

import i50.Function0;

import k1.Composer;
import k1.ComposerImpl;

// Composable parts of the start screen, chosen by the variant given on creation
public final class StartScreenContent implements i50.o_2 {
    public final int variant;
    public final StartScreen screen;

    public StartScreenContent(StartScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    private Object initializingTopBar(g0.u_2 scope, Composer composer, int changed) {
        StartScreen screen = this.screen;
        scope.getClass();
        // Only bits 0x01 and 0x10 of changed count here. With changed 16 (0x10) the flag is false;
        // with 17 (0x11) or 0 it is true.
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        // The whole body is emitted only when O approves on bit 0 and the flag; otherwise the
        // group is skipped as a unit, so nothing inside may run conditionally outside this check.
        if (impl.O(changed & 1, changedFlag)) {
            StyledText title = new StyledText(R.string.initializing, new StyledText[0], 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean screenChanged = impl.h(screen);
            Object onClose = impl.rememberedValue();
            // A new close action is stored only when h reports a change for screen or the stored
            // value is still the k1.k.a marker; otherwise the same instance is handed back on
            // every pass.
            if (screenChanged || onClose == k1.k.a) {
                onClose = new StartScreenAction(screen, 0);
                impl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, title, closeIcon, (Function0) onClose, null, 0L, 0L, null, impl, 6, 240);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }

    private static Object initializingContent(g0.u_2 scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.O(changed & 1, changedFlag)) {
            ComposablesKt.SplitPane(u1.h_2.d(-112882871, new PathLayer(screen, 2), impl), null, null, null, null, impl, 6, 30);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }

    private static Object startButton(g0.u_2 scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.O(changed & 1, changedFlag)) {
            StyledText text = new StyledText(R.string.start, new StyledText[0], 0L, 252);
            boolean screenChanged = impl.h(screen);
            Object onStart = impl.rememberedValue();
            if (screenChanged || onStart == k1.k.a) {
                onStart = new StartScreenAction(screen, 4);
                impl.updateRememberedValue(onStart);
            }
            ComposablesKt.StyledButton(ButtonVariant.FILLED, null, text, null, false, false, null, 0.0F, 0, null, (Function0) onStart, impl, 518, 0, 1018);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }

    private static Object updatedTopBar(g0.u_2 scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.O(changed & 1, changedFlag)) {
            String versionName = "";
            try {
                Context context = AppContext.getApp();
                // versionName may be null, so the empty default is kept in that case.
                String packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (packageVersion != null) {
                    versionName = packageVersion;
                }
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                // Logging happens only when the category level priority is at most 6.
                if (category.level.priority <= 6) {
                    ILogger logger = Logger.instance;
                    (logger == null ? LoggerDefault.INSTANCE : logger).error(Logger.createTag(category, null), "versionName", e);
                }
            }
            // The version string is passed as the single format argument of updated_to_X.
            StyledText[] args = {new StyledText(versionName, 0)};
            StyledText title = new StyledText(R.string.updated_to_X, args, 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean screenChanged = impl.h(screen);
            Object onClose = impl.rememberedValue();
            if (screenChanged || onClose == k1.k.a) {
                onClose = new StartScreenAction(screen, 5);
                impl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, title, closeIcon, (Function0) onClose, null, 0L, 0L, null, impl, 70, 240);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }

    private static Object updatedContent(g0.u_2 scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.O(changed & 1, changedFlag)) {
            ComposablesKt.SplitPane(u1.h_2.d(976151028, new PathLayer(screen, 3), impl), null, null, null, null, impl, 6, 30);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }

    private static Object registerTopBar(g0.u_2 scope, StartScreen screen, Composer composer, int changed) {
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.O(changed & 1, changedFlag)) {
            StyledText title = new StyledText(R.string.register, new StyledText[0], 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean screenChanged = impl.h(screen);
            Object onClose = impl.rememberedValue();
            if (screenChanged || onClose == k1.k.a) {
                onClose = new StartScreenAction(screen, 9);
                impl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, title, closeIcon, (Function0) onClose, null, 0L, 0L, null, impl, 70, 240);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }

    @Override
    public final Object d(Object o1, Object o2, Object o3) {
        g0.u_2 scope = (g0.u_2) o1;
        Composer composer = (Composer) o2;
        int changed = (Integer) o3;
        // Values 0 to 5 each pick one fixed section; any other value, negative ones included,
        // falls through to the crash report buttons.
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
    private static Object crashReportButtons(g0.u_2 scope, StartScreen screen, Composer composer, int changed) {
        k1.d_2 empty = k1.k.a;
        scope.getClass();
        boolean changedFlag = (changed & 0x11) != 16;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.O(changed & 1, changedFlag)) {
            a2.o_2 modifier = a2.o_2.b;
            a2.r_2 rowModifier = g0.c_2.J(modifier);
            g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, impl, 0);
            int keyHash = Long.hashCode(impl.T);
            u1.g_2 localMap = impl.l();
            a2.r_2 materializedModifier = a2.a_2.c(rowModifier, impl);
            y2.h_2.A.getClass();
            y2.f_2 nodeFactory = y2.g_2.b;
            // Node setup must stay between startReusableNode and the closing p(true); the buttons
            // below are emitted inside that span.
            impl.startReusableNode();
            // A new node is created only while inserting; on later passes the existing node is
            // reused.
            if (impl.inserting) {
                impl.createNode(nodeFactory);
            } else {
                impl.useNode();
            }

            // The measure policy, locals, key hash, the h call and the materialized modifier are
            // applied in this fixed order before any child is emitted.
            k1.r_2.x(y2.g_2.f, measurePolicy, impl);
            k1.r_2.x(y2.g_2.e, localMap, impl);
            Integer keyHashValue = keyHash;
            k1.r_2.x(y2.g_2.g, keyHashValue, impl);
            k1.r_2.u(impl, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, materializedModifier, impl);

            StyledText uploadText = new StyledText(R.string.crash_report_btn_upload, new StyledText[0], 0L, 252);
            // Both buttons get the same g0.f2_2.c(modifier, 1.0F) modifier, so they are sized
            // alike on either side of the 8.0F spacer.
            a2.r_2 uploadModifier = g0.f2_2.c(modifier, 1.0F);
            boolean screenChanged = impl.h(screen);
            // Each rememberedValue read takes the next slot, so the upload and skip callbacks are
            // cached separately; swapping the two blocks would swap their slots.
            Object onUpload = impl.rememberedValue();
            if (screenChanged || onUpload == empty) {
                onUpload = new StartScreenAction(screen, 10);
                impl.updateRememberedValue(onUpload);
            }
            ComposablesKt.StyledButton(ButtonVariant.FILLED, null, uploadText, null, false, false, null, 0.0F, 0, uploadModifier, (Function0) onUpload, impl, 805306886, 0, 506);
            ComposablesKt.weightedColumnSpacer(8.0F, impl);

            StyledText skipText = new StyledText(R.string.skip, new StyledText[0], 0L, 252);
            a2.r_2 skipModifier = g0.f2_2.c(modifier, 1.0F);
            // screen is checked again because each h call is tied to its own slot.
            boolean screenChangedForSkip = impl.h(screen);
            Object onSkip = impl.rememberedValue();
            if (screenChangedForSkip || onSkip == empty) {
                onSkip = new StartScreenAction(screen, 11);
                impl.updateRememberedValue(onSkip);
            }
            ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, skipText, null, false, false, null, 0.0F, 0, skipModifier, (Function0) onSkip, impl, 805306886, 0, 506);
            impl.p(true);
        } else {
            impl.skipToGroupEnd();
        }

        return s40.z_2.a;
    }
}
