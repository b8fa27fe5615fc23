/*
 * HtmlTableBuilder starts in HEADER and switches to BODY once.
 */
package app.net;

public enum TablePhase {
    HEADER,
    BODY,
    CLOSED;

    TablePhase() {
    }
}
