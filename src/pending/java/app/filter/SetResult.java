/*
 * Action carrying the Filter chosen in the filter dialog, compared, hashed and printed by that
 * filter alone.
 */
package app.filter;

import com.dradenia.locus.gis.project.layers.Filter;

import app.ui4.UiState;

public final class SetResult implements UiState {

    public final Filter filter;

    public SetResult(Filter filter) {
        this.filter = filter;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o instanceof SetResult) {
            SetResult componentResult = (SetResult) o;
            // Equality and hashCode both delegate to the filter, so any two results with equal
            // filters are equal and share a hash.
            return this.filter.equals(componentResult.filter);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.filter.hashCode();
    }

    @Override
    public final String toString() {
        return (new StringBuilder("SetResult(filter=")).append(this.filter).append(')').toString();
    }

}
