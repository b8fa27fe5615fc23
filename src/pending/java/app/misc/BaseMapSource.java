/*
 * Holds the settings for loading tiles of one online map and turns them into tile URLs: URL
 * template, zoom floor, thread limit, HTTP headers, subscription store ids and daily download
 * limit. getUrl builds a TileUrlBuilder on first use, chosen by the map definition's source type,
 * and caches it in urlBuilder. setUrl and setParamSource drop that cache, so the next getUrl
 * rebuilds with the new inputs. A background map can lower the thread count further, and one is
 * accepted only when its layer setup matches this map's.
 */
package app.misc;

import app.dispatch.MultiTypeCallback;

import app.locus.tiles.OnlineMapProvider;

import app.navigation2.ChannelHolder;
import app.misc.TileUrlBuilder;

import app.ui.helpers.UiHelpers;
import app.misc.TileParamSource;

import com.dradenia.android.library.logger.Logger;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base definitions for working with online maps.
 *
 * This class is basement for working with different kinds of part for online maps. First of all it defines:
 * - URL schema for tile server
 * - If access to tile server is limited
 * - Which item from store is required
 * so user can download map and rendering engine know how to work with it.
 */
public abstract class BaseMapSource {

    /**
     * Input
     */
    public final OnlineMapProvider mapDefinition;
    /**
     * Null unless setBackgroundMapDefinition accepted a definition; when set, it can lower the
     * effective thread count.
     */
    public OnlineMapProvider backgroundMapDefinition;
    public String url;
    public String zoomTemplate;
    /**
     * Kept between 1 and 5 by setLimitThreads2.
     */
    public int limitThreads;
    /**
     * Either null or non-empty, and it grows by one positive id per addSubsStoreItemId2 call.
     */
    public long[] subsStoreItemIds;
    public TileParamSource paramSource;
    /**
     * Created on the first non-null header value, so it stays null for a source that has no
     * headers.
     */
    public HashMap<String, String> headers;
    public int minZoom;
    /**
     * Tiles a day that may be loaded over this source: 0 means none (the map details show "no"),
     * Integer.MAX_VALUE no limit ("unlimited").
     */
    public int downloadLimit = Integer.MAX_VALUE;

    /**
     * Computed data
     */
    public TileUrlBuilder urlBuilder;

    /**
     * Starts with an empty URL and zoom template, minimum zoom 0 and a single thread.
     */
    public BaseMapSource(OnlineMapProvider mapDefinition) {
        this.mapDefinition = mapDefinition;
        this.backgroundMapDefinition = null;
        this.setUrl("", "");
        setMinZoom(0);
        setLimitThreads2(1);
    }

    /**
     * Takes the smaller of this limit and the background's secondary loader's effective limit,
     * recursing through any chain of backgrounds. For example, 4 threads here and a background
     * allowing 2 yield 2.
     */
    public final int getEffectiveLimitThreads() {
        int limit = limitThreads;
        if (backgroundMapDefinition != null) {
            return Math.min(
                    this.limitThreads,
                    backgroundMapDefinition.getSecondaryLoader().getEffectiveLimitThreads()
            );
        }
        return limit;
    }

    /** Whether the source is bound to subscription store items. */
    public final boolean requiresSubscription() {
        return hasSubsStoreItemIds();
    }

    /** Number of tiles loaded at once. */
    public final int getThreadCount() {
        return getEffectiveLimitThreads();
    }

    public final boolean hasSubsStoreItemIds() {
        return (subsStoreItemIds != null) && (subsStoreItemIds.length > 0);
    }

    /**
     * Each call copies the array one slot larger and stores the id last, so a repeated id is
     * appended again. Ids of zero or less are only logged.
     */
    public final void addSubsStoreItemId2(long storeId) {
        if (storeId > 0L) {
            if (subsStoreItemIds == null) {
                subsStoreItemIds = new long[]{storeId};
            } else {
                subsStoreItemIds = Arrays.copyOf(
                        subsStoreItemIds,
                        subsStoreItemIds.length + 1
                );

                subsStoreItemIds[subsStoreItemIds.length - 1] = storeId;
            }
        } else {
            Logger.logWarning(
                    "addSubsStoreItemId(" + storeId + "), invalid parameter"
            );
        }
    }

