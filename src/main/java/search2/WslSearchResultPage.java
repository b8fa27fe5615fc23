/*
 * Immutable paging descriptor for a search result: the current page, the page size, the last page
 * number and the total count of services. Equality compares all four integers one by one and stops
 * at the first difference. The hash folds the same four values in the same order with multiplier
 * 31.
 */
package search2;

public final class WslSearchResultPage {

    public final int page;

    public final int size;

    public final int lastPage;

    public final int numberAllServices;

    public WslSearchResultPage(int page, int size, int lastPage, int numberAllServices) {
        this.page = page;
        this.size = size;
        this.lastPage = lastPage;
        this.numberAllServices = numberAllServices;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WslSearchResultPage)) {
            return false;
        } else {
            WslSearchResultPage other = (WslSearchResultPage)o;

            if (        page
            !=            other.page
            ) {
                return false;
            } else if (size != other.size) {
                return false;
            } else if (     lastPage
                != other.        lastPage
               ) {
                return false;
            } else if (numberAllServices != other.numberAllServices) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final int hashCode() {
        // Integer.hashCode of an int is the int itself, so page 1, size 20, lastPage 3 and a total
        // of 50 give ((1*31+20)*31+3)*31+50 = 49,154.
        return ((Integer.hashCode(this.        page) * 31 + this.size) * 31 + this.        lastPage) * 31 + Integer.hashCode(this.numberAllServices);
    }

    public final String toString() {
        return "WslSearchResultPage(page=" + this.page + ", size=" + this.size + ", lastPage=" + this.lastPage + ", numberAllServices=" + this.numberAllServices + ")";
    }

}
