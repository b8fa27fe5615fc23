/*
 * Immutable value for one page of search results, made of the paging details and the raw list of
 * services. Equality, hashing and the text form all derive from both fields. Two responses are
 * equal only when their paging values match and their service lists match element for element.
 */
package search2;

import java.util.ArrayList;

public final class SearchResponseEntity2 {

    public final WslSearchResultPage paging;

    public final ArrayList services;

    public SearchResponseEntity2(WslSearchResultPage paging, ArrayList services) {
        this.paging = paging;
        this.services = services;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchResponseEntity2) {
                SearchResponseEntity2 another = (SearchResponseEntity2)other;
                if (paging.equals(another.paging) && services
                .  equals  
             (another.services)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the two field hashes with the usual multiplier 31; a null field throws
     * NullPointerException here and in equals.
     */
    public final int hashCode() {
        return this.        paging.hashCode() * 31 + services.hashCode();
    }

    public final String toString() {
        return "SearchResponseEntity(paging=" + this.paging + ", services=" + this.services + ")";
    }

}
