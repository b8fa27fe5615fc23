package app.startup2;

import app.common.ResourceStrings;
import app.file.LocusFile;
import kotlin.Pair;
import app.state.RunningState;
import com.dradenia.gis.t4gis.R;
import forms.FormStateHolder;

/**
 * Helper class that simplifies reporting progress back to UI.
 */
public final class ProgressReporter {

    public final LocusFile host;
    public final FormStateHolder progressValue;
    public long currentProgress;
    public final long totalProgress;

    /**
     * Constructor of this class
     *
     * @param host            reference to host
     * @param progressValue   reference to progress value
     * @param currentProgress current progress value
     * @param totalProgress   total progress value
     */
    public ProgressReporter(LocusFile host, FormStateHolder progressValue, long currentProgress, long totalProgress) {
        super();
        this.host = host;
        this.progressValue = progressValue;
        this.currentProgress = currentProgress;
        this.totalProgress = totalProgress;
    }

    /**
     * Report success.
     */
    public final void reportSuccess() {
        FormStateHolder progressValue_ = this.progressValue;
        // Success is written only while the state is a RunningState. Any other state is left
        // unchanged.
        if (progressValue_.getValue() instanceof RunningState) {
            progressValue_.setSuccess(new Pair(ResourceStrings.getString(R.string.process_successful), 100));
        }
    }

    /**
     * Report progress
     *
     * @param text label text
     */
    public final void reportProgress(String text) {
        // Any positive progress reports at least 1 percent. For example, 3 of 1000 divides to 0
        // and is raised to 1, while 500 of 1000 gives 50. totalProgress must be non-zero whenever
        // currentProgress is positive.
        int progress = currentProgress > 0 ? Math.max(1, (int)(100 * currentProgress / totalProgress)) : 0;
        FormStateHolder.showLoading(this.progressValue, 0, null, null, new Pair(text, progress), 7);
    }
}
