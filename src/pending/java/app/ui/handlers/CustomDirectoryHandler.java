/*
 * Applies one of three actions to a custom storage-directory preference, as a Kotlin one-argument
 * function whose argument type depends on the kind code set at construction. Kind 0 puts an error
 * message naming the directory into a ResultInfo. Kind 1 fills a list-item row describing the
 * directory. Any other kind posts the preference key and the directory's URI and path through a
 * MessageSender.
 */
package app.ui.handlers;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.values.PrefSetDirectory;

import app.common.ResourceStrings;

import app.filemanager2.StorageDirectoryInfo;

import kotlin.jvm.functions.Function1;

import app.listitem.ListItemParams;

import app.log.ResultInfo;

import logging.LogSink;

import app.messaging.MessageSender;

import kotlin.Unit;

import app.intent.AppUtils;

public final class CustomDirectoryHandler implements Function1 {

    public final int kind;
    public final PrefSetDirectory directory;

    public CustomDirectoryHandler(PrefSetDirectory prefSetDirectory, int i) {
        this.kind = i;
        this.directory = prefSetDirectory;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit voidValue = Unit.INSTANCE;
        PrefSetDirectory directory = this.directory;
        switch (i) {
            case 0: {
                ResultInfo resultInfo = (ResultInfo) obj;
                // The name comes from getDirectoryDefault2, not getDirectory2; only message is
                // set, so the record's title and throwable keep their earlier values.
                String originalMessage = ResourceStrings.getString(R.string.problem_with_custom_directory_for_X, directory.getDirectoryDefault2().getName());
                resultInfo.message = originalMessage;
                return voidValue;
            }
            case 1: {
                ListItemParams listItem = (ListItemParams) obj;
                listItem.extra = R.drawable.ic_content_files;
                listItem.title = directory.getTitle();
                // The tag holds the preference object itself.
                listItem.tag = directory;
                StorageDirectoryInfo dirInfo = new StorageDirectoryInfo(directory, false);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("\n");
                // The first match wins: a blank preference shows the app-default text, then the
                // isAndroidDataPath check applies, then isAndroidDataLegacy, and otherwise the
                // custom-directory text is shown.
                String infoText = directory.isBlank() ? ResourceStrings.getString(R.string.file_manager_custom_dir_app_default) : dirInfo.isAndroidDataPath ? ResourceStrings.getString(R.string.filesystem_root_internal_storage_private) : dirInfo.isAndroidDataLegacy ? ResourceStrings.getString(R.string.filesystem_root_sd_card_private) : ResourceStrings.getString(R.string.file_manager_custom_dir_custom);
                AppUtils.appendStyledText$default(ssb, infoText, 0.0f, null, 0, 0, false, false, 254);
                ssb.append("\n");
                // The subtitle is built as newline, type text, newline, summary; only the summary
                // passes 0.9f and mask 252, against 0.0f and 254 for the type line.
                AppUtils.appendStyledText$default(ssb, directory.getSummary(), 0.9f, null, 0, 0, false, false, 252);
                listItem.subtitle = ssb;
                return voidValue;
            }
            default: {
                LogSink logSink = (LogSink) obj;
                String key = directory.key;
                // The argument arrives typed as LogSink and is cast to MessageSender, so a sink of
                // another type throws ClassCastException.
                MessageSender messageSender = (MessageSender) logSink;
                messageSender.postMessage("pref", key);
                String uri = directory.getDirectory2().getUri().toString();
                messageSender.postMessage("prefDirUri", uri);
                // String.valueOf writes "null" when the path is null, while the URI line calls
                // toString directly on getUri().
                messageSender.postMessage("prefDirAbs", String.valueOf(directory.getDirectory2().getPath()));
                return voidValue;
            }
        }
    }
}
