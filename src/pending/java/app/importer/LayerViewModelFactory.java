/*
 * Lets the ViewModel framework build LayerImportViewModel from a project id and file paths held
 * since construction.
 */
package app.importer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;


import app.dispatch.MultiTypeCallback;

public final class LayerViewModelFactory implements
        ViewModelProvider.Factory {
    
    public final long id;
    public final String[] names;

    public LayerViewModelFactory(long projectId, String[] names) {
        this.id = projectId;
        this.names = names;
    }

    @Override
    public ViewModel create(Class modelClass) {
        if (modelClass.isAssignableFrom(LayerImportViewModel.class)) {
            return new LayerImportViewModel(id, names);
        }

        // A class not assignable from LayerImportViewModel ends in an IllegalArgumentException, so
        // the null return is never reached.
        Intrinsics.throwIllegalArgument("Unknown ViewModel class");
        return null;
    }
}
