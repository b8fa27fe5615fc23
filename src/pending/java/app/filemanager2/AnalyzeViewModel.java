package app.filemanager2;

import androidx.lifecycle.v0_2;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.coroutine.SuspendTaskLambda;
import app.dialog.EventViewModel;
import app.dirs.DirTarget;
import forms.FormStateHolder;

public final class AnalyzeViewModel extends EventViewModel {

    public DirTarget summary;

    public final FormStateHolder titleState = new FormStateHolder();

    public final FormStateHolder contentState = new FormStateHolder();

    /**
     * The title is put into its loading state before the background task is launched, so it shows
     * while the task runs.
     */
    public AnalyzeViewModel() {
        String title = ResourceStrings.getString(R.string.analyze);
        FormStateHolder.showLoading(this.titleState, 0, title, null, null, 13);
        s6.a_2 scope = v0_2.h(this);
        h80.e0_2.B(scope, o80.d_2.c, null, new SuspendTaskLambda(8, this, null), 2);
    }
}
