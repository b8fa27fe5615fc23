package app.misc;




import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import app.lang.AppLanguage;

import app.locus.tiles.OnlineMapProvider;

import app.navigation2.ChannelHolder;
import app.misc.TileUrlBuilder;

import app.parse.ValueParser;

import app.ui.helpers.UiHelpers;
import app.misc.TileParamSource;

import text.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Template of standard map server where parameters are with brackets. They define template where
 * values will be applied. These values can follow in zoom template, like "{z}-1" or "{z}+2".
 *
 * This properties can be used:
 * - {x}: Tile X
 * - {y}: Tile Y
 * - {z}: Current zoom level
 * - {s}: Value provided by parameter source
 * - {lang}: Language code, automatically used from application
 */
public final class TileUrlTemplate extends TileUrlBuilder {

    /**
     * Defined working mode for Y position.
     *
     * Mode 0: Template has Y = (tilesPerZoom[zoom] - right_Y - 1)
     * Mode 1: Y position is used directly
     * Mode 2: Template has Y = (tilesPerZoom[zoom]/2 - right_Y - 1)
     */
    public final int mode;

    /**
     * The zoom written into the URL is (zoomBase + zoom or zoomBase - zoom) + zoomAdd. With no
     * zoom template, base 0 and add 0 pass zoom through unchanged.
     */
    public int zoomBase;
    public boolean zoomPositive;
    public int zoomAdd;
    /**
     * Indexed by zoom, so modes 0 and 2 accept zoom only in 0..31.
     */
    public final int[] tilesPerZoom = new int[32];
    public final String[] parts;

    public final int xIndex;
    public final int yIndex;
    public final int zIndex;
    public final int sIndex;
    public final int langIndex;

    public TileUrlTemplate(OnlineMapProvider mapDefinition, String url, TileParamSource paramSource, String zoomTemplate, int mode) {
        super(mapDefinition, url, paramSource);
        this.mode = mode;

        // split template into parts so we can later then more quickly generate URL
        Pattern pattern = Pattern.compile("(?=\\{)|(?<=\\})");
        StringUtils.checkSplitLimit(0);
        // Splits before every '{' and after every '}', so each placeholder is its own part.
        // "a/{z}/{x}" gives ["a/", "{z}", "/", "{x}", ""]; limit -1 keeps the trailing empty
        // string.
        String[] split = pattern.split(url, -1);
        Collection collection = Arrays.asList(split);
        parts = (String[]) collection.toArray(new String[0]);

        // find positions of elements
        xIndex = ArraysKt.indexOf(parts, "{x}");
        yIndex = ArraysKt.indexOf(parts, "{y}");
        zIndex = ArraysKt.indexOf(parts, "{z}");
        sIndex = ArraysKt.indexOf(parts, "{s}");
        langIndex = ArraysKt.indexOf(parts, "{lang}");

        // determine zoom type and base zoom level
        zoomPositive = true;
        // "{z}-1" parses "-1" into zoomAdd, so zoom 10 becomes 9; unparsable text gives 0.
        if (StringsKt.startsWith(zoomTemplate, "{z}", false)) {
            // template starts with Z and probably continue (+ 2) or (- 3)
            zoomAdd = ValueParser.toIntOrDefault(0, zoomTemplate.substring(3));

        } else if (StringsKt.endsWith(zoomTemplate, "{z}", false)) {
            // probably number with plus or minus, like 17-{z}
            zoomBase = ValueParser.toIntOrDefault(0, zoomTemplate.substring(0, zoomTemplate.length() - 4));
            zoomPositive = zoomTemplate.charAt(zoomTemplate.length() - 4) == '+';
        }

        // create array with number of tiles per zoom level
        for (int zoom = 0; zoom < 32; zoom++) {
            this.tilesPerZoom[zoom] = (int) ((Math.pow(2, zoom)) / mapDefinition.tileSize);
        }
    }

    /**
     * Values are written into the shared parts array in place, so each call overwrites what the
     * previous call left there.
     */
    @Override
    public String buildUrl(int x, int y, int zoom) {
        // set X into defined position
        if (xIndex >= 0) {
            parts[xIndex] = String.valueOf(x);
        }

        // set Y with proper modification
        if (yIndex >= 0) {
            switch (this.mode) {
                case 0:
                    // Flips Y, e.g. tilesPerZoom[zoom] = 8 and y = 2 gives 5.
                    parts[yIndex] = String.valueOf(this.tilesPerZoom[zoom] - y - 1);
                    break;
                case 2:
                    parts[yIndex] = String.valueOf((this.tilesPerZoom[zoom] / 2) - y - 1);
                    break;
                default:
                    parts[yIndex] = String.valueOf(y);
                    break;
            }
        }

        // set zoom value
        if (zIndex >= 0) {
            parts[zIndex] = String.valueOf((zoomPositive ? (zoomBase + zoom) : (zoomBase - zoom)) + (zoomAdd));
        }

        // set value from parameter source
        if (sIndex >= 0) {
            Object uiHelper = paramSource;
            String label;

            if (uiHelper != null) {
                label = ((TileParamSource) uiHelper).formatCountLabel(x, y, zoom);
            } else {
                // Without a parameter source, {s} becomes empty.
                label = "";
            }
            parts[sIndex] = label;
        }

        // set language
        if (langIndex >= 0) {
            parts[langIndex] = AppLanguage.getCurrentLanguageCode();
        }

        // build result output
        final StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }

        return sb.toString();

    }
}
