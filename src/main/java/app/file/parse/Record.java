package app.file.parse;

/**
 * Record header information.
 */
public final class Record {
    /** Attribute values. */
    public int revision;
    public StringBuffer name;
    public char kind;
    public int major;
    public int minor;

    /**
     * Creates a record with the specified information.
     */
    public Record(String name, char kind, int major, int minor) {
        this.name = new StringBuffer(11);
        this.name = new StringBuffer(name);
        this.name.setLength(11);
        this.kind = kind;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Returns string representation of this record.
     *
     * @return String representation of this record.
     */
    @Override
    public final String toString() {
        return name + " " + kind + " " + major + "." + minor;
    }

    /**
     * Leaves every field at its default, so name stays null.
     */
    public Record() {}
}
