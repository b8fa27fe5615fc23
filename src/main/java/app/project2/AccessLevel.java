package app.project2;

/**
 * Level of permission to use specified project.
 */
public enum AccessLevel {

    /**
     * Only reading of project data are allowed.
     */
    READ("read", true, false, false),

    /**
     * Allows only data exporting.
     */
    EXPORT("export", false, false, true),

    /**
     * Allows to <code>READ</code> + <code>EXPORT</code>.
     */
    READ_EXPORT("read_export", true, false, true),

    /**
     * All privileges.
     */
    FULL("full", true, true, true);

    /**
     * Key for specific project level.
     */
    public final String key;

    /**
     * Flag indicating, if this project allow data reading.
     */
    public final boolean canRead;

    /**
     * Flag indicating, if this project allows data export.
     */
    public final boolean canExport;

    /**
     * Flag indicating, if this project allows data editing.
     */
    public final boolean canEdit;

    /**
     * Internal constructor.
     *
     * @param key itemKey for given level
     */
    private AccessLevel(String key, boolean isRead, boolean isEdit,
                        boolean isExport) {
        // The parameter order is read, edit, export, which differs from the field order. For
        // example, EXPORT("export", false, false, true) gives canEdit false and canExport true.
        this.key = key;
        this.canRead = isRead;
        this.canEdit = isEdit;
        this.canExport = isExport;
    }

}
