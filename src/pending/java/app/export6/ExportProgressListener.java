/*
 * Routes export progress to the owning view model's exporter form state by showing it as loading
 * with the reported value; messages are dropped.
 */
package app.export6;

import app.project2.ProgressListener;

import forms.FormStateHolder;

public final class ExportProgressListener implements ProgressListener {
    @Override
    public final void setMessage(String str) {
    }

    @Override
    public final void setProgress(int i) {
        FormStateHolder.showLoading(this.owner.exporter, i, null, null, null, 14);
    }

    public final ExportViewModel2 owner;

    public ExportProgressListener(ExportViewModel2 exportViewModel2) {
        this.owner = exportViewModel2;
    }
}
