/*
 * Picks whether a directory transfer deletes its source (MOVE) or leaves it (COPY).
 */
package app.filemanager;

public enum FileOperation {
	MOVE,
	COPY
}
