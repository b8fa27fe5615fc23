package items;

/**
 * Kind of an exported result: a plain file (a "file" uri) or a storage-framework document.
 */
public enum FileType {
    FILE,
    DOCUMENT
}
