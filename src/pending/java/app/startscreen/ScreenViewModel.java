/*
 * View model that turns startup step events into loading-screen state. On construction it launches
 * SuspendTask2 on the default dispatcher in the view model scope. Step callbacks record the
 * current step and message and call refreshState, which pushes progress, step title and message
 * into formState while that state is still running. onCleared detaches the listener from the
 * progress state.
 */
package app.startscreen;

import androidx.lifecycle.c1_2;

import app.common.AppContext;
import app.common.ResourceStrings;

import app.dialog.EventViewModel;

import app.initialize.InitListener;
import app.initialize.InitStep;

import app.tasks.SuspendTask2;

import app.ui7.StyledText;

import coroutines.BlockingRunner;
import kotlinx.coroutines.Dispatchers;

import forms.FormStateHolder;

import progress.HolderState;

import richtext.AnnotatedText;

import app.state.RunningState;
import androidx.lifecycle.ViewModelKt;

public final class ScreenViewModel extends EventViewModel implements InitListener {
    public final c1_2 holder = AppContext.getApp().getStartupManager().getProgressHolder();
    public InitStep source;
    /**
     * Starts in RunningState; refreshState does nothing once formState holds any other state.
     */
    public final FormStateHolder formState = new FormStateHolder(new RunningState(null, 15));
    public StyledText styledText;

    public ScreenViewModel() {
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendTask2(5, this, null));
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        HolderState holderState = (HolderState) this.holder.e;
        if (holderState != null) {
            holderState.listener = null;
        }
    }

    @Override
    public final void onStepStarted(InitStep initStep) {
        this.source = initStep;
        // A new step clears the previous step's message, so the old text is not shown under the
        // new title.
        this.styledText = null;
        refreshState();
    }

    @Override
    public final void onStepProgress(int i, StyledText styledText) {
        this.styledText = styledText;
        refreshState();
    }

    // Updates the loading state with the current progress, step title and message.
    public final void refreshState() {
        AnnotatedText annotatedText;
        if (this.formState.getValue() instanceof RunningState) {
            HolderState holderState = (HolderState) this.holder.e;
            // Progress is 0 when the holder has no state yet.
            int i2 = holderState != null ? (int) holderState.progress : 0;
            String shouldLog = "";
            InitStep initStep = this.source;
            if (initStep != null) {
                Integer valueOf = Integer.valueOf(initStep.getTitleRes());
                // A title resource of 0 means no title, so the title stays the empty string; a
                // lookup that returns null is also turned into an empty string.
                if (valueOf.intValue() == 0) {
                    valueOf = null;
                }
                if (valueOf != null) {
                    int intValue = valueOf.intValue();
                    shouldLog = ResourceStrings.getString(intValue);
                    if (shouldLog == null) {
                        shouldLog = "";
                    }
                }
            }
            String message = null;
            StyledText styledText2 = this.styledText;
            if (styledText2 != null && (annotatedText = styledText2.value) != null) {
                message = annotatedText.text;
            }
            FormStateHolder.showLoading(this.formState, i2, shouldLog, message, null, 8);
        }
    }
}
