package app.project2;

/**
 * Sorting for project list.
 */
public enum ProjectSort {

    /**
     * Sort by last opening.
     */
    RECENTLY_USED,

    /**
     * Sort projects alphabetically.
     */
    BY_NAME;

}
