/*
 * Moves or copies the app's data directories and clears caches, with progress and results reported
 * through a ProgressReporter. setRootDirectory and moveDirectoryCustom work out the source and the
 * target and then call moveDirectory. moveDirectory checks the target, registers a
 * ServiceWorkerTask while it runs, syncs the files through a MoveProgressListener and, for a move,
 * deletes the source directory at the end. The failure paths it handles dispatch a ResultInfo into
 * the reporter's progressValue. Other helpers read another installed app's data path and the app's
 * display names.
 */
package app.filemanager;

import android.database.Cursor;

import app.backup.MaintenanceTask;
import app.base.BaseApplication;
import app.classmap.CommonUtils;
import app.io.StreamCloser;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.coordinate.RootDirectoryManager;
import app.dialog.EventViewModel;
import app.directory.DirectoryManager;
import app.dirs.RootDir;
import app.file.FileUtils;
import app.file.LocusFile;
import app.intent.AppUtils;
import app.license.ui.FileSystemStep;
import app.log.ResultInfo;
import app.logging.ExceptionLogger;
import app.notify.BasePreference;
import app.startup2.ProgressReporter;
import app.tiles3.TileCacheBase;
import app.ui.Utils;
import app.worker2.ServiceWorkerTask;
import app.worker3.WorkerRegistry;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.values.PrefSetDirectory;
import forms.FormScopes;
import forms.FormStateHolder;
import kotlin.jvm.functions.Function0;
import java.io.File;
import log.LogCategory2;
import locus.api.android.objects.LocusInfo;
import locus.api.android.objects.LocusVersion;
import kotlin.text.StringsKt;

public final class RootDirectoryMover {

	/**
	 * Preferences for a root move, each stored under its own key, with a default of false or an
	 * empty string.
	 */
	public static final PrefBoolean rootMoveInProgress = new PrefBoolean("KEY_B_ROOT_MOVE_IN_PROGRESS", false);

	public static final PrefString rootMoveSource = new PrefString("KEY_S_ROOT_MOVE_SOURCE", "");

	public static final PrefString rootMoveTarget = new PrefString("KEY_S_ROOT_MOVE_TARGET", "");

	public static final PrefBoolean rootMoveAlsoCustomMapsVector = new PrefBoolean("KEY_B_ROOT_MOVE_ALSO_CUSTOM_MAPSVECTOR", false);

	public static final PrefBoolean rootMoveAlsoCustomSrtm = new PrefBoolean("KEY_B_ROOT_MOVE_ALSO_CUSTOM_SRTM", false);

	/**
	 * The stored move read back when an interrupted root move is restarted, in the order that
	 * startActionMove takes them: source, target, also the vector maps folder, also the SRTM folder.
	 */
	public static final PrefString restoreSourceDir = rootMoveSource;

	/**
	 * This is an alias of rootMoveTarget, not a separate preference. Both names point to the same
	 * object, so a value written through one is read through the other.
	 */
	public static final PrefString restoreTargetDir = rootMoveTarget;

	public static final PrefBoolean restoreFlagFirst = rootMoveAlsoCustomMapsVector;

	public static final PrefBoolean restoreFlagSecond = rootMoveAlsoCustomSrtm;

