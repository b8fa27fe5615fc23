/*
 * Decides whether the start screen must show a file-system step, and renders that step. shouldShow
 * checks the storage permission and the current root directory against the path saved in
 * previousRootDirPref, then writes the result into permissionState. Content collects that flow and
 * either moves the screen to the next page or renders ChooseRootContent, RootDirList or
 * PermissionContent. Each composable re-registers itself for restart with the caller's flags.
 * TopBar supplies a full-screen header whose close action is bound to the screen.
 */
package app.license.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import app.callbacks.StepCallback;
import app.common.AppContext;
import app.compose.ComposeLambda;
import app.system.BuildFlags;
import app.dirs.AppRootDirs;
import app.dirs.RootDir;
import app.dispatch.ComposeContentLambda;
import app.dispatch.ComposeStateLambda;
import app.fenralia.ComposeErrors;
import app.location3.FileUtils;
import app.notify.BasePreference;
import app.ui4.AnalyticsParams;
import app.startscreen.ContentStep;
import app.startscreen.StartScreenCallback;
import app.startscreen.StartScreenContent;
import app.startup2.FileManagerStartChecker;
import app.coordinate.RootDirectoryManager;
import app.text.HtmlFormatter;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import attributepanel.w_2;

import render.path.n_2;


import java.io.File;
import java.util.Iterator;
import java.util.List;


import kotlinx.coroutines.flow.MutableStateFlow;

