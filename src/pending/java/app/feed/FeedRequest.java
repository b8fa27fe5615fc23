/*
 * Describes one feed by name, URL and optional templates, and builds the request URL from them.
 * buildUrl returns null for an empty URL. It passes a non-http URL to Utils.concat3 together with
 * the root path and name. For an http URL it appends a bounding box of the current map screen,
 * then filled-in client parameters. The constructor sets the defaults: ON_CHANGE trigger, NEVER
 * refresh and 4.0 for both intervals.
 */
package app.feed;

import app.client.StreamCloser;
import app.common.AppFormatter;
import app.coordinate.RootDirectoryManager;
import app.coordinate.ServiceHelpers;
import app.lang.AppLanguage;
import app.ui.Utils;
import app.util5.AppHelper;


import locus.api.objects.extra.Location;
import kotlin.text.StringsKt;

public final class FeedRequest {
    public String url;
    public final String name;
    public String paramTemplate;
    public String bboxTemplate;
    public UpdateTrigger updateTrigger;
    public float updateInterval;
    public RefreshPolicy refreshPolicy;
    public float expireInterval;

    public final String buildUrl() {
        String url = this.url;
        // A null or empty URL makes buildUrl return null.
        if (url != null && url.length() != 0) {
            // The match is case-sensitive and only checks the prefix, so URLs starting with
            // "https" also take this branch.
            if (StringsKt.startsWith(url, "http", false)) {
                String bboxTemplate = this.bboxTemplate;
                String paramTemplate = this.paramTemplate;
                // [0] is the north-west corner, [1] the south-east corner
                Location[] corners = ServiceHelpers.getMainTaskQueue().mapScreen.getCorners();
                // The builder starts with the URL, so the bounding box is appended after it.
                StringBuilder builder = Utils.newBuilder(url);
                String separator = "&";
                if (bboxTemplate != null && bboxTemplate.length() != 0) {
                    AppFormatter formatter = AppFormatter.instance;
                    // Fills each placeholder with six decimals: west from corners[0].F, south from
                    // corners[1].E, east from corners[1].F and north from corners[0].E.
                    String bbox = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(bboxTemplate, "[bboxWest]", AppFormatter.formatDecimal(6, corners[0].F), false), "[bboxSouth]", AppFormatter.formatDecimal(6, corners[1].E), false), "[bboxEast]", AppFormatter.formatDecimal(6, corners[1].F), false), "[bboxNorth]", AppFormatter.formatDecimal(6, corners[0].E), false);
                    // A URL ending in "?" or "&" gets no separator. One containing "?" elsewhere
                    // gets "&", and one with no "?" gets "?".
                    if (!StringsKt.endsWith(url, "?", false) && !StringsKt.endsWith(url, "&", false)) {
                        builder.append(StringsKt.contains(url, "?", false) ? "&" : "?");
                    }
                    builder.append(bbox);
                }

                String result = builder.toString();
                // The parameters are added only when paramTemplate has text; otherwise the result
                // is the URL plus any bounding box.
                if (AppHelper.hasText(paramTemplate)) {
                    // "[kmlVersion]" is always filled with the fixed "2.2"; the client version and
                    // name come from StreamCloser.
                    String params = StringsKt.replace(StringsKt.replace(StringsKt.replace(paramTemplate, "[clientVersion]", StreamCloser.getClientVersion(), false), "[kmlVersion]", "2.2", false), "[clientName]", StreamCloser.getClientName(), false);
                    String iso3Language = AppLanguage.getAppLocale().getISO3Language();
                    // Throws NullPointerException here if the locale gives no ISO3 language.
                    iso3Language.getClass();
                    params = StringsKt.replace(params, "[language]", iso3Language, false);
                    // The joiner is "&" if the built URL already has "?", and "?" if it does not.
                    return result.concat(!StringsKt.contains(result, "?", false) ? "?" : separator).concat(params);
                }

                return result;
            }
            // Non-http URLs are relative to the root directory
            return Utils.concat3(RootDirectoryManager.rootPath, name, url);
        }
        return null;
    }

    public FeedRequest(String name) {
        this.name = name;
        this.updateTrigger = UpdateTrigger.ON_CHANGE;
        this.updateInterval = 4.0F;
        this.refreshPolicy = RefreshPolicy.NEVER;
        this.expireInterval = 4.0F;
    }
}