	/**
	 * isInterrupted works as a keep-going check, and syncing goes on while it returns true. MOVE
	 * deletes each source file after it is copied and then the source directory; COPY does neither
	 * of these deletions.
	 */
	public static void moveDirectory(LocusFile source, LocusFile target, FileOperation operation, ProgressReporter progressReporter, String processName, Function0 isInterrupted) {
		String message = "directoryAction(" + source + ", " + target + ", " + operation + ", " + progressReporter + ", " + processName + ", " + isInterrupted + ")";
		LogCategory logCategory = LogCategory.DEFAULT;
		if (logCategory.minPriority.value <= 3) {
			ILogger iLogger = Logger.logger;
			if (iLogger != null) {
				iLogger.logDebug(Logger.buildTag(logCategory, null), message);
			} else {
				LoggerDefault.INSTANCE.logDebug(Logger.buildTag(logCategory, null), message);
			}
		}
		// The target must already exist as a directory. Otherwise an invalid-value result naming
		// the source path is dispatched before any worker is registered.
		if (!target.getFile().exists() || !target.isDirectory()) {
			String invalidText = ResourceStrings.getString(R.string.invalid_value, source.getPath());
			ResultInfo resultInfo = new ResultInfo(12523, com.dradenia.android.library.logger.Logger.callerTag());
			resultInfo.title = "";
			resultInfo.message = invalidText;
			resultInfo.extra = null;
			FormStateHolder.dispatch(progressReporter.progressValue, resultInfo);
			return;
		}
		// The worker is registered just before the try, so the finally block unregisters it on
		// every exit, including an exception thrown by syncDirectory.
		ServiceWorkerTask serviceWorkerTask = new ServiceWorkerTask(processName);
		WorkerRegistry.registerWorker(serviceWorkerTask);
		String analyzeText = ResourceStrings.getString(R.string.analyze);
		progressReporter.reportProgress(analyzeText);
		try {
			boolean moving = operation == FileOperation.MOVE;
			MoveProgressListener moveProgressListener = new MoveProgressListener(isInterrupted, progressReporter, moving, serviceWorkerTask);
			FileUtils.instance.syncDirectory(source, target, moveProgressListener);
			// A false answer after syncing means the run stopped early. A warning is logged, the
			// interrupted result is dispatched, and the source directory is kept even for MOVE.
			if (!((Boolean) isInterrupted.invoke()).booleanValue()) {
				String interruptedMessage = "moveDirectory(), task interrupted";
				if (logCategory.minPriority.value <= 5) {
					ILogger iLogger = Logger.logger;
					if (iLogger == null) {
						iLogger = LoggerDefault.INSTANCE;
					}
					iLogger.logWarning(Logger.buildTag(logCategory, null), interruptedMessage, (Throwable) null);
				}
				ResultInfo resultInfo = new ResultInfo(12524, com.dradenia.android.library.logger.Logger.callerTag());
				resultInfo.title = "";
				resultInfo.message = "T:Process interrupted";
				resultInfo.extra = null;
				FormStateHolder.dispatch(progressReporter.progressValue, resultInfo);
			} else {
				// For MOVE, the source directory is deleted after syncing, and a failed delete
				// dispatches an unable-to-delete result. A COPY, or a MOVE whose delete succeeds,
				// returns without dispatching any result.
				if (moving) {
					String deletingText = ResourceStrings.getString(R.string.deleting_data);
					progressReporter.reportProgress(deletingText);
					if (!FileUtils.deleteDirectory(source, true)) {
						String deleteFailedText = ResourceStrings.getString(R.string.unable_to_delete_directory_X, source.getPath());
						ResultInfo resultInfo = new ResultInfo(12522, com.dradenia.android.library.logger.Logger.callerTag());
						resultInfo.title = "";
						resultInfo.message = deleteFailedText;
						resultInfo.extra = null;
						FormStateHolder.dispatch(progressReporter.progressValue, resultInfo);
						return;
					}
					return;
				}
				return;
			}
		} finally {
			WorkerRegistry.unregisterWorker(serviceWorkerTask);
		}
	}

	/**
	 * Returns the data path reported by another installed app whose package comes from a resource.
	 * It returns an empty string when the resource is blank, no version is found for that package,
	 * the lookup throws, or the reported value is blank.
	 */
	public static String getAlternativeAppDataPath() {
		String packageName = ResourceStrings.getString(R.string.param_A11_alternative_app_data_package);
		if (!StringsKt.isBlank(packageName)) {
			LocusVersion locusVersion = AppUtils.getLocusVersion(AppContext.getApp(), packageName);
			if (locusVersion != null) {
				a90.a_2 locusProviderHelper = a90.a_2.a;
				BaseApplication app = AppContext.getApp();
				LocusInfo locusInfo = null;
				Cursor cursor = null;
				try {
					h90.a_2 updateVersion = h90.a_2.UPDATE_13;
					// This version check chooses the query form. The true branch reads a byte
					// array from the provider and parses it with LocusInfo.read, and the other
					// branch parses the first row of a cursor.
					if (locusVersion.c(updateVersion)) {
						byte[] data = locusProviderHelper.c(app, a90.a_2.b(locusVersion, updateVersion, "LocusDataProvider", "data/locusInfo"));
						if (data != null && data.length != 0) {
							locusInfo = new LocusInfo();
							locusInfo.read(data);
						}
					} else {
						cursor = a90.a_2.d(locusProviderHelper, app, a90.a_2.b(locusVersion, h90.a_2.UPDATE_01, "LocusDataProvider", "info"), 8);
						if (cursor != null && cursor.moveToFirst()) {
							locusInfo = x9.a_2.o(cursor);
						}
					}
				} catch (Exception e) {
					locusInfo = null;
					LogCategory2 logCategory2 = LogCategory2.DEFAULT;
					String errorMessage = "getLocusInfo(" + app + ", " + locusVersion + ")";
					if (Utils.mapOrdinal(logCategory2.minPriority) <= 6) {
						String logTag = app.util5.AppUtils.createLogTag(logCategory2, "ActionBasics");
						ExceptionLogger.instance.logError(e, logTag, errorMessage);
					}
				} finally {
					// Only the cursor branch opens a cursor. It is closed here whether parsing
					// succeeded or threw.
					if (cursor != null) {
						StreamCloser.closeQuietly(cursor);
					}
				}
				// Only a non-blank d field counts as a found path; a blank one also ends in the
				// empty string.
				if (locusInfo != null && !StringsKt.isBlank(locusInfo.d)) {
					LogCategory logCategory = LogCategory.DEFAULT;
					String message = "getAlternativeAppDataPath(), found: ".concat(locusInfo.d);
					if (logCategory.minPriority.value <= 5) {
						ILogger iLogger = Logger.logger;
						if (iLogger == null) {
							iLogger = LoggerDefault.INSTANCE;
						}
						iLogger.logWarning(Logger.buildTag(logCategory, null), message, (Throwable) null);
					}
					return locusInfo.d;
				}
			}
		}
		return "";
	}

