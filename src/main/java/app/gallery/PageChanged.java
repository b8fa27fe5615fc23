/*
 * Immutable UI state saying which page of a parent's attachment gallery is current. Equality,
 * hashing and the text form all use the parent UUID and the page index.
 */
package app.gallery;

import app.ui4.UiState;

public final class PageChanged implements UiState {

    public final int currentPage;
    public final String parentUuid;

    public PageChanged(String parentUuid, int currentPage) {
        this.parentUuid = parentUuid;
        this.currentPage = currentPage;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PageChanged) {
                PageChanged pageChanged = (PageChanged) other;
                if (this.parentUuid.equals(pageChanged.parentUuid)) {
                    if (this.currentPage == pageChanged.currentPage) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // parentUuid must be non-null, because both equals and hashCode dereference it. Equal
        // states hash alike because both methods use the same two fields; for a page index of 3
        // the result is the UUID hash times 31 plus 3.
        return (this.parentUuid.hashCode() * 31)
                + Integer.hashCode(this.currentPage);
    }

    @Override
    public String toString() {
        return "PageChanged(parentUuid=" + this.parentUuid +
                ", currentPage=" + this.currentPage + ')';
    }
}
