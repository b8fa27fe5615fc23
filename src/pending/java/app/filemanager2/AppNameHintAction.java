/*
 * Fills two kinds of UI pieces on the intro page, picked by mode: mode 0 fills a list item
 * offering to set the root directory, and any other mode fills a colored hint asking for a storage
 * permission. Both texts embed the app name, and "App" is used when looking the name up throws.
 * The actions attached to the item and to the hint run later against the same PageIntroFragment.
 */
package app.filemanager2;

import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ResourceStrings;
import app.database.DatabaseProvider;
import app.listitem.ListItemParams;

/**
 * Each instance is built for one mode and one fragment, and invoke casts its argument to the type
 * that mode expects, so passing the wrong object throws ClassCastException.
 */
public final class AppNameHintAction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final PageIntroFragment activityHolder;

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // Fallback name kept when the resource lookup fails, so the formatted text is still built.
        String str = "App";
        PageIntroFragment pageIntroFragment = this.activityHolder;
        switch (i) {
            case 0: {
                ListItemParams listItemParams = (ListItemParams) obj;
                listItemParams.extra = R.drawable.ic_home;
                listItemParams.title = R.string.file_manager_set_root_dir;
                try {
                    str = ResourceStrings.getString(R.string._app_name);
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    // The error is logged only when the default category lets priority 6 messages
                    // through; when no global logger is set, LoggerDefault is used.
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "appName", e);
                    }
                }
                String formattedString = ResourceStrings.getString(R.string.file_manager_set_root_dir_desc_X, str);
                listItemParams.subtitle = formattedString;
                // Tapping the item later runs FileManagerRunnable in mode 2, which opens the start
                // file manager for this fragment's activity.
                listItemParams.tag = new FileManagerRunnable(pageIntroFragment, 2);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ColoredHintView coloredHintView = (ColoredHintView) obj;
                try {
                    str = ResourceStrings.getString(R.string._app_name);
                } catch (Exception e2) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "appName", e2);
                    }
                }
                String formattedString2 = ResourceStrings.getString(R.string.file_manager_storage_manager_info_X, str);
                coloredHintView.setTextSec(formattedString2);
                // The button's action is a DatabaseProvider built for this fragment with mode 14.
                coloredHintView.setButton(R.string.grant_permission, new DatabaseProvider(pageIntroFragment, 14));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public AppNameHintAction(PageIntroFragment pageIntroFragment, int i) {
        this.mode = i;
        this.activityHolder = pageIntroFragment;
    }
}
