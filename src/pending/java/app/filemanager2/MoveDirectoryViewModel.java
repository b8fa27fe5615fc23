/*
 * Starts moving a chosen directory setting in the background. moveDirectory logs the request,
 * switches errorState into a loading display with the working text, and launches the move on the
 * IO dispatcher in the view model's scope. The launched task receives the setting, this view model
 * and the caller's callback.
 */
package app.filemanager2;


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
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class MoveDirectoryViewModel extends EventViewModel {

    public final FormStateHolder progressState = new FormStateHolder();

    public final FormStateHolder errorState = new FormStateHolder();

    /**
     * Start task to move the given directory.
     */
    public final void moveDirectory(PrefSetDirectory pref, kotlin.jvm.functions.Function1 callback) {
        LogCategory category = LogCategory.DEFAULT;
        // Debug output is written only when the default category allows priority 3.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "startActionMove(" + pref + ")");
        }
        // Loading goes into errorState, not progressState, and it is set before the task starts.
        FormStateHolder.showLoading(this.errorState, 0, null, null, new kotlin.Pair(ResourceStrings.getString(R.string.working), 0), 7);
        kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The task runs in viewModelScope, so clearing the view model cancels a move that is still
        // running.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new MultiTaskSuspendLambda(pref, this, callback, null, 13));
    }
}
