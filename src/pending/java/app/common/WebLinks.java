package app.common;

import app.web.UrlOpener;

/**
 * The shared opener for web links.
 */
public final class WebLinks {

    public static final UrlOpener opener = new UrlOpener();

    private WebLinks() {
    }
}
