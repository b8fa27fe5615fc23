/*
 * Listener that RootDirectoryMover.moveDirectory hands to FileUtils.syncDirectory. Before a file
 * is copied, it runs the supplied check and reports the file's path relative to the reporter's
 * host. After a file is copied, it can delete the source file, adds the copied size to the shared
 * ProgressReporter, and republishes the worker's percentage only when that value changes. The
 * ServiceWorkerTask and the ProgressReporter belong to the caller, which reads both again after
 * syncing.
 */
package app.filemanager;

import app.actions.AppHelpers;
import app.file.FileUtils;
import app.file.LocusFile;
import app.startup2.ProgressReporter;
import app.worker2.ServiceWorkerTask;
import app.worker3.WorkerRegistry;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MoveProgressListener extends AppHelpers {

	public final Function0 isInterrupted;

	public final ProgressReporter progressReporter;

	/**
	 * True for MOVE, so each source file is deleted as soon as its copy has been reported.
	 */
	public final boolean deleteSource;

	public final ServiceWorkerTask serviceWorkerTask;

	public MoveProgressListener(Function0 isInterrupted, ProgressReporter progressReporter, boolean deleteSource, ServiceWorkerTask serviceWorkerTask) {
		this.isInterrupted = isInterrupted;
		this.progressReporter = progressReporter;
		this.deleteSource = deleteSource;
		this.serviceWorkerTask = serviceWorkerTask;
	}

	@Override
	public final void onFileCopied(LocusFile source, LocusFile target) {
		int percent;
		if (this.deleteSource) {
			FileUtils.deleteFile(source, true);
		}
		ProgressReporter progressReporter = this.progressReporter;
		// currentProgress grows by the byte length of each copied target, and the percentage below
		// is computed from it.
		progressReporter.currentProgress += target.document.length();
		ServiceWorkerTask serviceWorkerTask = this.serviceWorkerTask;
		ProgressReporter reporter = this.progressReporter;
		long processed = reporter.currentProgress;
		// Any nonzero progress shows at least 1%. For example, 5 of 1000 bytes gives 500/1000 = 0,
		// which is raised to 1, and 250 of 1000 gives 25.
		if (processed > 0) {
			percent = Math.max(1, (int) ((processed * 100) / reporter.totalProgress));
		} else {
			percent = 0;
		}
		// The log line and the throttle emit happen only when the whole-number percentage changes,
		// so many small files do not emit once per file.
		if (percent != serviceWorkerTask.progress) {
			serviceWorkerTask.progress = percent;
			LogCategory logCategory = LogCategory.DEFAULT;
			StringBuilder sb = new StringBuilder("progress: ");
			sb.append(serviceWorkerTask.progress);
			String message = sb.toString();
			if (logCategory.minPriority.value <= 3) {
				ILogger iLogger = Logger.logger;
				if (iLogger == null) {
					iLogger = LoggerDefault.INSTANCE;
				}
				iLogger.logDebug(Logger.buildTag(logCategory, null), message);
			}
			WorkerRegistry.throttle.emit(Unit.INSTANCE);
		}
	}

	@Override
	public final boolean onFileCopyStart(LocusFile source, LocusFile target) {
		String parentPath;
		// The check returns true while work may go on. When it returns false, this method returns
		// false and reports nothing.
		if (!((Boolean) this.isInterrupted.invoke()).booleanValue()) {
			return false;
		}
		ProgressReporter progressReporter = this.progressReporter;
		LocusFile parent = target.getParent();
		if (parent == null || (parentPath = parent.getPath()) == null) {
			parentPath = "";
		}
		String rootPath = progressReporter.host.getPath();
		// Strips the host path prefix. With host /data/root and parent /data/root/maps the result
		// is /maps, which is reported on the line above the file name.
		String relativePath = parentPath.substring(rootPath.length());
		progressReporter.reportProgress(relativePath + "\n" + target.getName());
		return true;
	}
}
