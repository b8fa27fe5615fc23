/*
 * Refreshable overlay for a KML link: it draws nothing itself, reports valid data, and starts a
 * background job when it reloads. updateLocation cancels any running job and launches a new
 * BackgroundJob on the IO dispatcher in the map's coroutine scope. loadBytes fetches a URL over
 * HTTP or HTTPS, or reads the URL as a local file path.
 */
package app.map.layer;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.graphics.Canvas;

import app.coroutines.BlockingRunner;
import app.coroutines.CoroutineContextKey;
import app.coroutines.CoroutineJobHolder;
import app.coroutines.IoDispatcher;
import app.background.BackgroundJob;
import app.feed.FeedRequest;
import app.geocache.GeocacheIcons;
import app.http.CacheControlInterceptor;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.location3.FileUtils;
import app.kml.KmlLink;
import app.map.view.MapContent;
import app.map3.MapTransform;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Response;

public final class RemoteOverlay extends RefreshableOverlay {

    public final KmlLink source;
    /**
     * The running load job, replaced on each updateLocation.
     */
    public kotlinx.coroutines.Job request;

    public RemoteOverlay(KmlLink source) {
        this.source = source;
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        canvas.getClass();
    }

    @Override
    public void drawWithTransform(Canvas canvas, MapTransform transform) {
        canvas.getClass();
        transform.getClass();
    }

    @Override
    public void collectPointsImpl(ArrayList targets, GeocacheIcons tapPosition, RepaintReason reason) {
        reason.getClass();
    }

    @Override
    public FeedRequest getTrigger() {
        return source.link;
    }

    @Override
    public boolean hasValidData() {
        return true;
    }

    @Override
    public void updateLocation() {
        kotlinx.coroutines.Job existingRequest = request;
        // An older load is cancelled before a new one is launched.
        if (existingRequest != null) {
            existingRequest.cancel(null);
        }

        MapContent map = MapItem.mapView;
        map.getClass();
        kotlinx.coroutines.CoroutineScope scope = map.scope;
        kotlinx.coroutines.CoroutineDispatcher contextKey = kotlinx.coroutines.Dispatchers.getDefault();
        this.request = BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackgroundJob(16, this, null));
    }

    public static final byte[] loadBytes(RemoteOverlay overlay, String url) {
        // The scheme check ignores case, so an upper-case HTTPS prefix also takes the network
        // path.
        boolean isHttp = StringsKt.startsWith(url, "http://", true);
        Response response = null;
        if (isHttp || StringsKt.startsWith(url, "https://", true)) {
            try {
                CacheControlInterceptor interceptor = HttpHelper.userAgentInterceptor;
                response = HttpHelper.fetch(url);
                // Returns null without reading the body unless response.isSuccessful(). The finally
                // block closes the response on every path.
                if (!response.isSuccessful()) {
                    return null;
                }
                byte[] bytes = ResponseUtils.bodyAsBytes(response);
                return bytes;
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        } else {
            // Anything else is treated as a file path; a missing file gives null.
            File file = new File(url);
            if (file.exists()) {
                byte[] bytes2 = FileUtils.readBytes(file);
                return bytes2;
            }
            return null;
        }
    }
}
