package app.data;

/**
 * Sort direction. It has only two values, with ascending declared first.
 */
public enum SortOrder {
    /**
     * Sort in ascending order
     */
    ASC,

    /**
     * Sort in descending order
     */
    DESC
}
