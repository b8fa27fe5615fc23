package app.filemanager2;

import androidx.lifecycle.v0_2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.values.PrefSetDirectory;

import app.common.ResourceStrings;
import app.dialog.EventViewModel;
import app.locus.MultiTaskSuspendLambda;
import forms.FormStateHolder;

public final class MoveDirectoryViewModel extends EventViewModel {

    public final FormStateHolder progressState = new FormStateHolder();

    public final FormStateHolder errorState = new FormStateHolder();

    /**
     * Start task to move the given directory.
     */
    public final void moveDirectory(PrefSetDirectory pref, i50.k callback) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).d(Logger.buildTag(category, null), "startActionMove(" + pref + ")", null);
        }
        // The "working" text goes into errorState before the move starts, so the screen shows
        // progress at once.
        FormStateHolder.showLoading(this.errorState, 0, null, null, new s40.j_2(ResourceStrings.getString(R.string.working), 0), 7);
        s6.a_2 scope = v0_2.h(this);
        // The move runs asynchronously with the callback handed to the task, and this method
        // returns immediately.
        h80.e0_2.B(scope, o80.d_2.c, null, new MultiTaskSuspendLambda(pref, this, callback, null, 13), 2);
    }
}