    /** Same as {@link #addHeader(String, String)}. */
    public final void putHeader(String key, String value) {
        addHeader(key, value);
    }

    /**
     * Null values are skipped, and a later value for the same key replaces the earlier one.
     */
    public final void addHeader(String key, String value) {
        if (value != null) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
        }
    }

    /**
     * Each stored header is passed to the OkHttp builder's addHeader, which appends rather than
     * replaces.
     */
    public final void applyHeaders(Request.Builder builder) {
        if (headers != null) {
            for (String key : (Set<String>) headers.keySet()) {
                builder.addHeader(key, (String) headers.get(key));
            }
        }
    }

    /**
     * A null URL throws InvalidParameterException. Any accepted URL clears urlBuilder, so getUrl
     * rebuilds with it.
     */
    public final void setUrl(String url, String zoomTemplate) {
        if (url != null) {
            this.url = url;
            this.urlBuilder = null;
            this.zoomTemplate = zoomTemplate;
        } else {
            throw new InvalidParameterException("Invalid URL");
        }
    }

    /**
     * Clamps the value into 1..5: 0 or a negative becomes 1 and logs an error, while 8 becomes 5
     * and logs a warning.
     */
    public final void setLimitThreads2(int limitThreads) {
        if (limitThreads <= 0) {
            Logger.logError(
                    "setLimitThreads(" + limitThreads + "), invalid limit"
            );
            limitThreads = 1;
        } else if (limitThreads > 5) {
            Logger.logWarning(
                    "setLimitThreads(" + limitThreads + "), limit too high, reduced"
            );
            limitThreads = 5;
        }
        this.limitThreads = limitThreads;
    }

    public final void setLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public final void setParamSource(TileParamSource helper) {
        this.paramSource = helper;
        this.urlBuilder = null;
    }

    public final void setMinZoom(int minZoom) {
        this.minZoom = minZoom < 0 ? 0 : minZoom;
    }

    /**
     * Source types 0, 2, 6, 7 and 100 use Y as given (template mode 1). Types 1 and 3 flip Y
     * against the tile count (mode 0), type 4 flips against half the count (mode 2), and type 5
     * uses quad keys.
     */
    public final String getUrl(int x, int y, int zoom) {
        if (urlBuilder == null) {
            switch (mapDefinition.sourceType) {
                case 0:
                case 2:
                case 6:
                case 7:
                case 100:
                    urlBuilder = new TileUrlTemplate(mapDefinition, url, paramSource, zoomTemplate, 1);
                    break;
                case 1:
                case 3:
                    urlBuilder = new TileUrlTemplate(mapDefinition, url, paramSource, zoomTemplate, 0);
                    break;
                case 4:
                    urlBuilder = new TileUrlTemplate(mapDefinition, url, paramSource, zoomTemplate, 2);
                    break;
                case 5:
                    urlBuilder = new QuadKeyUrl(mapDefinition, url, paramSource);
                    break;
            }
        }
        return urlBuilder.buildUrl(x, y, zoom);
    }

    public final void setBackgroundMapDefinition(OnlineMapProvider backgroundMapDefinition) {
        // Null clears the background after a warning instead of throwing.
        if (backgroundMapDefinition == null) {
            Logger.logWarning("setMapBack(null), attempt to set empty background map");
            this.backgroundMapDefinition = null;
            return;
        }
        // True only when both definitions have layers or neither has; a mismatch throws
        // IllegalArgumentException.
        if ((mapDefinition.layers == null || backgroundMapDefinition.layers != null)
                && (mapDefinition.layers != null || backgroundMapDefinition.layers == null)) {
            this.backgroundMapDefinition = backgroundMapDefinition;
            return;
        }
        Intrinsics.throwIllegalArgument("Definition of layers for background provider do not match. One provider has layers, second don't");
    }
}
