/*
 * Backs an analyze screen: on creation it puts the title holder into a loading state labelled with
 * the analyze string, then launches background work on the IO dispatcher in the view model's
 * scope. Because of that scope, the work is cancelled when the view model is cleared.
 */
package app.filemanager2;


import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.coroutine.SuspendTaskLambda;
import app.dialog.EventViewModel;
import app.dirs.DirTarget;
import forms.FormStateHolder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class AnalyzeViewModel extends EventViewModel {

    /**
     * Starts null; nothing in this class assigns it.
     */
    public DirTarget summary;

    public final FormStateHolder titleState = new FormStateHolder();

    public final FormStateHolder contentState = new FormStateHolder();

    public AnalyzeViewModel() {
        String title = ResourceStrings.getString(R.string.analyze);
        // Loading is shown before the task is launched, so the title has a state even while the IO
        // work has produced nothing.
        FormStateHolder.showLoading(this.titleState, 0, title, null, null, 13);
        kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The task is built with this view model as its target.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTaskLambda(8, this, null));
    }
}