	public static String getAlternativeAppName() {
		String appName = ResourceStrings.getString(R.string.param_A11_alternative_app_name);
		return appName;
	}

	/**
	 * Returns "App" when the name resource cannot be read, and swaps one specific name for a
	 * longer variant.
	 */
	public static String getAppName() {
		String str;
		try {
			str = ResourceStrings.getString(R.string._app_name);
		} catch (Exception e) {
			LogCategory logCategory = LogCategory.DEFAULT;
			if (logCategory.minPriority.value <= 6) {
				ILogger iLogger = Logger.logger;
				if (iLogger == null) {
					iLogger = LoggerDefault.INSTANCE;
				}
				iLogger.logError(Logger.buildTag(logCategory, null), "appName", e);
			}
			str = "App";
		}
		if (str.equals("Locus Map")) {
			return "Locus Map 4";
		}
		return str;
	}

	/**
	 * The pref's current directory is read first because it is the move source. Then the pref is
	 * set to null, and its default directory becomes the target. View model id 2 serves as the
	 * keep-going check.
	 */
	public static void moveDirectoryCustom(PrefSetDirectory pref, EventViewModel eventViewModel, ProgressReporter progressReporter) {
		String message = "moveDirectoryCustom(" + pref + ", " + progressReporter + ")";
		LogCategory logCategory = LogCategory.DEFAULT;
		if (logCategory.minPriority.value <= 3) {
			ILogger iLogger = Logger.logger;
			if (iLogger == null) {
				iLogger = LoggerDefault.INSTANCE;
			}
			iLogger.logDebug(Logger.buildTag(logCategory, null), message);
		}
		LocusFile directory = pref.getDirectory2();
		DirectoryManager.setDirectory(pref, null);
		LocusFile locusFile = new LocusFile(pref.getDirectoryDefault());
		FileOperation fileOperation = FileOperation.MOVE;
		String processName = ResourceStrings.getString(R.string.file_manager_move_custom);
		moveDirectory(directory, locusFile, fileOperation, progressReporter, processName, new ViewModelNotBusy(eventViewModel, 2));
	}

	/**
	 * Switches the root to target and then moves the old root's content into it. If
	 * RootDirectoryManager refuses the new root, a ResultInfo with empty text is dispatched and
	 * nothing is moved. Otherwise the previous-root preference is cleared before the move starts.
	 */
	public static void setRootDirectory(RootDir rootDir, RootDir target, EventViewModel eventViewModel, ProgressReporter progressReporter) {
		if (!RootDirectoryManager.setRootDirectory(target.dir)) {
			ResultInfo resultInfo = new ResultInfo(12520, com.dradenia.android.library.logger.Logger.callerTag());
			resultInfo.title = "";
			resultInfo.message = "";
			resultInfo.extra = null;
			FormStateHolder.dispatch(progressReporter.progressValue, resultInfo);
			return;
		}
		BasePreference.setValueChecked$default(FileSystemStep.previousRootDirPref, "", false, false, 14);
		LocusFile locusFile = new LocusFile(rootDir.dir);
		LocusFile targetFile = new LocusFile(target.dir);
		String processName = ResourceStrings.getString(R.string.file_manager_set_root_dir);
		ViewModelNotBusy viewModelNotBusy = new ViewModelNotBusy(eventViewModel, 0);
		moveDirectory(locusFile, targetFile, FileOperation.MOVE, progressReporter, processName, viewModelNotBusy);
	}

	/**
	 * Starts a maintenance task, clears WMS and WMTS tiles, clears the four map shader cache
	 * directories, and then deletes the HTTP and internal image cache directories.
	 */
	public static void clearCaches() {
		FormScopes.launchMain(new MaintenanceTask(2, null, 4));
		TileCacheBase.clearWmsTiles(0, 0);
		TileCacheBase.clearWmtsTiles(0, 0);
		File[] fileArr = new File[4];
		int i = 0;
		// The first loop resolves the four shader directories, one per index; the while loop below
		// then clears each in the same order.
		for (int index = 0; index < 4; index++) {
			DirType dirType = null;
			switch (index) {
				case 0:
					dirType = DirType.MAP_SHADER_ASPECT;
					break;
				case 1:
					dirType = DirType.MAP_SHADER_BIL;
					break;
				case 2:
					dirType = DirType.MAP_SHADER_HILL;
					break;
				case 3:
					dirType = DirType.MAP_SHADER_SLOPE;
					break;
			}
			fileArr[index] = CacheFileHelper.getDirectory(dirType);
		}
		while (i < 4) {
			TileCacheBase.clearCacheData(fileArr[i], 0, 0);
			i++;
		}
		app.location3.FileUtils fileUtils = app.location3.FileUtils.instance;
		app.location3.FileUtils.deleteDirectory(CacheFileHelper.getDirectory(DirType.HTTP), false);
		app.location3.FileUtils.deleteDirectory(CacheFileHelper.getDirectory(DirType.IMAGES_INT), false);
	}
}
