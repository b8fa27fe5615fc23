/*
 * Declares a view model whose constructor never completes.
 */
package compat;

import androidx.lifecycle.SavedStateHandle;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;

import app.collections2.ListUtils;
import app.coordinate.ServiceHelpers;
import app.dialog.EventViewModel;

import java.util.ArrayList;

public final class DeprecatedHelper extends EventViewModel {

    public DeprecatedHelper(final SavedStateHandle provider) {
        super();
        ServiceHelpers.getPrefs().getApplication();
        // Kotlin's first throws NoSuchElementException on an empty list, so construction already
        // ends here.
        CollectionsKt.first(new ArrayList<String>());
        // construction of this view model always fails
        throw new ClassCastException();
    }
}
