/*
 * The result of HtmlTextUtils.detectFormat: plain, simple or complex HTML.
 */
package app.net;

public enum TextFormat {
    PLAIN,
    HTML_SIMPLE,
    HTML_COMPLEX;

    TextFormat() {
    }
}
