/*
 * Action that sets either the vector map or the vector map theme from a file, chosen by a key and
 * a file name. isValid requires both fields to be non-blank and can warn the user with a toast.
 * execute first resolves the file, trying the name as given and then relative to the app root
 * directory. A file that is missing in both places gives an ApiError. Every other path returns
 * ApiSuccess, including unknown keys, an unparsable map, or a theme that is missing or
 * unsupported.
 */
package app.actions2;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme;
import com.dradenia.locus.settings.AppSettings;

import app.collections2.ListUtils;
import app.common.ResourceStrings;
import app.coordinate.RootDirectoryManager;
import app.coordinate.ServiceHelpers;
import app.dispatch6.OfflineMapManager;
import app.download.ProgressReporter;
import app.location3.FileUtils;
import app.log.ResultInfo;
import app.map.FileMapSource;
import app.map.MapHelper;
import app.mapstyle.MapTheme;
import app.mapstyle.MapThemes;
import app.request.VoidValue;
import app.api.ApiError;
import app.api.ApiResult;
import app.api.ApiSuccess;
import app.serial.ModelHelper;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import formatting.Strings;

import logging.LogHelper;

import messages.MessageBuilder;


import java.io.File;

/**
 * Both fields are read by execute and by isValid, so they must be set before either call.
 * ActionList sets them to empty strings first.
 */
public final class SetAction extends Action {

    /**
     * Key.
     */
    public String key;

    /**
     * Value.
     */
    public String fileName;

    @Override
    public boolean isValid(boolean showToast) {
        // verify correctness
        if (StringsKt.isBlank(key) || StringsKt.isBlank(fileName)) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 5) {
                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                ILogger target = logger == null ? LoggerDefault.INSTANCE : logger;
                String tag = com.dradenia.kmp.logger.Logger.createTag(category, null);
                // The log line records the showToast flag and both field values.
                LogHelper.appendAndWarn(new StringBuilder("isCorrect(").append(showToast)
                        .append("), invalid parameters, key: ").append(key)
                        .append(", value: "), fileName, target, tag, null);
            }
            if (showToast) {
                // The toast appears only when the caller asks for it, and it does not affect the
                // result.
                ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                toast.text = "T:Invalid parameters for 'Set' event.";
                toast.show3(0L);
            }
            return false;
        }

        // everything is ok
        return true;
    }

    /**
     * Left empty, so applying this action changes no model state.
     */
    @Override
    public void applyTo(ModelHelper model) {
        // ignore
    }

    /**
     * A name that works as given, absolute or relative to the working directory, wins. Otherwise
     * it is retried under the root directory. Example: "maps/a.map" that is missing locally
     * becomes <root>/maps/a.map. Returns null after logging a warning if neither exists.
     */
    public File resolveFile() {
        File file = new File(fileName);
        if (!file.exists()) {
            file = new File(RootDirectoryManager.getRootDirectory(), fileName);
        }
        if (!file.exists()) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 5) {
                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                        MessageBuilder.concat("executeASync(), file '", file.getAbsolutePath(), "' do not exists"), null);
            }
            return null;
        }
        return file;
    }

    @Override
    public ApiResult execute(ProgressReporter l) {
        // Keys match case-insensitively, and any key other than these two does nothing and still
        // reports success.
        if (key.equalsIgnoreCase("setMapVector")) {
            File file = resolveFile();
            // A missing file is the only case that returns an error, carrying code 12569 and the
            // localized "problem with file" message.
            if (file == null) {
                String message = ResourceStrings.getString(R.string.problem_with_file_X, fileName);
                ResultInfo info = new ResultInfo(12569, com.dradenia.android.library.logger.Logger.callerTag());
                info.title = "";
                info.message = message;
                info.extra = null;
                return new ApiError(info);
            }
            FileMapSource map = OfflineMapManager.parseMap2(file, false, true);
            // A map that fails to parse is skipped without an error, so the result is still
            // success.
            if (map != null) {
                MapHelper.setMapNormal(ServiceHelpers.getMainTaskQueue(), map);
            }
        } else if(key.equalsIgnoreCase("setMapVectorTheme")) {
            File file = resolveFile();
            if (file == null) {
                String message = ResourceStrings.getString(R.string.problem_with_file_X, fileName);
                ResultInfo info = new ResultInfo(12569, com.dradenia.android.library.logger.Logger.callerTag());
                info.title = "";
                info.message = message;
                info.extra = null;
                return new ApiError(info);
            }
            // A file that fails this check is skipped silently and falls through to success.
            if (FileUtils.isValidFile(file)) {
                // Only the first theme found in the file is used, and any others are ignored.
                MapTheme theme = (MapTheme) CollectionsKt.firstOrNull(MapThemes.getThemes2(file.getAbsolutePath(), false));
                if (theme != null) {
                    // first two versions are deprecated, next two are supported
                    switch (theme.version.ordinal()) {
                        case 0:
                        case 1: {
                            LogCategory category = LogCategory.GENERAL;
                            if (category.minPriority.value <= 5) {
                                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                                (logger != null ? logger : LoggerDefault.INSTANCE)
                                        .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                        "setTheme(" + file + "), deprecated theme detected: " + theme, null);
                            }
                            break;
                        }
                        case 2:
                        case 3:
                            // The theme's cache key is what gets stored in the map vector theme
                            // preference.
                            PrefMapVectorV4Theme.setThemeFromPrefs(AppSettings.getMapVectorTheme(),
                                    theme.getCacheKey());
                            break;
                        default: {
                            LogCategory category = LogCategory.GENERAL;
                            if (category.minPriority.value <= 5) {
                                ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                                (logger != null ? logger : LoggerDefault.INSTANCE)
                                        .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                        "setTheme(" + file + "), unknown theme detected: " + theme, null);
                            }
                            break;
                        }
                    }
                } else {
                    // A valid file with no themes is only logged.
                    LogCategory category = LogCategory.GENERAL;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                        (logger != null ? logger : LoggerDefault.INSTANCE)
                                .logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                Strings.wrap(file, "setTheme(", "), not themes found in source file"), null);
                    }
                }
            }
        }
        // Reached by every path except the missing-file error, so success does not mean a map or
        // theme was applied.
        return new ApiSuccess(VoidValue.INSTANCE);
    }
}
