/*
 * Turns the percentage reported for the current file into an overall import percentage and
 * publishes it on the importer's progress flow. Repeated values are dropped, and message text is
 * ignored after a null check.
 */
package app.importer;

import app.project2.ProgressListener;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ImportProgressListener implements ProgressListener {
    public final LayerImporter owner;
    public int lastProgress;

    public ImportProgressListener(LayerImporter owner) {
        this.owner = owner;
        // Starts at -1 so that a first report of 0 is still published.
        this.lastProgress = -1;
    }

    @Override
    public void setMessage(String message) {
        message.getClass();
    }

    @Override
    public void setProgress(int percentage) {
        if (percentage == this.lastProgress) return;

        this.lastProgress = percentage;

        // overall progress = (processed * 100 + current progress) / total
        MutableStateFlow progressFlow = this.owner.progress;
        // For example, with 2 of 4 files processed and 50 for the current one, the result is (200
        // + 50) / 4 = 62 under integer division.
        Integer value = this.owner.processed * 100 + percentage;
        int result = this.owner.total;

        value /= result;

        progressFlow.getClass();
        progressFlow.setValue(value);
    }
}
