package app.web;

import android.content.Context;

import app.common.Registry;

/**
 * Opens web links through the app's intent helper; the browser packages, when given, are tried
 * first.
 */
public final class UrlOpener {

    public final void openUrl(Context context, String url, String[] browserPrefs) {
        Registry.dispatcher.openUri(context, url, browserPrefs);
    }

    /**
     * Static form of {@link #openUrl}; the mask only tells which trailing arguments were left at
     * their defaults.
     */
    public static void open(UrlOpener opener, Context context, String url, String[] browserPrefs, int mask) {
        opener.openUrl(context, url, browserPrefs);
    }
}
