/*
 * Mutable holder pairing a database id with a folder id.
 */
package app.db.tracks;

public final class DbItemRef {
    public int dbId;
    public long folderId;
}
