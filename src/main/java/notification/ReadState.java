/*
 * Read status of an item: unread, read, or canceled.
 */
package notification;

public enum ReadState {
    UNREAD, READ, CANCELED
}
