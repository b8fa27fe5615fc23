package compat;


import kotlin.collections.CollectionsKt;
import androidx.lifecycle.s0_2;

import app.coordinate.ServiceHelpers;
import app.dialog.EventViewModel;

import java.util.ArrayList;

public final class DeprecatedHelper extends EventViewModel {

    public DeprecatedHelper(final s0_2 provider) {
        super();
        // Both calls run only for their side effects; their results are discarded.
        ServiceHelpers.getPrefs().getApplication();
        CollectionsKt.first(new ArrayList<String>());
        // construction of this view model always fails
        throw new ClassCastException();
    }
}
