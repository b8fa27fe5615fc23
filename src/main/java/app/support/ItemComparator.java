/*
 * Orders AdapterDescriptor items by package name through Kotlin's compareValues, which sorts a
 * null name before any non-null one.
 */
package app.support;


import kotlin.comparisons.ComparisonsKt;
import app.state.AdapterDescriptor;
import app.util.android.AndroidUtils;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((AdapterDescriptor)o1).getPackageName(), ((AdapterDescriptor)o2).getPackageName());
    }
}
