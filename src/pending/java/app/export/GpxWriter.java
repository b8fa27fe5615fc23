/*
 * Streams points, tracks and geocaches as GPX 1.0 or GPX 1.1 XML text through the inherited
 * textWriter, choosing the version from options.target. The constructor writes the XML declaration
 * and the opening gpx element, and writeFooter writes the closing tag, so every other write must
 * fall between those two calls. Track output is nested: writeTrackHeader opens trk, startSegment
 * and endSegment wrap the trkpt elements written by writeLocation, and writeTrackFooter closes
 * trk. writePoint writes one wpt, or for a geocache a wpt with Groundspeak data followed by one
 * wpt for each child waypoint. The fields writeTime and wptPrefix are mutable state that these
 * calls read and change.
 */
package app.export;

import app.text.StringUtils;


import kotlin.text.StringsKt;
import app.common.AppFormatter;

import app.core.LogLevels;

import app.model.FileEntry;

import app.info.AppInfo;

import app.track.TrackUtils;

import app.track.ExportMode;

import activity.Activity2;
import activity.ActivityRegistry;

import app.icons.PoiIcons;

import app.collections2.AppHelpers;

import app.colors.ColorUtils;

import app.gis.GisUtils;

import app.geo2.GeoDataUtils;

import app.util5.AppHelper;

import app.base.LogTags;
import textutil.TextChecks;

import app.fragment.FragmentUtils;

import app.parse.ValueParser;

import app.status.StatusLabels;

import log.LogCategory2;

import app.logging.LogWriter;

import app.util8.ConversionUtils;

import app.util.android.AndroidUtils;

import app.geocache2.GcWaypointManager;

import app.veldevan.IntArrayList;

import app.settings.ApiVersion;
import app.settings.VersionConfig;

import styles.LineStyleType;

import com.dradenia.locus.settings.Prefs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import locus.api.android.features.geocaching.fieldNotes.FieldNote;
import locus.api.objects.extra.Location;
import locus.api.objects.extra.a_2;
import locus.api.objects.extra.b_2;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.api.objects.geocaching.GeocachingAttribute;
import locus.api.objects.geocaching.GeocachingData;
import locus.api.objects.geocaching.GeocachingLog;
import locus.api.objects.geocaching.GeocachingWaypoint;
import locus.api.objects.styles.GeoDataStyle;

/**
 * Exporter to GPX format to stream.
 */
public final class GpxWriter extends TrackExporter {

    /**
     * Its target picks the GPX version for every method. Its flag decides in writePoint whether
     * points with a route action outside the plain set are exported or dropped.
     */
    public final MultiHandler options;

    /**
     * Internal prefix for waypoints.
     */
    public char wptPrefix;

    /**
     * Define if track or locations should be exported with time.
     */
    public boolean writeTime;

