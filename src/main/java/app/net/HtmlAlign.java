/*
 * Horizontal alignments, each holding its lowercase HTML attribute value in label.
 */
package app.net;

public enum HtmlAlign {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    public final String label;

    HtmlAlign(String str) {
        this.label = str;
    }
}
