package app.dispatch6;

/**
 * SourceFinder tests coverage intersection only in COVERAGE mode. AROUND applies no coverage test.
 */
public enum SearchMode {
    /**
     * Searching maps for given location surrounding
     */
    AROUND,

    /**
     * Searching maps that overlap with given location surrounding
     */
    COVERAGE
}
