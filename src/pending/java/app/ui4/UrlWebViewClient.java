/*
 * Hands each URL the WebView is about to load to ViewUtils2.shouldOverrideUrl, with the stored
 * context and appHost, and returns its answer. A true result stops the WebView from loading that
 * URL itself.
 */
package app.ui4;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlWebViewClient extends WebViewClient {

    public final Context context;
    public final String appHost;

    public UrlWebViewClient(Context context, String appHost) {
        this.context = context;
        this.appHost = appHost;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = appHost;
        return ViewUtils2.shouldOverrideUrl(context, url, host, false);
    }
}
