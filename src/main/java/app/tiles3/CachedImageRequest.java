package app.tiles3;

import app.auth2.SessionSetting;

import okhttp3.Request;

/**
 * One HTTP request for a tile image of an online map: the prepared OkHttp request and the layer it
 * loads (null for the map's own tiles). Once loaded, imageData holds the downloaded bytes and
 * stored tells whether they are to be written into the map's tile database.
 */
public final class CachedImageRequest {

    public final Request.Builder asOkHttpRequest;

    public SessionSetting callback;

    public boolean stored;

    public byte[] imageData;

    public CachedImageRequest(Request.Builder asOkHttpRequest) {
        this.asOkHttpRequest = asOkHttpRequest;
    }
}
