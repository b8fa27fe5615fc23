/*
 * Creates one of two project view models for a given project id, with the kind choosing which. The
 * requested class and the first constructor argument are ignored.
 */
package app.export7;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;

import app.export10.ProjectViewModel;

public final class ExportViewModelFactory implements Factory {
    // Selects which view model this factory creates.
    public final int kind;
    public final long projectId;

    public ExportViewModelFactory(Object obj, long j, int i) {
        this.kind = i;
        this.projectId = j;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (this.kind) {
            case 0:
                return new ProjectExportViewModel(this.projectId);
            default:
                return new ProjectViewModel(this.projectId);
        }
    }
}
