/*
 * Shows a non-cancellable warning with a single close button, its text chosen by the type read
 * from the arguments in onCreate. Type 0 builds an HTML message saying the version has expired,
 * naming the app. Type 2 shows a disk-space message for path. Any other type shows only the title
 * and the button.
 */
package app.dialogs2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import com.dradenia.gis.t4gis.R;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ResourceStrings;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogBuilder;
import app.map.download.ActivityCallback;
import app.coordinate.RootDirectoryManager;
import support.ValidationUtils;
import app.ui4.AnalyticsParams;

public class VersionExpiredDialog extends BaseDialogFragment {
    public String path;
    public boolean requestFinish;
    public int type;

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Start test failed", "StartTestFailedFragment", null, null);
    }

    @Override
    public final Dialog createDialog2(Bundle bundle) {
        DialogBuilder dialogBuilder = new DialogBuilder(requireContext(), false);
        dialogBuilder.setTitle(R.string.warning, R.drawable.ic_warning);
        int type = this.type;
        if (type == 0) {
            StringBuilder sb = new StringBuilder(ResourceStrings.getString(R.string.version_expired1));
            // Html.fromHtml turns this pair of line breaks into a blank line between the two parts
            // of the message.
            sb.append("<br /><br />");
            String appName;
            try {
                appName = ResourceStrings.getString(R.string._app_name);
            } catch (Exception e) {
                LogCategory category = LogCategory.GENERAL;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.createTag(category, null), "appName", e);
                }
                // If the app name lookup throws, the error is logged when the category's minimum
                // priority allows it, and the text falls back to App.
                appName = "App";
            }
            sb.append(ResourceStrings.getString(R.string.version_expired3_X, appName));
            dialogBuilder.setText(Html.fromHtml(sb.toString()), null);
        } else if (type == 2) {
            dialogBuilder.setText(ValidationUtils.buildDiskSpaceMessage(this.path), null);
        }
        dialogBuilder.setNegative(R.string.close, new ActivityCallback(this, 7));
        return dialogBuilder.build(dialogBuilder.size);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // Without arguments, the dialog defaults to the expired-version message, with
        // requestFinish true and an empty path.
        if (args == null) {
            this.type = 0;
            this.requestFinish = true;
            this.path = "";
            return;
        }
        // With arguments, a missing type reads as 0 and a missing requestFinish as false, per
        // Bundle defaults; path falls back to the root directory's absolute path.
        this.type = args.getInt("type");
        this.requestFinish = getArguments().getBoolean("requestFinish");
        this.path = getArguments().getString("path", RootDirectoryManager.getRootDirectory().getAbsolutePath());
    }
}
