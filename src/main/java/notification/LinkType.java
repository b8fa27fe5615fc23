/*
 * Two kinds of link: none, or a URI.
 */
package notification;

public enum LinkType {
    NONE,
    URI
}
