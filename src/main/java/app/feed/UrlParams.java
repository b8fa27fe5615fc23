package app.feed;

/**
 * Mutable holder of three strings: a URL, a label and a key.
 */
public final class UrlParams {
    public String url;
    public String label;
    public String key;
}
