/*
 * Names the kind of change applied to a stored item.
 */
package app.db.tracks;

public enum ChangeOperation {
    CREATE,

    UPDATE,

    DELETE
}
