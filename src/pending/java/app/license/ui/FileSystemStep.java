package app.license.ui;

import app.callbacks.StepCallback;
import app.common.AppContext;
import app.compose.ComposeLambda;
import app.config.BuildFlags;
import app.dirs.AppRootDirs;
import app.dirs.RootDir;
import app.dispatch.ComposeContentLambda;
import app.dispatch.ComposeStateLambda;
import app.location3.FileUtils;
import app.notify.BasePreference;
import app.ui4.AnalyticsParams;
import app.startscreen.ContentStep;
import app.startscreen.StartScreenCallback;
import app.startscreen.StartScreenContent;
import app.startup2.FileManagerStartChecker;
import app.storage.RootDirs;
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

import e80.p_2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import k1.h0_2;
import k1.i1_2;
import k1.k;
import k1.l_2;
import k1.r_2;
import k1.y0_2;

import k80.o1_2;
import k80.o_2;

import z2.n1_2;

/**
 * Start-screen step that checks the storage permission and the app root directory. shouldShow
 * records the outcome in permissionState, and Content draws one page per status.
 */
public final class FileSystemStep extends ContentStep {

    /**
     * Root directory accepted by the last successful check. It is overwritten whenever a new root
     * is accepted, and left untouched when the root change is refused.
     */
    public static final PrefString previousRootDirPref = new PrefString("KEY_PREVIOUS_ROOT_DIR_TEST", "");

    /**
     * Starts at ALL_READY so that the first shouldShow call runs the full root-directory check.
     */
    public final o1_2 permissionState = o_2.c(RootDirStatus.ALL_READY);

    public FileSystemStep() {
        super("CONTENT", new AnalyticsParams(12, "Start, File system", "PageFileSystem", null, null));
    }