import z2.n1_2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class FileSystemStep extends ContentStep {

    /**
     * Holds the absolute path accepted as root on an earlier check. shouldShow treats a blank
     * value as a first run and stores the current root; otherwise it compares against this path.
     * The value is rewritten only when the root is new, when it moved between private folders, or
     * when access to the old root was lost. It is not rewritten on the ROOT_DIR_CHANGED path.
     */
    public static final PrefString previousRootDirPref = new PrefString("KEY_PREVIOUS_ROOT_DIR_TEST", "");

    /**
     * Written by shouldShow and collected by Content to choose what to render. It starts as
     * ALL_READY, so the first shouldShow call runs the full root check instead of returning early.
     */
    public final MutableStateFlow permissionState = StateFlowKt.MutableStateFlow(RootDirStatus.ALL_READY);

    public FileSystemStep() {
        super("CONTENT", new AnalyticsParams("Start, File system", "PageFileSystem", null, null));
    }

    @Override
    public final void Content(StartScreen screen, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(139997652);
        // The flags are 4 when screen differs from the last composition, otherwise 2, plus 32 or
        // 16 for this instance, merged with the caller's flags. With both unchanged and changed ==
        // 0 the value is 2|16 = 18, so the composer may skip. A new screen gives 4|16 = 20, and 20
        // & 0x13 = 16, so the body runs.
        int dirty = (composerImpl.changed(screen) ? 4 : 2) | changed | (composerImpl.changedInstance(this) ? 32 : 16);
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            // Collecting the flow as state makes Content recompose whenever a new status is set.
            // The branch is picked by enum ordinal, so reordering the RootDirStatus constants
            // changes which page each status shows.
            int ordinal = ((RootDirStatus) SnapshotStateKt.collectAsState(permissionState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1)
                    .getValue()).ordinal();
            switch (ordinal) {
                case 0:
                    composerImpl.startReplaceGroup(256972106);
                    composerImpl.endReplaceGroup();
                    // Ordinal 0 renders nothing and asks the view model to move on. The call is
                    // made during composition, so it repeats on every recomposition that lands in
                    // this branch.
                    screen.getViewModel().showNextPage();
                    break;
                case 1:
                    composerImpl.startReplaceGroup(257095021);
                    // Passes the screen and step change bits through to the child composable.
                    ChooseRootContent(screen, composerImpl, dirty & 0x70 | (dirty & 0xe | 8));
                    composerImpl.endReplaceGroup();
                    break;
                case 2:
                // Ordinals 2 and 3 share the directory list.
                case 3:
                    composerImpl.startReplaceGroup(257262483);
                    RootDirList(screen, composerImpl, dirty & 0x70 | (dirty & 0xe | 8));
                    composerImpl.endReplaceGroup();
                    break;
                case 4:
                    composerImpl.startReplaceGroup(257376780);
                    PermissionContent(screen, composerImpl, dirty & 0x70 | (dirty & 0xe | 8));
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    // An ordinal outside 0 to 4 has no page and ends composition with an error.
                    throw ComposeErrors.noBranchMatched(composerImpl, 1393761052, false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Lets Compose rerun Content alone with the caller's original flags when its scope is
            // invalidated. The last argument is 0 here, while the other composables pass 4, 3, 1
            // and 2.
            scope.updateScope(new StartScreenActionLambda(this, screen, changed, 0));
        }
    }

    /**
     * Checks the storage permission and the root directory and updates permissionState.
     * Returns false when the root directory is valid.
     */
    @Override
    public final boolean shouldShow(boolean setUp, boolean force) {
        RootDirStatus statusMissing = RootDirStatus.MISSING_PERMISSION;
        Object state = permissionState.getValue();
        RootDirStatus statusReady = RootDirStatus.ALL_READY;
        // Only these two statuses lead to the root check. Any other status already set, such as a
        // changed root or a root to choose, is kept and the step stays visible, unless the
        // permission check below overwrites it.
        boolean checkRoot = state == statusReady || permissionState.getValue() == statusMissing;
        boolean scopedStorage = BuildFlags.scopedStorage;
        // Without scoped storage the app needs WRITE_EXTERNAL_STORAGE. Any result other than
        // PERMISSION_GRANTED (0) switches to MISSING_PERMISSION before, and regardless of, the
        // root check.
        if (!scopedStorage
                && androidx.core.content.ContextCompat.checkSelfPermission(AppContext.getApp(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            permissionState.setValue(statusMissing);
            return true;
        }
        if (!checkRoot) {
            return true;
        }
        String rootDir;
        // During setup a fresh root is created. A null or empty path means it could not be, and
        // that gets its own status rather than the choose-root flow.
        if (setUp) {
            rootDir = RootDirectoryManager.createRoot2();
            if (rootDir == null || rootDir.length() == 0) {
                permissionState.setValue(RootDirStatus.CANNOT_CREATE_ROOT);
                return true;
            }
        } else {
            AppContext.getApp();
            // Outside setup the saved root wins and createRoot2 is only a fallback. A null result
            // is not rejected here; it falls through to ROOT_DIR_CHOOSE below.
            File savedRoot = RootDirectoryManager.loadSavedRoot();
            rootDir = savedRoot != null ? savedRoot.getAbsolutePath() : null;
            if (rootDir == null) {
                rootDir = RootDirectoryManager.createRoot2();
            }
        }
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // From here on the root exists, and the outcome depends on how it relates to the
        // previously accepted root.
        if (rootDir != null && FileUtils.pathExists(rootDir)) {
            BasePreference prevRootDirStr = previousRootDirPref;
            if (StringsKt.isBlank((CharSequence) prevRootDirStr.getValue2())) {
                LogCategory logCategory = LogCategory.DEFAULT;
                // Log calls run only when the category's minimum priority admits them, and fall
                // back to LoggerDefault when Logger.logger is null.
                if (logCategory.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                            "isRootDirectoryStateValid(" + rootDir + "), new init, ok");
                }
                // Blank stored path: first run, so the current root is accepted and remembered.
                BasePreference.setValueChecked(prevRootDirStr, rootDir, false, false, 14);
            } else {
                File prevRootDir = new File((String) prevRootDirStr.getValue2());
                File currentRootDir = new File(rootDir);
                // File.equals compares abstract path names without resolving links, so two
                // spellings of one folder count as different roots.
                if (prevRootDir.equals(currentRootDir)) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                                "isRootDirectoryStateValid(" + rootDir + "), same, ok");
                    }
                } else {
                    RootDir prevRd = new RootDir(prevRootDir);
                    RootDir currentRd = new RootDir(currentRootDir);
                    // A move from one private app folder to another is accepted, and the new path
                    // becomes the remembered root.
                    if (prevRd.isInPrivateFolder() && currentRd.isInPrivateFolder()) {
                        LogCategory logCategory = LogCategory.DEFAULT;
                        if (logCategory.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                                    "isRootDirectoryStateValid(" + rootDir + "), just private dir movement");
                        }
                        BasePreference.setValueChecked(prevRootDirStr, rootDir, false, false, 14);
                    } else {
                        // This applies with scoped storage, no general storage access, and a
                        // previous root on internal storage outside the private folder. The new
                        // root is accepted, offerDataMigration is set to true, and the step is
                        // skipped.
                        if (scopedStorage && !AppRootDirs.hasStorageAccess() && prevRd.isInInternal()
                                && !prevRd.isInPrivateFolder()) {
                            LogCategory logCategory = LogCategory.DEFAULT;
                            if (logCategory.minPriority.value <= 5) {
                                ILogger logger = Logger.logger;
                                (logger != null ? logger : defaultLogger).logWarning(
                                        Logger.buildTag(logCategory, null),
                                        "isRootDirectoryStateValid(" + rootDir + "), lost access to previous root "
                                                + prevRootDir + " directory. New root " + rootDir + " temporary set",
                                        null);
                            }
                            BasePreference.setValueChecked(prevRootDirStr, rootDir, false, false, 14);
                            BasePreference.setValueChecked(FileManagerStartChecker.offerDataMigration, Boolean.TRUE,
                                    false, false, 14);
                            return false;
                        }
                        // Any other difference is a changed root, for example when neither root is
                        // private and storage access is available. The stored path stays the old
                        // one, so a later check with the same current root reaches this branch
                        // again.
                        LogCategory logCategory = LogCategory.DEFAULT;
                        if (logCategory.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                                    "isRootDirectoryStateValid(" + rootDir + "), differ, fail");
                        }
                        permissionState.setValue(RootDirStatus.ROOT_DIR_CHANGED);
                        return true;
                    }
                }
            }
            // The root is new, the same, or moved privately, so the step is skipped. The status is
            // left unchanged, so a MISSING_PERMISSION written earlier stays even though false is
            // returned.
            return false;
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger != null ? logger : defaultLogger).logWarning(Logger.buildTag(logCategory, null),
                    "isRootDirectoryStateValid(), root directory '" + rootDir + "', seems not to exists", null);
        }
        // A missing or non-existent root asks the user to choose one.
        permissionState.setValue(RootDirStatus.ROOT_DIR_CHOOSE);
        return true;
    }

    /**
     * Shows the choose-root page as an empty-state view. Its slots are a body lambda bound to this
     * step and the screen, a content lambda bound to the screen, and a fixed lambda from
     * ScreenComposables.
     */
    public final void ChooseRootContent(StartScreen screen, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-752066745);
        // Both parameters are compared by instance here; the skip test is the same pattern of 18
        // as in Content.
        int dirty = (composerImpl.changedInstance(screen) ? 4 : 2) | changed | (composerImpl.changedInstance(this) ? 32 : 16);
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            ComposablesKt.EmptyStateView(ComposableLambdaKt.composableLambda(composerImpl, 701460948, true, new StartScreenBodyLambda(this, screen, 1)),
                    ComposableLambdaKt.composableLambda(composerImpl, -1716237453, true, new StartScreenContent(screen, 1)), false, null,
                    ScreenComposables.composableLambda1, composerImpl, 196662, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StartScreenActionLambda(this, screen, changed, 4));
        }
    }

    /**
     * Shows the storage-permission page and hands one permission object to the slots of the
     * empty-state view.
     */
    public final void PermissionContent(StartScreen screen, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1964292831);
        int dirty = (composerImpl.changedInstance(screen) ? 4 : 2) | changed | (composerImpl.changedInstance(this) ? 32 : 16);
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            boolean changedThis = composerImpl.changedInstance(this);
            // The result callback is rebuilt on first composition or when screen or this step
            // changes, and is reused otherwise.
            boolean invalid = ((dirty & 0xe) == 4 || composerImpl.changedInstance(screen)) | changedThis;
            Object callback = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (invalid || callback == empty) {
                callback = new StepCallback(3, this, screen);
                composerImpl.updateRememberedValue(callback);
            }
            kotlin.jvm.functions.Function1 onPermissionResult = (kotlin.jvm.functions.Function1) callback;
            composerImpl.startReplaceGroup(923020361);
            composerImpl.startReplaceGroup(-1732095526);
            Object storagePermission;
            // A boolean composition local picks the path. When it is true, a fixed permission
            // object is used and no launcher or effect is set up. Otherwise the remembered
            // permission object, result launcher and effect below are created.
            if ((Boolean) composerImpl.consume(n1_2.a)) {
                storagePermission = new n_2("android.permission.WRITE_EXTERNAL_STORAGE", cx.i_2.a);
            } else {
                composerImpl.startReplaceGroup(1424240517);
                Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                composerImpl.startReplaceGroup(1134374053);
                Object remembered = composerImpl.rememberedValue();
                if (remembered == empty) {
                    // Created once for this position in the composition and not keyed on the
                    // context, so it keeps the context it was first given.
                    remembered = new cx.f_2("android.permission.WRITE_EXTERNAL_STORAGE", context,
                            t00.b_2.F(context));
                    composerImpl.updateRememberedValue(remembered);
                }
                cx.f_2 mutablePermission = (cx.f_2) remembered;
                storagePermission = mutablePermission;
                composerImpl.endReplaceGroup();
                t00.b_2.g(mutablePermission, null, composerImpl, 0);
                w_2 contract = new w_2(7);
                composerImpl.startReplaceGroup(1134386901);
                // The launcher result callback is recreated only when the permission object or
                // onPermissionResult changes, so the launcher always reports to the current
                // callback.
                boolean changedCallback = composerImpl.changed(storagePermission) | composerImpl.changed(onPermissionResult);
                Object resultCallback = composerImpl.rememberedValue();
                if (changedCallback || resultCallback == empty) {
                    resultCallback = new c1.p_2(17, storagePermission, onPermissionResult);
                    composerImpl.updateRememberedValue(resultCallback);
                }
                kotlin.jvm.functions.Function1 onLauncherResult = (kotlin.jvm.functions.Function1) resultCallback;
                composerImpl.endReplaceGroup();
                // The launcher is remembered across recompositions and then keyed into the effect
                // below, which is rebuilt if a different launcher instance comes back.
                androidx.activity.compose.ManagedActivityResultLauncher launcher = androidx.activity.compose.ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, onLauncherResult, composerImpl, 0);
                composerImpl.startReplaceGroup(1134391322);
                boolean changedLauncher = composerImpl.changed(storagePermission) | composerImpl.changedInstance(launcher);
                Object effect = composerImpl.rememberedValue();
                if (changedLauncher || effect == empty) {
                    effect = new cx.d_2(mutablePermission, launcher, 1);
                    composerImpl.updateRememberedValue(effect);
                }
                kotlin.jvm.functions.Function1 launcherEffect = (kotlin.jvm.functions.Function1) effect;
                composerImpl.endReplaceGroup();
                r_2.d(storagePermission, launcher, launcherEffect, composerImpl);
                composerImpl.endReplaceGroup();
            }
            // These two ends close the groups opened before the branch. The else branch closes its
            // own inner groups first, so starts and ends match in order on both paths.
            composerImpl.endReplaceGroup();
            composerImpl.endReplaceGroup();
            // The second and third slots get the same permission object chosen above, so both read
            // one permission state.
            ComposablesKt.EmptyStateView(ComposableLambdaKt.composableLambda(composerImpl, 145392692, true, new StartScreenBodyLambda(this, screen, 0)),
                    ComposableLambdaKt.composableLambda(composerImpl, -1788813707, true, new ComposeContentLambda(storagePermission, 12)), false, null,
                    ComposableLambdaKt.composableLambda(composerImpl, -647484539, true, new ComposeLambda(storagePermission, 1)), composerImpl,
                    196662, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StartScreenActionLambda(this, screen, changed, 3));
        }
    }

    /**
     * Shows the candidate root directories with one of them selected, sharing the selection
     * between two slots of the empty-state view.
     */
    public final void RootDirList(StartScreen screen, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(510574397);
        int dirty = (composerImpl.changedInstance(screen) ? 4 : 2) | changed | (composerImpl.changedInstance(this) ? 32 : 16);
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            Object remembered = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (remembered == empty) {
                // The candidates are computed once for this position and reused afterwards, so
                // changes in the available roots are not picked up while this stays composed.
                remembered = AppRootDirs.getPossibleRootDirsApp2();
                composerImpl.updateRememberedValue(remembered);
            }
            Iterable rootDirs = (List) remembered;
            Iterator iterator = rootDirs.iterator();
            Object activeDir;
            // first root directory marked as active, or null
            do {
                if (!iterator.hasNext()) {
                    activeDir = null;
                    break;
                }
                // For [A inactive, B active, C active] the loop stops at B. An empty list, or one
                // with no active entry, gives null.
                activeDir = iterator.next();
            } while (!((RootDir) activeDir).isActive);
            RootDir selectedDir = (RootDir) activeDir;
            Object dirData = composerImpl.rememberedValue();
            if (dirData == empty) {
                // activeDir is recomputed on every recomposition but seeds this state only on
                // first composition; after that the selection lives in the state. With structural
                // equality, writing an equal RootDir triggers no recomposition.
                dirData = SnapshotStateKt.mutableStateOf(selectedDir, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(dirData);
            }
            MutableState selectedState = (MutableState) dirData;
            // The list slot gets the directories, screen and selection state, and the second slot
            // gets the screen and the same state, so both work on one selection.
            ComposablesKt.EmptyStateView(ComposableLambdaKt.composableLambda(composerImpl, 658636682, true, new StartScreenBodyLambda(this, screen, 2)),
                    ComposableLambdaKt.composableLambda(composerImpl, -1279902615, true, new ComposeStateLambda(11, screen, selectedState)), false,
                    null, ComposableLambdaKt.composableLambda(composerImpl, -520847015, true, new MultiContentLambda(rootDirs, screen, selectedState, 0)),
                    composerImpl, 196662, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StartScreenActionLambda(this, screen, changed, 1));
        }
    }

    public final void TopBar(StartScreen screen, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(591931222);
        // Only screen is tracked here, so the skip test uses the low two bits. An unchanged screen
        // with changed == 0 gives 2, which allows skipping.
        int dirty = (composerImpl.changedInstance(screen) ? 4 : 2) | changed;
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            DialogVariant variant = DialogVariant.FULLSCREEN;
            StyledText title = new StyledText(R.string.filesystem, new StyledText[0], 0L, 252);
            ResourceImage icon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean invalid = (dirty & 0xe) == 4 || composerImpl.changedInstance(screen);
            Object onClose = composerImpl.rememberedValue();
            if (invalid || onClose == Composer.Companion.getEmpty()) {
                // Close action bound to screen; rebuilt only when screen changes or on first
                // composition.
                onClose = new StartScreenCallback(screen, 2);
                composerImpl.updateRememberedValue(onClose);
            }
            ComposablesKt.SearchActions(variant, title, icon, (kotlin.jvm.functions.Function0) onClose, null, 0L, 0L, null, composerImpl, 70,
                    240);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StartScreenActionLambda(this, screen, changed, 2));
        }
    }
}
