/*
 * Mutable builder that collects an online map definition in public fields and turns it into an
 * OnlineMapProvider in build(). Build checks the fields in a fixed order, reports the first bad
 * one through throwIllegalArgumentObject and returns null, and also returns null, with only a
 * warning, for one blocked url pattern. It then fills in the {ts} tile-scale placeholder and
 * copies the settings, headers, xy pattern and cache limits onto the provider and its primary and
 * secondary loaders. Defaults of -1, empty strings and Integer.MAX_VALUE mark fields that were not
 * set.
 */
package app.locus.tiles;


import kotlin.text.StringsKt;
import app.dispatch.MultiTypeCallback;
import app.misc.DynamicValue;
import app.misc.MapTypes;
import app.reflect2.MathUtils;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import parsing.FragmentHelper;
import kotlin.jvm.internal.Intrinsics;


public final class MapSourceBuilder {
    /**
     * The default -1 fails build's id check, so every definition must set an id of at least 1000.
     */
    public int id = -1;
    /**
     * Build rejects only values above 5, and type 5 also needs {c} in the url.
     */
    public int type = -1;
    public String name = "";
    public String mode = "";
    public String cooPart = "";
    /**
     * Build needs minZoom of at least 0 and maxZoom of at least 1, and does not compare the two.
     */
    public int minZoom = -1;
    public int maxZoom = -1;
    public int mapCrs = -1;
    public int tileSize = -1;
    public String url;
    public String zoomPart;
    public String xyPart;
    public final ArrayList tileSources = new ArrayList();
    /**
     * Only values of 1000 or more reach the provider, so the default -1 leaves its setting alone.
     */
    public int cacheDays;
    public int minCacheZoom;
    public int maxCacheZoom;
    public boolean visible;
    public String[] subdomains;
    public int[] cooCrs;
    public final HashMap headers;

    public MapSourceBuilder() {
        subdomains = MapTypes.unspecifiedNames;
        cooCrs = MapTypes.defaultTypeIds;
        cacheDays = -1;
        headers = new HashMap();
        url = "";
        zoomPart = "";
        xyPart = "";
        // Integer.MAX_VALUE means not set: build skips the loader validity update for either value
        // still at this default.
        minCacheZoom = Integer.MAX_VALUE;
        maxCacheZoom = Integer.MAX_VALUE;
    }