    /**
     * Output begins here: the header is written as soon as the object exists, so a writer must not
     * be constructed unless its file is going to be filled and closed with writeFooter.
     */
    public GpxWriter(FileEntry targetFile, String charset, boolean writeTime,
              MultiHandler  target) {
        super(targetFile, charset, 1, false, writeTime);
        this.options = target;
        // write GPX header
        textWriter.println("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>");
        // Only V10 gets the 1.0 namespace; any other target value gets the 1.1 header with the
        // extra namespaces.
        if (target.target == ApiVersion.V10) {
            textWriter.println("<gpx version=\"1.0\" creator=\"Locus Map, Android\"");
            textWriter.println(" xmlns=\"http://www.topografix.com/GPX/1/0\"");
            textWriter.println(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
            textWriter.println(" xmlns:locus=\"https://www.locusmap.app\"");
            textWriter.println(" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">");
        } else {
            // Declares the gpxx, gpxtpx and locus prefixes used later by writeWaypointExtensions,
            // writeLocation and writeTrackHeader. The groundspeak and gsak prefixes are not
            // declared here, which is why those elements carry their own xmlns attributes further
            // down.
            textWriter.println("<gpx version=\"1.1\" creator=\"Locus Map, Android\"");
            textWriter.println(" xmlns=\"http://www.topografix.com/GPX/1/1\"");
            textWriter.println(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
            textWriter.println(" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\"");
            textWriter.println(" xmlns:gpxx=\"http://www.garmin.com/xmlschemas/GpxExtensions/v3\"");
            textWriter.println(" xmlns:gpxtrkx=\"http://www.garmin.com/xmlschemas/TrackStatsExtension/v1\"");
            textWriter.println(" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v2\"");
            textWriter.println(" xmlns:locus=\"https://www.locusmap.app\">");
        }

        // add header metadata for version 1.1
        if (target.target == ApiVersion.V11) {
            // Metadata is written only when the target is exactly V11, and its time is the moment
            // the writer was created, not the time of any exported data.
            textWriter.println("\t<metadata>");
            textWriter.println("\t\t<desc>" +
                    AppHelper.enc("File with points/tracks from " +
                            AppInfo.getName() + "/" + AppInfo.getFullVersion()) +
                            "</desc>");
            textWriter.println("\t\t<time>" +
                    TrackExporter.formatTime(System.currentTimeMillis()) +
                    "</time>");
            textWriter.println("\t</metadata>");
        }
    }

    @Override
    public final void writeFooter() {
        // Closes the root element, so it must be the last write on this exporter.
        textWriter.println("</gpx>");
    }

    @Override
    public final void writeLocation(Location l) {
        // Extension lines are collected first and written in one block just before the closing
        // tag, because the GPX schema puts extensions after all standard child elements.
        StringBuilder extensions = new StringBuilder();

        // main parameters
        ApiVersion target = (ApiVersion) options.target;
        // Latitude and longitude are formatted with a precision argument taken from
        // VersionConfig.currentVersion(), the same call writePoint uses.
        textWriter.print("<trkpt");
        textWriter.println(" lat=\"" +
                AppFormatter.instance.formatDecimal(VersionConfig.currentVersion(), l.E) +
                "\" lon=\"" + AppFormatter.instance.formatDecimal(VersionConfig.currentVersion(), l.F) + "\">");

        // write basic information
        writeElevation(l);
        // The time is forced, so when writeTime is on, a point whose time is zero still gets a
        // time element.
        if (writeTime) {
            writeTimeStamp(l.D, true);
        }
        // GPX 1.0 has course and speed as direct trkpt children, so they are written here. For 1.1
        // the same two values, read with keys 12 and 22, go into gpxtpx:TrackPointExtension
        // instead.
        if (target == ApiVersion.V10) {
            if (l.c((byte) 12) != null) {
                textWriter.println("\t<course>" +
                        AppFormatter.instance.formatDecimal(3,
                                l.c((byte) 12)) +
                        "</course>");
            }
            if (l.c((byte) 22) != null) {
                textWriter.println("\t<speed>" +
                        AppFormatter.instance.formatDecimal(2,
                                l.c((byte) 22)) +
                        "</speed>");
            }
        }
        // Written after time, course and speed so that the children keep the order the schema
        // expects.
        writeHdop(l);

        // extensions
        if (l.c((byte) 24) != null) {
            // Power is written as a bare power element for both versions, with the raw value and
            // no number formatting.
            extensions.append("\t\t<power>")
                    .append(l.c((byte) 24))
                    .append("</power>\n");
        }
        if (target == ApiVersion.V11) {
            // The child lines are collected separately so that the TrackPointExtension wrapper is
            // added only when at least one of them exists; a point with none of these values gets
            // no empty wrapper.
            StringBuilder s11 = new StringBuilder();
            if (l.c((byte) 23) != null) {            // Temperature
                s11.append("\t\t\t<gpxtpx:atemp>")
                        .append(l.c((byte) 23))
                        .append("</gpxtpx:atemp>\n");
            }
            // Heart rate and cadence are read with the f accessor and temperature, speed and
            // course with c. All of them are appended in their default string form, unlike the
            // formatted V10 course and speed.
            if (l.f((byte) 20) != null) {
                s11.append("\t\t\t<gpxtpx:hr>")
                        .append(l.f((byte) 20))
                        .append("</gpxtpx:hr>\n");
            }
            if (l.f((byte) 21) != null) {          // Cadence
                s11.append("\t\t\t<gpxtpx:cad>")
                        .append(l.f((byte) 21))
                        .append("</gpxtpx:cad>\n");
            }
            if (l.c((byte) 22) != null) {
                s11.append("\t\t\t<gpxtpx:speed>")
                        .append(l.c((byte) 22))
                        .append("</gpxtpx:speed>\n");
            }
            if (l.c((byte) 12) != null) {
                s11.append("\t\t\t<gpxtpx:course>")
                        .append(l.c((byte) 12))
                        .append("</gpxtpx:course>\n");
            }
            if (s11.length() > 0) {
                extensions.append("\t\t<gpxtpx:TrackPointExtension>\n");
                extensions.append(s11);
                extensions.append("\t\t</gpxtpx:TrackPointExtension>\n");
            }
        }

        // write extensions
        writeExtensions(extensions);

        // close element
        textWriter.println("</trkpt>");
    }

    @Override
    public final void writePoint(Point point) {
        // The location is taken before any other check and is used for the coordinates, elevation
        // and hdop of both the common and the cache branch.
        Location l = point.H;
        // When options.flag is false, only points whose route action is UNDEFINED, NO_MANEUVER,
        // NO_MANEUVER_NAME_CHANGE, ENTER_STATE or PASS_PLACE are written. Any other action returns
        // before anything is printed, so the point leaves no trace in the file.
        if (!options.flag) {
            PointRteAction type = PointRteAction.UNDEFINED;
            if (point != null) {
                type = GisUtils.getPointExtraType(point);
            }
            switch (type) {
                case UNDEFINED:
                case NO_MANEUVER:
                case NO_MANEUVER_NAME_CHANGE:
                case ENTER_STATE:
                case PASS_PLACE:
                    break;
                default:
                    return;
            }
        }

        // write point
        textWriter.println("<wpt" +
                " lat=\"" + AppFormatter.instance.formatDecimal(VersionConfig.currentVersion(), l.E) +
                "\" lon=\"" + AppFormatter.instance.formatDecimal(VersionConfig.currentVersion(), l.F) + "\">");

        // write basic information
        writeElevation(l);

        String text = null;
        GeocachingData gcData = point.I;
        // Points without geocaching data take the common waypoint path. Points with geocaching
        // data are written with Groundspeak elements, logs and child waypoints.
        if (gcData == null) {
            // common waypoint export
            long timeStamp = point.c;
            // When the point's own time is zero, the location time is used instead. writeTime is
            // passed as the force flag, so when both are zero and writeTime is false, no time
            // element appears.
            if (timeStamp == 0) {
                timeStamp = l.D;
            }
            writeTimeStamp(timeStamp, writeTime);
            writeName(point.b);

            // if waypoint has description, add it as <cmt>
            String desc = point.b(31);
            text = point.b(109);
            if (TextChecks.isValid(desc)) {
                textWriter.println("\t<cmt>" + AppHelper.enc(desc) + "</cmt>");
            } else if (TextChecks.isValid(text)) {
                textWriter.println("\t<cmt>" + AppHelper.enc(text) + "</cmt>");
            }

            // The same variable now holds the value under key 30, which is the source for desc
            // unless it is rebuilt below.
            text = point.b(30);
            boolean export = enabled;

            // description already formatted as HTML table is not written
            boolean skipDesc = !export && GisUtils.hasGeoDataByte(point, (byte) 52) &&
                    text != null && !StringsKt.isBlank(text) &&
                    StringsKt.startsWith(text, "<font color=\"", false) &&
                    StringsKt.endsWith(text, "</table></font>", false);
            if (!skipDesc) {
                // With the inherited enabled flag set, the description is replaced by HTML built
                // by AndroidUtils.buildDescriptionHtml from the whole point, discarding the stored
                // text.
                if (export) {
                    text = AndroidUtils.buildDescriptionHtml(
                            point, "#ff000000",
                            null, null, 60);
                }
                if (TextChecks.isValid(text)) {
                    // A CDATA section ends at the first "]]>", so each occurrence is split across
                    // two sections. For example "a]]>b" becomes "a]]]]><![CDATA[>b", and after the
                    // wrapping below a parser reads back "a]]>b".
                    String tmpText = Pattern.compile("]]>").matcher(text).replaceAll("]]]]><![CDATA[>");
                    textWriter.println("\t<desc>" + "<![CDATA[" + tmpText +
                            "]]>" + "</desc>");
                }
            }

            // adds links to track (empty is handled inside method)
            writeLinks(collectLinks(point));

            // specific parameters
            String sym = PoiIcons.getPointIconName(point);
            // A real route action overrides the icon name: for any action outside the plain set,
            // the action's own b value becomes the symbol.
            PointRteAction npt = GisUtils.getPointExtraType(point);
            switch (npt) {
                case UNDEFINED:
                case NO_MANEUVER:
                case NO_MANEUVER_NAME_CHANGE:
                case ENTER_STATE:
                case PASS_PLACE:
                    break;
                default:
                    sym = npt.b;
                    break;
            }

            boolean isLocusIcon = false;
            String iconLocus = null;
            // The symbol keeps only the text after the last colon and before the last dot. For
            // example "set:flag.png" gives sym "flag", and because a colon was found, the full
            // "set:flag.png" is also kept as locus:icon. Plain "flag.png" gives "flag" with no
            // locus:icon.
            if (TextChecks.isValid(sym)) {
                String symName = sym;
                final int ixColon = sym.lastIndexOf(":");
                if (ixColon != -1) {
                    symName = sym.substring(ixColon + 1);
                    isLocusIcon = true;
                }
                final int ixDot = symName.lastIndexOf(".");
                if (ixDot != -1) {
                    symName = symName.substring(0, ixDot);
                }
                textWriter.println("\t<sym>" + AppHelper.enc(symName) + "</sym>");
                // locus:icon is produced only for V11 and is handed to writeWaypointExtensions as
                // a ready-made line, so it ends up first inside the extensions block.
                if (isLocusIcon && options.target == ApiVersion.V11) {
                    iconLocus = String.format(
                            "\t\t<%s>%s</%1$s>\n", "locus:icon", AppHelper.enc(sym));
                }
            }

            // hdop, then extensions, then the closing tag: this order keeps extensions last, as
            // the schema requires.
            writeHdop(l);
            writeWaypointExtensions(point, iconLocus);
            textWriter.println("</wpt>");
        } else {
            // cache point export
            GeocachingData cData = gcData;
            // Cache time prefers cData.E when positive, otherwise the point's own time. It is
            // never forced, so a non-positive result writes no time element.
            writeTimeStamp(cData.E > 0 ? cData.E : point.c, false);
            writeName(cData.b);

            // description
            String desc = point.b(30);
            // The cache description comes from the point's key-30 value and is escaped for CDATA
            // the same way as in the common branch.
            if (desc != null) {
                desc = FragmentUtils.replaceRegex("]]>", desc, "]]]]><![CDATA[>");
                desc = "<![CDATA[" + desc +
                        "]]>";
                textWriter.println("\t<desc>" + desc + "</desc>");
            }

            // add link to locus point
            ArrayList<b_2> links = collectLinks(point);
            // Checks whether a link with the cache's own address cData.a() is already present. If
            // not, the link is inserted at index 0, which also makes it the one link written under
            // GPX 1.0.
            boolean exists = false;
            for (b_2 ep : links) {
                if (ep.b.equals(cData.a())) {
                    exists = true;
                }
            }
            if (!exists) {
                links.add(
                        0, new b_2(cData.f, cData.a()));
            }
            writeLinks(links);

            // The found state decides between the two Groundspeak symbol names.
            if (GcWaypointManager.INSTANCE.isFound(point)) {
                textWriter.println("\t<sym>Geocache Found</sym>");
            } else {
                textWriter.println("\t<sym>Geocache</sym>");
            }

            // write the type
            String type;
            // Maps the numeric cache type to a Groundspeak label; any code outside 0 to 22 falls
            // back to the generic "Geocache". The encoded label is reused below for
            // groundspeak:type.
            switch (cData.H) {
                case 0: type = "Traditional Cache"; break;
                case 1: type = "Multi-Cache"; break;
                case 2: type = "Unknown Cache"; break;
                case 3: type = "Virtual Cache"; break;
                case 4: type = "EarthCache"; break;
                case 5: type = "Project APE Cache"; break;
                case 6: type = "Letterbox"; break;
                case 7: type = "Wherigo Cache"; break;
                case 8: type = "Event Cache"; break;
                case 9: type = "Mega-Event Cache"; break;
                case 10: type = "Cache In Trash Out Event"; break;
                case 11: type = "GPS Adventure"; break;
                case 12: type = "Webcam Cache"; break;
                case 13: type = "Location-less"; break;
                case 14: type = "Benchmark"; break;
                case 15: type = "Maze Exhibit"; break;
                case 16: type = "Waymark"; break;
                case 17: type = "Groundspeak"; break;
                case 18: type = "L&F Event"; break;
                case 19: type = "L&F Celebration"; break;
                case 20: type = "Giga-Event Cache"; break;
                case 21: type = "Lab Cache"; break;
                case 22: type = "HQ Block Party"; break;
                default: type = "Geocache"; break;
            }
            type = AppHelper.enc(type);
            textWriter.println("\t<type>Geocache|" + type + "</type>");
            writeHdop(l);

            // write Groundspeak information
            textWriter.print("\t<groundspeak:cache id=\"" +
                    cData.a + "\" ");
            textWriter.print("available=\"" +
                    (cData.c ? "True" : "False") + "\" ");
            textWriter.print("archived=\"" +
                    (cData.d ? "True" : "False") + "\" ");
            textWriter.println(
                    "xmlns:groundspeak=\"http://www.groundspeak.com/cache/1/0/1\">");
            textWriter.println("\t\t<groundspeak:name>" +
                    AppHelper.enc(cData.f) + "</groundspeak:name>");
            textWriter.println("\t\t<groundspeak:placed_by>" +
                    AppHelper.enc(cData.C) + "</groundspeak:placed_by>");
            textWriter.println("\t\t<groundspeak:owner>" +
                    AppHelper.enc(cData.D) + "</groundspeak:owner>");
            textWriter.println("\t\t<groundspeak:type>" + type + "</groundspeak:type>");
            textWriter.println("\t\t<groundspeak:container>" +
                    cData.b() + "</groundspeak:container>");

            // attributes
            textWriter.println("\t\t<groundspeak:attributes>");
            GeocachingAttribute ga;
            // Attribute codes above 100 mark an included attribute. For example code 106 gives id
            // 6 with inc 1, while code 6 gives id 6 with inc 0.
            for (int i = 0; i < cData.Q.size(); i++) {
                ga = (GeocachingAttribute)cData.Q.get(i);
                textWriter.println("\t\t\t<groundspeak:attribute " +
                        "id=\"" + (ga.a %  100) + "\" " +
                        "inc=\"" + (ga.a > 100 ? "1" : "0") + "\">" +
                        GcWaypointManager.INSTANCE.getAttributeName(ga) +
                        "</groundspeak:attribute>");
            }
            textWriter.println("\t\t</groundspeak:attributes>");

            textWriter.println("\t\t<groundspeak:difficulty>" +
                    cData.J + "</groundspeak:difficulty>");
            textWriter.println("\t\t<groundspeak:terrain>" +
                    cData.K + "</groundspeak:terrain>");

            // A negative favorite-point count omits the element entirely; zero is still written.
            int favPoints = cData.b0;
            if (favPoints >= 0) {
                textWriter.println("\t\t<groundspeak:favorite_points>" +
                        favPoints + "</groundspeak:favorite_points>");
            }
            textWriter.println("\t\t<groundspeak:country>" +
                    cData.L + "</groundspeak:country>");
            textWriter.println("\t\t<groundspeak:state>" +
                    cData.M + "</groundspeak:state>");

            // attempt to read content
            String[] texts = new String[]{"", ""};
            byte[] bData = cData.N;
            // The stored bytes are gzip-compressed text. After decompression the string is split
            // at offset cData.O: for example, with O = 120 and 500 characters, characters 0 to 119
            // become the short description and 120 to 499 the long one. With O = 0 the short
            // description stays empty.
            if (bData != null && bData.length != 0) {
                GZIPInputStream is = null;
                try {
                    is = new GZIPInputStream(
                            new ByteArrayInputStream(Objects.requireNonNull(cData.N)), 10240);

                    String str = ConversionUtils.bytesToString(kotlin.io.ByteStreamsKt.readBytes(is));
                    if (cData.O > 0) {
                        texts[0] = str.substring(0, cData.O);
                    }
                    texts[1] = str.substring(cData.O);
                } catch (IOException ioe) {
                    LogCategory2 category = LogCategory2.DEFAULT;
                    if (LogLevels.priorityOf(category.level) <= 6) {
                        LogWriter.error(ioe,
                                LogTags.tagOf(category, "GeocachingData"), "");
                    }
                    texts[0] = "";
                    texts[1] = "";
                } finally {
                    ConversionUtils.closeStream2(is);
                }
            }

            // short description
            if (!texts[0].isEmpty()) {
                desc = Pattern.compile("]]>").matcher(texts[0]).replaceAll("]]]]><![CDATA[>");
                desc = "<![CDATA[" + desc +
                        "]]>";
                textWriter.println("\t\t<groundspeak:short_description html=\"True\">" +
                        desc + "</groundspeak:short_description>");
            }

            // long description
            if (!texts[1].isEmpty()) {
                desc = Pattern.compile("]]>").matcher(texts[1]).replaceAll("]]]]><![CDATA[>");
                desc = "<![CDATA[" + desc +
                        "]]>";
                textWriter.println("\t\t<groundspeak:long_description html=\"True\">" +
                        desc + "</groundspeak:long_description>");
            }

            // add encoded hint
            String hint = AppHelper.encText(cData.P);
            textWriter.println("\t\t<groundspeak:encoded_hints>" +
                    hint + "</groundspeak:encoded_hints>");

            // add locus and Groundspeak note
            if (TextChecks.isValid(cData.U)) {
                textWriter.println("\t\t<locus:personal_note>" +
                        AppHelper.encText(cData.U) + "</locus:personal_note>");
            }
            if (TextChecks.isValid(cData.W)) {
                textWriter.println("\t\t<groundspeak:personal_note>" +
                        AppHelper.encText(cData.W) + "</groundspeak:personal_note>");
            }

            // logs
            textWriter.println("\t<groundspeak:logs>");
            GeocachingLog log;
            for (int i = 0; i < cData.R.size(); i++) {
                log = (GeocachingLog)cData.R.get(i);
                textWriter.println("\t\t<groundspeak:log id=\"" + log.a + "\">");
                textWriter.println("\t\t\t<groundspeak:date>" +
                        TrackExporter.formatDate(log.c) + "</groundspeak:date>");
                // The log type label is looked up in StatusLabels.statusNames by the log's b code;
                // the type variable is reused for the label and then for the encoded finder.
                type = (String) StatusLabels.statusNames.get(log.b);
                textWriter.println("\t\t\t<groundspeak:type>" + type + "</groundspeak:type>");
                type = AppHelper.enc(log.d);
                textWriter.println("\t\t\t<groundspeak:finder>" + type + "</groundspeak:finder>");
                textWriter.println("\t\t\t<groundspeak:text encoded=\"False\">" +
                        AppHelper.encText(log.C) + "</groundspeak:text>");
                textWriter.println("\t\t</groundspeak:log>");
            }

            // add field notes
            GcWaypointManager gcwm = GcWaypointManager.INSTANCE;

            // Field notes stored for this cache code are appended as extra logs without an id.
            // Their finder is the configured owner name from Prefs, omitted when that name is not
            // valid.
            for (FieldNote fn : gcwm.loadFieldNotes(cData.b)) {
                textWriter.println("\t\t<groundspeak:log>");
                textWriter.println("\t\t\t<groundspeak:date>" +
                        TrackExporter.formatDate(fn.e) + "</groundspeak:date>");
                type = (String) StatusLabels.statusNames.get(fn.d);
                textWriter.println("\t\t\t<groundspeak:type>" + type + "</groundspeak:type>");
                type = Prefs.gcOwnerName.getValue();
                if (TextChecks.isValid(type)) {
                    type = AppHelper.enc(type);
                    textWriter.println("\t\t\t<groundspeak:finder>" + type + "</groundspeak:finder>");
                }
                desc = FragmentUtils.replaceRegex("]]>", fn.f, "]]]]><![CDATA[>");
                desc = "<![CDATA[" + desc +
                        "]]>";
                textWriter.println("\t\t\t<groundspeak:text encoded=\"False\">" +
                        desc + "</groundspeak:text>");
                textWriter.println("\t\t</groundspeak:log>");
            }
            textWriter.println("\t</groundspeak:logs>");

            textWriter.println("\t</groundspeak:cache>");
            // Point extensions follow the closed cache element, and the wpt is closed before any
            // child waypoint, because each child becomes its own wpt.
            writeWaypointExtensions(point, null);
            textWriter.println("</wpt>");

            // Reset to 'L' for every cache. The numeric suffixes of existing child names that
            // start with 'L' are collected (for example "L3" gives 3, and "Lx" gives 0 through the
            // parse default) so that the generated names below avoid them.
            wptPrefix = 'L';
            IntArrayList wptWpOrders = null;
            if (!cData.T.isEmpty()) {
                wptWpOrders = new IntArrayList(null);
                for (int i = 0, m = cData.T.size(); i < m; i++) {
                    GeocachingWaypoint gcWPX = (GeocachingWaypoint)cData.T.get(i);
                    if (gcWPX.a.startsWith(String.valueOf(wptPrefix))) {
                        int wptValue = ValueParser.toIntOrDefault(0, gcWPX.a.substring(1));
                        wptWpOrders.add(wptValue);
                    }
                }
            }

            // write additional custom waypoints
            boolean writeFinal = true;
            // Any child within 0.0001 of the cache coordinates counts as the final location, which
            // stops the synthetic final waypoint from being added later.
            for (int wpIx = 0; wpIx < cData.T.size(); wpIx++) {
                // get waypoint
                GeocachingWaypoint swp = (GeocachingWaypoint)cData.T.get(wpIx);

                // check for final location
                if (Math.abs(point.H.E - swp.D) < 0.0001 &&
                        Math.abs(point.H.F - swp.C) < 0.0001) {
                    writeFinal = false;
                }

                // generate W name from given position and store this order
                String wName = "FI";
                // Names longer than one character are kept. A short or empty name of type "Final
                // Location" stays "FI". Any other short name gets the first free digit 0 to 9: for
                // example, with 0 and 1 already used the name becomes "L2".
                if (swp.a.length() > 1) {
                    wName = swp.a;
                } else if (!swp.e.equalsIgnoreCase("Final Location")) {
                    // search next free order for current prefix
                    boolean assigned = false;
                    for (int j = 0; j < 10; j++) {
                        if (!wptWpOrders.contains(j)) {
                            wptWpOrders.add(j);
                            wName = String.valueOf(wptPrefix) + j;
                            assigned = true;
                            break;
                        }
                    }
                    // all orders used, continue with next prefix
                    if (!assigned) {
                        wptPrefix += 1;
                        wptWpOrders.add(0);
                        wName = String.valueOf(wptPrefix) + "0";
                    }
                }
                // writeCacheWaypoint may lengthen a short name with the parent's cache code, so
                // the names generated above are only the leading part.
                writeCacheWaypoint(point, swp, wName);
            }

            // optionally save final position (if there is no one already)
            if (cData.Y && writeFinal) {
                GeocachingWaypoint fwp = new GeocachingWaypoint();
                fwp.D = point.H.E;
                fwp.C = point.H.F;
                fwp.b = "Final";
                fwp.a = "FI";
                fwp.a("Final Location");
                writeCacheWaypoint(point, fwp, fwp.a);
            }
        }
    }

    @Override
    public final void exportTrack(String fileName, String trackName, Track track) {
        // The track given to the base export is the result of TrackUtils.createCopyForExport in
        // TRACK_WITH_NAVIGATION mode, not the caller's object.
        track = TrackUtils.createCopyForExport(track, ExportMode.TRACK_WITH_NAVIGATION);
        super.exportTrack(fileName, trackName, track);
    }

    @Override
    public final void writeTrackHeader(String fileName,
                                    String originalFileName, Track track) {
        // Sets writeTime for this track from whether track.M.f exceeds 1000. writeLocation reads
        // it for every trkpt of the track, and later writePoint calls pass it as their force flag.
        writeTime = track.M.f > 1000L;

        // get version
        ApiVersion version = (ApiVersion) options.target;

        // write track header
        textWriter.println("<trk>");
        // export name
        writeName(fileName);
        // The second name is written as the track desc in CDATA, using the same "]]>" splitting as
        // elsewhere.
        if (TextChecks.isValid(originalFileName)) {
            textWriter.println("<desc>" + "<![CDATA[" +
                    FragmentUtils.replaceRegex("]]>",
                            originalFileName, "]]]]><![CDATA[>") +
                    "]]>" + "</desc>");
        }

        // write all links inside track
        writeLinks(collectLinks(track));

        // add GPX extension data
        StringBuilder extensions = new StringBuilder();
        // Style, activity and routing extensions are written only for V11; a V10 track gets name,
        // desc and links only.
        if (version == ApiVersion.V11) {
            // gpx_style lineStyle (if enabled and has some defined real style)
            GeoDataStyle ls = GisUtils.getStyleForDraw2(track);
            // A line element is emitted only when the style has line data and its a flag is set.
            if (ls.e != null &&
                    ls.e.a) {
                extensions.append("\t\t<line xmlns=\"http://www.topografix.com/GPX/gpx_style/0/2\">\n");
                extensions.append("\t\t\t<color>" + ColorUtils.toHexWithoutHash(
                                ls.e.b, false) + "</color>\n");
                // Opacity is the top byte of the ARGB color over 255. For example 0x80FF0000 gives
                // 128 / 255, formatted as 0.50. The unsigned shift keeps 0xFF as 255 rather than
                // -1.
                extensions.append("\t\t\t<opacity>" + AppFormatter.instance.formatDecimal(
                                2, (ls.e.b >>> 24) / 255.0) + "</opacity>\n");
                extensions.append("\t\t\t<width>" + AppFormatter.instance.formatDecimalPrecision(
                                1, 1, ls.e.D) + "</width>\n");

                // add internal app extensions
                extensions.append("\t\t\t<extensions>\n");
                // The locus extensions repeat the color through toHexString with its flag set,
                // next to the gpx_style color written without a hash.
                extensions.append(String.format(
                        "\t\t\t\t<%s>%s</%1$s>\n", "locus:lsColorBase", ColorUtils.toHexString(
                                ls.e.b, true)));
                // Symbol name and symbol color are written only when the style's c flag is set.
                if (ls.e.c) {
                    extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n", "locus:lsSymbol",
                            ls.e.e.name()));
                    extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n", "locus:lsColorSymbol",
                            ColorUtils.toHexString(ls.e.d, true)));
                }
                // Coloring is recorded for any type other than SIMPLE. Manual altitude bounds are
                // added only for BY_ALTITUDE when "alt_man" parses as true; a missing or
                // unparsable value counts as false.
                if (ls.e.f != LineStyleType.SIMPLE) {
                    extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                            "locus:lsColoring", ls.e.f.name()));
                    if (ls.e.f == LineStyleType.BY_ALTITUDE) {
                        boolean altMan = ValueParser.toBooleanOrDefault(ls.e.a("alt_man"), false);
                        if (altMan) {
                            extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                                    "locus:lsColoringAltMin", ls.e.a("alt_man_min")));
                            extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                                    "locus:lsColoringAltMax", ls.e.a("alt_man_max")));
                        }
                    }
                }
                // Width and units are written whenever the line element exists, whatever the
                // coloring.
                extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                        "locus:lsWidth", ls.e.D));
                extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                        "locus:lsUnits", ls.e.E.name()));

                if (ls.e.F) {
                    extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                            "locus:lsColorOutline", ColorUtils.toHexString(
                                    ls.e.G, true)));
                }
                if (ls.e.H) {
                    extensions.append(String.format("\t\t\t\t<%s>%s</%1$s>\n",
                            "locus:lsColorFill", ColorUtils.toHexString(
                                    ls.e.I, true)));
                }
                extensions.append(
                        "\t\t\t</extensions>\n" +
                                "\t\t</line>\n");
            }

            // activity
            Activity2 activity = ActivityRegistry.getActivity(track.L);
            if (activity.activityId != 0) {
                extensions.append(String.format("\t\t<%s>%s</%1$s>\n", "locus:activity", activity.key));
            }

            // routing computation type
            if (track.b(120) != null) {
                extensions.append(String.format(
                        "\t\t<%s>%s</%1$s>\n", "locus:rteComputeType",
                        track.b(120)));
            }
            // routing roundabouts setting
            if (track.b(121) != null) {
                extensions.append(String.format(
                        "\t\t<%s>%s</%1$s>\n", "locus:rteSimpleRoundabouts",
                        track.b(121)));
            }
        }

        // write global extensions
        writeExtensions(extensions);
    }

    @Override
    public final void writeTrackFooter() {
        // Must follow the last endSegment of the track so that trkseg nests inside trk.
        textWriter.println("</trk>");
    }

    @Override
    public final void startSegment() {
        // Every trkpt written by writeLocation must fall between this call and endSegment.
        textWriter.println("<trkseg>");
    }

    @Override
    public final void endSegment() {
        textWriter.println("</trkseg>");
    }

    /**
     * Collect all valid links from source.
     *
     * @param source source where to grab links
     */
    public final ArrayList<b_2> collectLinks(GeoData source) {
        // URL entries from the extra data come first, then attachments turned into URLs by
        // addAttachment, and any attachment whose result is not valid is dropped. The order
        // matters because GPX 1.0 output keeps only the first link.
        ArrayList<b_2> list = new ArrayList<>();

        // links stored directly in extra data
        if (source.e != null) {
            list.addAll(source.e.e(a_2.URL));
        }
        for (b_2 rp : GeoDataUtils.getValidAttachments(source.e, null, false)) {
            String newUrl = addAttachment(rp.b);
            if (TextChecks.isValid(newUrl)) {
                list.add(new b_2(newUrl));
            }
        }

        return list;
    }

    /**
     * Write GPX extensions into track/point.
     *
     * @param extensions string builder with all extensions
     */
    public final void writeExtensions(StringBuilder extensions) {
        // The wrapper is written only when the collected text is valid, so empty builders produce
        // no element. The text is printed unchanged, so every caller supplies complete, indented
        // lines.
        String txt = extensions.toString();
        if (TextChecks.isValid(txt)) {
            textWriter.println("\t<extensions>");
            textWriter.print(txt);
            textWriter.println("\t</extensions>");
        }
    }

    /**
     * Write specific waypoint extension into appropriate extensions container.
     *
     * @param wpt waypoint where extensions are stored
     * @param extensions string builder with all extensions
     */
    public final void writeWaypointExtensions(Point wpt, String extensions) {
        // prepare extensions StringBuilder
        StringBuilder sb = new StringBuilder();
        // A prepared line such as locus:icon is placed before all other extensions.
        if (extensions != null) {
            sb.append(extensions);
        }

        // check for location extension
        if (wpt.e != null &&
                options.target == ApiVersion.V11) {
            StringBuilder sbLoc = new StringBuilder();
            if (wpt.b(50) != null) {
                sbLoc.append("\t\t\t\t<gpxx:StreetAddress>")
                        .append(AppHelper.enc(wpt.b(50)))
                        .append("</gpxx:StreetAddress>\n");
            }
            if (wpt.b(51) != null) {
                sbLoc.append("\t\t\t\t<gpxx:City>")
                        .append(AppHelper.enc(wpt.b(51)))
                        .append("</gpxx:City>\n");
            }
            if (wpt.b(52) != null) {
                sbLoc.append("\t\t\t\t<gpxx:State>")
                        .append(AppHelper.enc(wpt.b(52)))
                        .append("</gpxx:State>\n");
            }
            if (wpt.b(54) != null) {
                sbLoc.append("\t\t\t\t<gpxx:Country>")
                        .append(AppHelper.enc(wpt.b(54)))
                        .append("</gpxx:Country>\n");
            }
            if (wpt.b(53) != null) {
                sbLoc.append("\t\t\t\t<gpxx:PostalCode>")
                        .append(AppHelper.enc(wpt.b(53)))
                        .append("</gpxx:PostalCode>\n");
            }

            // merge location extension
            StringBuilder sbExt = new StringBuilder();
            // The Address wrapper appears only when at least one address field exists. Phone
            // numbers are added to the same WaypointExtension whether or not there is an address.
            if (sbLoc.length() > 0) {
                sbExt.append("\t\t\t<gpxx:Address>\n");
                sbExt.append(sbLoc);
                sbExt.append("\t\t\t</gpxx:Address>\n");
            }

            // check for any attached phone number
            ArrayList<b_2> listPr = wpt.e.e(a_2.PHONE);
            for (int i = 0, size = listPr.size(); i < size; i++) {
                b_2 ep = listPr.get(i);
                // The Category attribute is included only when the phone entry's a value is valid.
                String cat = TextChecks.isValid(ep.a) ? // write category if is valid
                        " Category=\"" + ep.a + "\"" : "";
                sbExt.append("\t\t\t<gpxx:PhoneNumber" + cat + ">")
                        .append(AppHelper.enc(ep.b))
                        .append("</gpxx:PhoneNumber>\n");
            }

            // if has some record added, store it
            if (sbExt.length() > 0) {
                sb.append("\t\t<gpxx:WaypointExtension>\n");
                sb.append(sbExt);
                sb.append("\t\t</gpxx:WaypointExtension>\n");
            }

            // locus extensions
            ArrayList<b_2> listEmail = wpt.e.e(a_2.EMAIL);
            for (b_2 ep : listEmail) {
                // Each email entry becomes a locus:email element, with a label attribute only when
                // a valid label exists.
                sb.append(String.format("\t\t<%s%s>%s</%1$s>\n", "locus:email",
                        TextChecks.isValid(ep.a) ? (" label=\"" + ep.a + "\"") : "", ep.b));
            }

            // navigation data
            if (wpt.b(101) != null) {
                // Route distance, time and speed are written as stored strings; only the street
                // name is encoded.
                sb.append(String.format("\t\t<%s>%s</%1$s>\n", "locus:rteDistance", wpt.b(101)));
            }
            if (wpt.b(102) != null) {
                sb.append(String.format("\t\t<%s>%s</%1$s>\n", "locus:rteTime", wpt.b(102)));
            }
            if (wpt.b(103) != null) {
                sb.append(String.format("\t\t<%s>%s</%1$s>\n", "locus:rteSpeed", wpt.b(103)));
            }
            String streetName = wpt.b(109);
            if (TextChecks.isValid(streetName)) {
                sb.append(String.format("\t\t<%s>%s</%1$s>\n", "locus:rteStreet", AppHelper.enc(streetName)));
            }

            // add rtePointAction to Locus extension
            PointRteAction npt = GisUtils.getPointExtraType(wpt);
            // Any action other than UNDEFINED is written. PASS_PLACE gets the suffix "_silent"
            // when the point is not enabled, for example an action value "pass" becomes
            // "pass_silent".
            if (npt != PointRteAction.UNDEFINED) {
                String action = npt.b;
                if (npt == PointRteAction.PASS_PLACE) {
                    if (!GisUtils.isPointEnabled(wpt)) {
                        action += "_silent";
                    }
                }
                sb.append(String.format("\t\t<%s>%s</%1$s>\n", "locus:rtePointAction", action));
            }
        }

        // for all existing gsak extension
        if (wpt.I != null) {
            // write waypoint extensions
            StringBuilder sbCache = new StringBuilder();
            GeocachingData gcData = wpt.I;
            if (gcData.Y) {
                sbCache.append(String.format("\t\t\t<%s>%s</%1$s>\n", "gsak:LatBeforeCorrect", gcData.g0));
                sbCache.append(String.format("\t\t\t<%s>%s</%1$s>\n", "gsak:LonBeforeCorrect", gcData.f0));
            }
            // merge cache extensions if any specific exists
            if (sbCache.length() > 0) {
                sb.append("\t\t<gsak:wptExtension xmlns:gsak=\"http://www.gsak.net/xmlv1/6\">\n");
                sb.append(sbCache);
                sb.append("\t\t</gsak:wptExtension>\n");
            }
        }

        // write merged extensions
        writeExtensions(sb);
    }

    /**
     * Write simple cache child waypoint.
     *
     * @param wpt
     *          parent cache point
     * @param w
     *          custom child waypoint
     * @param wName
     *          custom waypoint name
     */
    public final void writeCacheWaypoint(Point wpt,
                                    GeocachingWaypoint w,
                                    String wName) {
        // get if it have the same group as parent
        String group = wpt.I.b;
        if (wName.length() <= 2 && group.length() > 2) {
            wName += wpt.I.b.substring(2);
        }

        // write waypoint property
        textWriter.println("<wpt lat=\"" + w.D +
                "\" lon=\"" + w.C + "\">");
        // Uses the parent point's time, not forced, so a non-positive parent time writes no time
        // element.
        writeTimeStamp(wpt.c, false);
        writeName(wName);

        // write comment
        String cmt = w.c;
        // The comment is wrapped in CDATA with "]]>" split as in the parent description, and is
        // skipped when not valid.
        if (TextChecks.isValid(cmt)) {
            cmt = FragmentUtils.replaceRegex("]]>", cmt, "]]]]><![CDATA[>");
            cmt = "<![CDATA[" + cmt +
                    "]]>";
            textWriter.println("\t<cmt>" + cmt + "</cmt>");
        }

        // write description
        String text = w.b;
        // The description is always written, even when it holds nothing, using the same CDATA
        // splitting.
        text = "<![CDATA[" + Pattern.compile("]]>").matcher(text).replaceAll("]]]]><![CDATA[>") +
                "]]>";
        textWriter.println("\t<desc>" + text + "</desc>");

        // write symbol and type
        String eu = w.e;
        // The waypoint's e value is used unencoded for both sym and the "Waypoint|" type.
        textWriter.println("\t<sym>" + eu + "</sym>");
        textWriter.println("\t<type>Waypoint|" + eu + "</type>");

        // write additional informations
        textWriter.println("\t<gsak:wptExtension xmlns:gsak=\"http://www.gsak.net/xmlv1/6\">");
        textWriter.println("\t\t<gsak:Parent>" + group + "</gsak:Parent>");
        textWriter.println("\t</gsak:wptExtension>");

        textWriter.println("</wpt>");
    }

    public final void writeName(String name) {
        // Names that are not valid produce no name element.
        if (TextChecks.isValid(name)) {
            textWriter.println("\t<name>" + AppHelper.enc(name) + "</name>");
        }
    }

    /**
     * Write all links into current location.
     *
     * @param links links to write
     */
    public final void writeLinks(ArrayList<b_2> links) {
        // write all links inside track
        if (!links.isEmpty()) {
            ApiVersion version = (ApiVersion) options.target;
            switch (version) {
                case V10:
                    // GPX 1.0 - write only first link
                    b_2 ep = links.get(0);
                    textWriter.println("\t<url>" + AppHelper.enc(ep.b) + "</url>");
                    if (TextChecks.isValid(ep.a)) {
                        textWriter.println("\t<urlname>" + AppHelper.enc(ep.a)
                                + "</urlname>");
                    }
                    break;
                case V11:
                    // GPX 1.1 - write all link
                    for (int i = 0, m = links.size(); i < m; i++) {
                        ep = links.get(i);
                        textWriter.println("\t<link href=\"" + AppHelper.enc(ep.b) + "\">");
                        if (TextChecks.isValid(ep.a)) {
                            textWriter.println("\t\t<text>" + AppHelper.enc(ep.a)
                                    + "</text>");
                        }
                        textWriter.println("\t</link>");
                    }
                    break;
            }
        }
    }

    public final void writeHdop(Location location) {
        // The value under key 13 is written only when present, formatted with argument 2.
        if (location.c((byte) 13) != null) {
            String hdop = AppFormatter.instance.formatDecimal(2,
                    location.c((byte) 13));
            textWriter.println("\t<hdop>" + hdop + "</hdop>");
        }
    }

    public final void writeElevation(Location location) {
        // The value under key 10 is read with the b accessor and written as ele only when present.
        if (location.b((byte) 10) != null) {
            String altitude = AppFormatter.instance.formatDecimal(2,
                    location.b((byte) 10));
            textWriter.println("\t<ele>" + altitude + "</ele>");
        }
    }

    /**
     * writeLocation forces the time when writeTime is set. writePoint's common branch passes
     * writeTime, while the cache branch and writeCacheWaypoint never force.
     */
    public final void writeTimeStamp(long timeStamp, boolean forceTime) {
        // Non-positive times are skipped unless forced. A forced zero is written through
        // formatTime as it is.
        if (timeStamp > 0 || forceTime) {
            textWriter.println("\t<time>"
                    + TrackExporter.formatTime(timeStamp) + "</time>");
        }
    }
}
