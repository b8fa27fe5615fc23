package app.model;

/**
 * Result of comparing a local file with its remote counterpart.
 */
public enum FileExistence {

    // file does not exists
    NOT_EXISTS,
    // file exists and there is no difference to remote one
    EXISTS_NO_DIFF,
    // file exists, but size is different
    EXISTS_SIZE_DIFF
}