    @Override
    public final void Content(StartScreen screen, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(139997652);
        int dirty = (composerImpl.f(screen) ? 4 : 2) | changed | (composerImpl.h(this) ? 32 : 16);
        if (composerImpl.O(dirty & 1, (dirty & 0x13) != 18)) {
            int ordinal = ((RootDirStatus) androidx.compose.runtime.d_2.b(permissionState, composerImpl, 0, 1)
                    .getValue()).ordinal();
            // Branches follow RootDirStatus ordinals, so reordering that enum changes which page
            // each status gets. Ordinals 2 and 3 share the directory list page.
            switch (ordinal) {
                case 0:
                    composerImpl.X(256972106);
                    composerImpl.p(false);
                    // This status draws nothing and moves straight on to the next page.
                    screen.getViewModel().showNextPage();
                    break;
                case 1:
                    composerImpl.X(257095021);
                    ChooseRootContent(screen, composerImpl, dirty & 0x70 | (dirty & 0xe | 8));
                    composerImpl.p(false);
                    break;
                case 2:
                case 3:
                    composerImpl.X(257262483);
                    RootDirList(screen, composerImpl, dirty & 0x70 | (dirty & 0xe | 8));
                    composerImpl.p(false);
                    break;
                case 4:
                    composerImpl.X(257376780);
                    PermissionContent(screen, composerImpl, dirty & 0x70 | (dirty & 0xe | 8));
                    composerImpl.p(false);
                    break;
                default:
                    // An ordinal outside 0 to 4 throws instead of leaving the step blank.
                    throw HtmlFormatter.noWhenBranch(composerImpl, 1393761052, false);
            }
        } else {
            composerImpl.R();
        }
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StartScreenActionLambda(this, screen, changed, 0);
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
        // The root is checked again only from ALL_READY or MISSING_PERMISSION. Any other status
        // returns true and keeps the page already chosen until that status changes.
        boolean checkRoot = state == statusReady || permissionState.getValue() == statusMissing;
        boolean scopedStorage = BuildFlags.scopedStorage;
        // Without scoped storage, any non-zero result for WRITE_EXTERNAL_STORAGE stops here with
        // MISSING_PERMISSION, before the directory is touched.
        if (!scopedStorage
                && t4.c_2.a(AppContext.get(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            permissionState.n(null, statusMissing);
            return true;
        }
        if (!checkRoot) {
            return true;
        }
        String rootDir;
        // During set-up the root folder is always created. A null or empty path means
        // CANNOT_CREATE_ROOT. Otherwise the saved root wins, and creation is only the fallback.
        if (setUp) {
            rootDir = RootDirs.createRootFolder();
            if (rootDir == null || rootDir.length() == 0) {
                permissionState.n(null, RootDirStatus.CANNOT_CREATE_ROOT);
                return true;
            }
        } else {
            AppContext.get();
            File savedRoot = RootDirs.loadSavedRoot();
            rootDir = savedRoot != null ? savedRoot.getAbsolutePath() : null;
            if (rootDir == null) {
                rootDir = RootDirs.createRootFolder();
            }
        }
        ILogger defaultLogger = LoggerDefault.instance;
        // rootDir can still be null here if creation failed outside set-up. That case and a
        // missing path both end in ROOT_DIR_CHOOSE.
        if (rootDir != null && FileUtils.pathExists(rootDir)) {
            BasePreference prevRootDirStr = previousRootDirPref;
            if (p_2.W0((CharSequence) prevRootDirStr.getValue2())) {
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.level <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                            "isRootDirectoryStateValid(" + rootDir + "), new init, ok", null);
                }
                // First accepted root becomes the baseline for later comparisons.
                BasePreference.setValueChecked(prevRootDirStr, rootDir, false, false, 14);
            } else {
                // File.equals compares path strings, so the same directory reached through a
                // different path counts as a change.
                File prevRootDir = new File((String) prevRootDirStr.getValue2());
                File currentRootDir = new File(rootDir);
                if (prevRootDir.equals(currentRootDir)) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.level <= 3) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                                "isRootDirectoryStateValid(" + rootDir + "), same, ok", null);
                    }
                } else {
                    RootDir prevRd = new RootDir(prevRootDir);
                    RootDir currentRd = new RootDir(currentRootDir);
                    // Moving between two private folders is accepted, and the baseline follows the
                    // new root.
                    if (prevRd.isInPrivateFolder() && currentRd.isInPrivateFolder()) {
                        LogCategory logCategory = LogCategory.DEFAULT;
                        if (logCategory.minPriority.level <= 3) {
                            ILogger logger = Logger.logger;
                            (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                                    "isRootDirectoryStateValid(" + rootDir + "), just private dir movement", null);
                        }
                        BasePreference.setValueChecked(prevRootDirStr, rootDir, false, false, 14);
                    } else {
                        // With scoped storage and no storage access, a previous root in internal,
                        // non-private storage can no longer be reached. The new root is taken as
                        // the baseline, data migration is flagged, and the step is skipped.
                        if (scopedStorage && !AppRootDirs.hasStorageAccess() && prevRd.isInInternal()
                                && !prevRd.isInPrivateFolder()) {
                            LogCategory logCategory = LogCategory.DEFAULT;
                            if (logCategory.minPriority.level <= 5) {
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
                        LogCategory logCategory = LogCategory.DEFAULT;
                        if (logCategory.minPriority.level <= 3) {
                            ILogger logger = Logger.logger;
                            (logger != null ? logger : defaultLogger).logInfo(Logger.buildTag(logCategory, null),
                                    "isRootDirectoryStateValid(" + rootDir + "), differ, fail", null);
                        }
                        // Any other root change stops on ROOT_DIR_CHANGED without updating the
                        // baseline, so the next check compares against the old root again.
                        permissionState.n(null, RootDirStatus.ROOT_DIR_CHANGED);
                        return true;
                    }
                }
            }
            // The root exists and matches, or is a first or permitted move, so the step is not
            // shown.
            return false;
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.level <= 5) {
            ILogger logger = Logger.logger;
            (logger != null ? logger : defaultLogger).logWarning(Logger.buildTag(logCategory, null),
                    "isRootDirectoryStateValid(), root directory '" + rootDir + "', seems not to exists", null);
        }
        // The path does not exist or could not be produced, so the user has to pick a root.
        permissionState.n(null, RootDirStatus.ROOT_DIR_CHOOSE);
        return true;
    }

    public final void ChooseRootContent(StartScreen screen, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-752066745);
        int dirty = (composerImpl.h(screen) ? 4 : 2) | changed | (composerImpl.h(this) ? 32 : 16);
        if (composerImpl.O(dirty & 1, (dirty & 0x13) != 18)) {
            ComposablesKt.EmptyStateView(u1.h_2.d(701460948, new StartScreenBodyLambda(this, screen, 1), composerImpl),
                    u1.h_2.d(-1716237453, new StartScreenContent(screen, 1), composerImpl), false, null,
                    ScreenComposables.composableLambda1, composerImpl, 196662, 28);
        } else {
            composerImpl.R();
        }
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StartScreenActionLambda(this, screen, changed, 4);
        }
    }

    public final void PermissionContent(StartScreen screen, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-1964292831);
        int dirty = (composerImpl.h(screen) ? 4 : 2) | changed | (composerImpl.h(this) ? 32 : 16);
        if (composerImpl.O(dirty & 1, (dirty & 0x13) != 18)) {
            boolean changedThis = composerImpl.h(this);
            boolean invalid = ((dirty & 0xe) == 4 || composerImpl.h(screen)) | changedThis;
            Object callback = composerImpl.L();
            k1.d_2 empty = k.a;
            // Rebuilt whenever the screen or this step changes, so the callback never holds a
            // stale pair.
            if (invalid || callback == empty) {
                callback = new StepCallback(3, this, screen);
                composerImpl.h0(callback);
            }
            i50.k onPermissionResult = (i50.k) callback;
            composerImpl.X(923020361);
            composerImpl.X(-1732095526);
            Object storagePermission;
            // Both branches target the same WRITE_EXTERNAL_STORAGE permission. Only the else
            // branch builds the launcher and wires onPermissionResult to the result.
            if ((Boolean) composerImpl.j(n1_2.a)) {
                storagePermission = new n_2("android.permission.WRITE_EXTERNAL_STORAGE", cx.i_2.a);
            } else {
                composerImpl.X(1424240517);
                Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
                composerImpl.X(1134374053);
                Object remembered = composerImpl.L();
                if (remembered == empty) {
                    remembered = new cx.f_2("android.permission.WRITE_EXTERNAL_STORAGE", context,
                            t00.b_2.F(context));
                    composerImpl.h0(remembered);
                }
                cx.f_2 mutablePermission = (cx.f_2) remembered;
                storagePermission = mutablePermission;
                composerImpl.p(false);
                t00.b_2.g(mutablePermission, null, composerImpl, 0);
                w_2 contract = new w_2(7);
                composerImpl.X(1134386901);
                // The result wrapper is rebuilt when either the permission object or the callback
                // changes. Otherwise a stale callback would receive results.
                boolean changedCallback = composerImpl.f(storagePermission) | composerImpl.f(onPermissionResult);
                Object resultCallback = composerImpl.L();
                if (changedCallback || resultCallback == empty) {
                    resultCallback = new c1.p_2(17, storagePermission, onPermissionResult);
                    composerImpl.h0(resultCallback);
                }
                i50.k onLauncherResult = (i50.k) resultCallback;
                composerImpl.p(false);
                d.m_2 launcher = z00.p_2.f0(contract, onLauncherResult, composerImpl, 0);
                composerImpl.X(1134391322);
                boolean changedLauncher = composerImpl.f(storagePermission) | composerImpl.h(launcher);
                Object effect = composerImpl.L();
                // The effect is rebuilt when the permission object or the launcher changes,
                // keeping the two in step.
                if (changedLauncher || effect == empty) {
                    effect = new cx.d_2(mutablePermission, launcher, 1);
                    composerImpl.h0(effect);
                }
                i50.k launcherEffect = (i50.k) effect;
                composerImpl.p(false);
                r_2.d(storagePermission, launcher, launcherEffect, composerImpl);
                composerImpl.p(false);
            }
            composerImpl.p(false);
            composerImpl.p(false);
            ComposablesKt.EmptyStateView(u1.h_2.d(145392692, new StartScreenBodyLambda(this, screen, 0), composerImpl),
                    u1.h_2.d(-1788813707, new ComposeContentLambda(storagePermission, 12), composerImpl), false, null,
                    u1.h_2.d(-647484539, new ComposeLambda(storagePermission, 1), composerImpl), composerImpl,
                    196662, 28);
        } else {
            composerImpl.R();
        }
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StartScreenActionLambda(this, screen, changed, 3);
        }
    }

    public final void RootDirList(StartScreen screen, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(510574397);
        int dirty = (composerImpl.h(screen) ? 4 : 2) | changed | (composerImpl.h(this) ? 32 : 16);
        if (composerImpl.O(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composerImpl.L();
            k1.d_2 empty = k.a;
            if (remembered == empty) {
                // The list is fetched only while the held value equals empty. Recompositions reuse
                // the first list, so directories appearing later are not shown.
                remembered = AppRootDirs.getRootDirs();
                composerImpl.h0(remembered);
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
                activeDir = iterator.next();
            } while (!((RootDir) activeDir).isActive);
            // Null when no directory is marked active, and the selection then starts empty.
            RootDir selectedDir = (RootDir) activeDir;
            Object dirData = composerImpl.L();
            // The selection state is created once from the initial active directory. Later
            // recompositions keep the user's choice instead of resetting it.
            if (dirData == empty) {
                dirData = androidx.compose.runtime.d_2.j(selectedDir);
                composerImpl.h0(dirData);
            }
            y0_2 selectedState = (y0_2) dirData;
            ComposablesKt.EmptyStateView(u1.h_2.d(658636682, new StartScreenBodyLambda(this, screen, 2), composerImpl),
                    u1.h_2.d(-1279902615, new ComposeStateLambda(11, screen, selectedState), composerImpl), false,
                    null, u1.h_2.d(-520847015, new MultiContentLambda(rootDirs, screen, selectedState, 0), composerImpl),
                    composerImpl, 196662, 28);
        } else {
            composerImpl.R();
        }
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StartScreenActionLambda(this, screen, changed, 1);
        }
    }

    public final void TopBar(StartScreen screen, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(591931222);
        int dirty = (composerImpl.h(screen) ? 4 : 2) | changed;
        if (composerImpl.O(dirty & 1, (dirty & 3) != 2)) {
            DialogVariant variant = DialogVariant.FULLSCREEN;
            StyledText title = new StyledText(R.string.filesystem, new StyledText[0], 0L, 252);
            ResourceImage icon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean invalid = (dirty & 0xe) == 4 || composerImpl.h(screen);
            Object onClose = composerImpl.L();
            // The close handler is rebuilt only when the screen changes.
            if (invalid || onClose == k.a) {
                onClose = new StartScreenCallback(screen, 2);
                composerImpl.h0(onClose);
            }
            ComposablesKt.SearchActions(variant, title, icon, (i50.a_2) onClose, null, 0L, 0L, null, composerImpl, 70,
                    240);
        } else {
            composerImpl.R();
        }
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StartScreenActionLambda(this, screen, changed, 2);
        }
    }
}
