/*
 * Kinds of changelog entry; NewsIconComposable picks icons by ordinal, so order matters.
 */
package changelog;

public enum NewsChangeType {
    ADDED,
    FIXED,
    CHANGED,
    INFORMATION,
    REMOVED,
    TITLE,
    UNDEFINED
}