    public final OnlineMapProvider build() {
        DynamicValue xyValue = null;
        // For example, an id of 999 is reported and no provider is built.
        if (id < 1000) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid ID: " + id);
            return null;
        }
        if (type > 5) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid type: " + type);
            return null;
        }
        if (!AppHelper.hasText(name)) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid name: " + name);
            return null;
        }
        if (!AppHelper.hasText(mode)) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid mode: " + mode);
            return null;
        }
        if (minZoom < 0 || maxZoom <= 0) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid zoom levels: " + minZoom + ", " + maxZoom);
            return null;
        }
        if (tileSize <= 0) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid tileSize: " + tileSize);
            return null;
        }
        // A url matching this pattern produces no error, only a warning and a null result, and it
        // is tested before the url is checked for text.
        if (Pattern.compile("http://ec.*?\\.cdn\\.ecmaps\\.de/WmsGateway\\.ashx\\.jpg").matcher(url).find()) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is logged only when the category's minimum priority is 5 or lower.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                                "generateMap(), map with url '" + url + "' is prohibited", null);
            }
            return null;
        }
        if (!AppHelper.hasText(url)) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid url: " + url);
            return null;
        }
        if (!AppHelper.hasText(zoomPart)) {
            MultiTypeCallback.throwIllegalArgumentObject("invalid zoomPart: " + zoomPart);
            return null;
        }

        // the "{ts}" placeholder is replaced by the selected tile scale
        String url2 = url;
        float multiplier;
        // If the picked scale has multiplier 2 and replace "x2", the url "a/{ts}/b" becomes
        // "a/x2/b" and the provider's resolution scale is 2; a url without {ts} gets scale 1.
        if (StringsKt.contains(url2, "{ts}", false)) {
            TileScale ts = MathUtils.pickScale(tileSources);
            multiplier = ts.multiplier;
            url2 = StringsKt.replace(url2, "{ts}", ts.replace, false);
        } else {
            multiplier = 1.0F;
        }

        // The {c} test is made on url, not on cooPart, even though the message names cooPart.
        if (type == 5 && !StringsKt.contains(url, "{c}", false)) {
            Intrinsics.throwIllegalArgument("invalid cooPart, missing {c} for type: 5");
            return null;
        }

        // The url with {ts} filled in goes to the provider, while the checks above look at the raw
        // url.
        OnlineMapProvider provider = new OnlineMapProvider(id, minZoom, maxZoom, tileSize, url2, zoomPart, type);
        // visible false gives HIDDEN; build never sets DISABLED or INVISIBLE.
        provider.setStatus(visible ? VisibilityState.VISIBLE : VisibilityState.HIDDEN);
        provider.setResolutionScale(multiplier);
        provider.setProviderName(name);
        provider.variant = mode;
        provider.attributionText = cooPart;
        // mapCrs and cooCrs are stored as they stand in the provider's priority and zoomOffsets
        // fields.
        provider.priority = mapCrs;
        provider.setSubdomains(subdomains);
        provider.zoomOffsets = cooCrs;
        if (cacheDays >= 1000) {
            provider.setBackground2(cacheDays);
        }

        // Each header is added to both loaders, in HashMap order, which is not defined.
        for (Object key : headers.keySet()) {
            String header = (String) key;
            provider.getPrimaryLoader().addHeader(header, (String) headers.get(header));
            provider.getSecondaryLoader().addHeader(header, (String) headers.get(header));
        }

        // Three cases: text with {x} or {y} becomes DynamicValue mode 0 holding the whole string;
        // text with neither but with ';' is split into parts, so "a;b;c" gives mode 1 with
        // ["a","b","c"]; any other text leaves xyValue null, and null is then set on both loaders.
        if (AppHelper.hasText(xyPart)) {
            if (!StringsKt.contains(xyPart, "{x}", false) && !StringsKt.contains(xyPart, "{y}", false)) {
                if (StringsKt.contains(xyPart, ";", false)) {
                    ArrayList list = FragmentHelper.split(xyPart, ';');
                    String[] parts = new String[list.size()];
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        parts[i] = (String) list.get(i);
                    }
                    xyValue = new DynamicValue(1, parts);
                }
            } else {
                xyValue = new DynamicValue(0, xyPart);
            }

            provider.getPrimaryLoader().setXyPart(xyValue);
            provider.getSecondaryLoader().setXyPart(xyValue);
        }

        // Cache zoom limits go to the primary loader only: maxCacheZoom with true, then
        // minCacheZoom with false.
        if (maxCacheZoom != Integer.MAX_VALUE) {
            provider.getPrimaryLoader().updateValidity(maxCacheZoom, true);
        }

        // minCacheZoom is applied only when it is below the loader's expirationLimit, read after
        // the maxCacheZoom update above.
        if (minCacheZoom != Integer.MAX_VALUE && minCacheZoom < provider.getPrimaryLoader().expirationLimit) {
            provider.getPrimaryLoader().updateValidity(minCacheZoom, false);
        }

        // Urls on this host get a fixed User-Agent on both loaders, added after any headers from
        // the headers map.
        if (StringsKt.startsWith(url2, "https://wxs.ign.fr/", false)) {
            provider.getPrimaryLoader().addHeader("User-Agent", "Firefox, Locus-Map");
            provider.getSecondaryLoader().addHeader("User-Agent", "Firefox, Locus-Map");
        }

        return provider;
    }
}
