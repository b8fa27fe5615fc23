/*
 * Startup check that storage is writable and has room. Without write permission it returns code
 * 11552 with a message naming the app. Without a root directory it returns code 11553. With 1 to 9
 * MB free it returns code 11554 with a disk-space message, and otherwise it returns an INFO
 * success result titled with the congrats string.
 */
package app.init2;

import app.classmap.FileUtils;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.RootDirectoryManager;
import app.flags.BuildFlags;
import app.initialize.InitTask;
import app.log.LogLevel;
import app.log.MessageStyle;
import app.log.ResultInfo;
import app.support3.AppUtils;
import app.support3.AppUtilsKt;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import java.io.File;
import execution.ExecutionContext;

public final class FileSystemInitTask extends InitTask {
    public final String taskName;
    /**
     * Threshold in megabytes, compared with the free space of the root directory.
     */
    public final int minRequiredSpace;

    public FileSystemInitTask() {
        this.taskName = "InitTaskFileSystem";
        this.minRequiredSpace = 10;
    }

    @Override
    public final ResultInfo execute(ExecutionContext input) {
        // A permission value of 0 is PackageManager.PERMISSION_GRANTED; the BuildFlags switch
        // bypasses the permission check entirely.
        if (BuildFlags.storageCheckDisabled || androidx.core.content.ContextCompat.checkSelfPermission(AppContext.getApp(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            File rootDirectory = RootDirectoryManager.getRootDirectory();
            if (rootDirectory == null) {
                ResultInfo resultInfo2 = new ResultInfo(11553, this.taskName);
                String string = ResourceStrings.getString(R.string.filesystem_cannot_create_root);
                // Throws NullPointerException if the resource lookup returned null, rather than
                // storing null as the message.
                string.getClass();
                resultInfo2.message = string;
                return resultInfo2;
            }
            // available space in megabytes
            int availableSpace = (int) (FileUtils.getAvailableSpace(rootDirectory) / 1048576L);
            // Success when free space is at least 10 MB, and also when the truncated value is
            // below 1, such as 0 for under 1 MiB; only values 1 through 9 fall through to code
            // 11554.
            if (1 > availableSpace || availableSpace >= this.minRequiredSpace) {
                String taskName = this.taskName;
                String title = ResourceStrings.getString(R.string.congrats);
                title.getClass();
                ResultInfo resultInfo = new ResultInfo(10600, taskName);
                resultInfo.level = LogLevel.INFO;
                resultInfo.style = MessageStyle.SIMPLE;
                resultInfo.icon = R.drawable.ill_success;
                resultInfo.title = title;
                resultInfo.message = "";
                return resultInfo;
            }
            ResultInfo resultInfo3 = new ResultInfo(11554, this.taskName);
            // The root directory is fetched again here rather than reusing the value checked
            // above.
            String absolutePath = RootDirectoryManager.getRootDirectory().getAbsolutePath();
            absolutePath.getClass();
            resultInfo3.message = AppUtilsKt.buildDiskSpaceMessage(absolutePath);
            return resultInfo3;
        }
        ResultInfo resultInfo4 = new ResultInfo(11552, this.taskName);
        String appName;
        // If the app name lookup throws, the error is logged and "App" is used instead, so the
        // denial message can still be built.
        try {
            appName = ResourceStrings.getString(R.string._app_name);
            appName.getClass();
        } catch (Exception e) {
            LogCategory logCategory = LogCategory.DEFAULT;
            // The error is logged only when the category's minimum priority value is at most 6.
            if (logCategory.minPriority.value <= 6) {
                // Falls back to LoggerDefault when no global logger has been set.
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(logCategory, null), "appName", e);
            }
            appName = "App";
        }
        String string3 = ResourceStrings.getString(R.string.permission_filesystem_denied_permanently_X, appName);
        string3.getClass();
        resultInfo4.message = string3;
        return resultInfo4;
    }

    @Override
    public final int getOrder() {
        // Fixed order value of 40 for this task.
        return 40;
    }

    @Override
    public final int getTitleRes() {
        return R.string.init_check_filesystem;
    }
}
