/*
 * Writes tracks as Garmin TCX XML through the inherited textWriter, with `mode` choosing an
 * Activities or a Courses document. The constructor emits the XML prologue and opens the
 * container, and writeFooter closes it. Each track gets writeTrackHeader, then writeLocation per
 * point, then writeTrackFooter, and the output is well-formed only in that order. In course mode,
 * writePoint renders each waypoint into the coursePoints buffer, because CoursePoint elements must
 * follow the Track. writeTrackFooter then emits that buffer inside the Course.
 */
package app.export;

import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.errors.ErrorHelper;
import app.export2.RouteVersion;
import app.export2.TtsGenerator;
import app.format.FormatTable;
import app.geo.StreamCloser;
import app.gis.GisUtils;
import app.result.base.AppHelpers;
import app.settings.RouteKind;
import app.settings.VersionConfig;
import app.text.MessageBuilder;
import app.track.ExportMode;
import app.track.TrackUtils;
import app.model.FileEntry;
import app.util5.AppHelper;
import app.xml.XmlEscaper;
import com.dradenia.gis.t4gis.R;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

/**
 * Exports to TCX (Garmin) file
 */
public final class TcxWriter extends TrackExporter {

    public final RouteKind mode;
    /**
     * Cumulative distance across writeLocation calls, paired with lastLocation as the previous
     * point.
     */
    public double distance;
    public Location lastLocation;
    public StringBuilder notes;
    /**
     * Holds rendered CoursePoint XML until writeTrackFooter writes it.
     */
    public final StringBuilder coursePoints;
    public final TtsGenerator pointNames;


    public TcxWriter(FileEntry filePath, String creator, RouteKind flag, boolean fixOrder) {
        super(filePath, creator, 1, false, fixOrder);

        this.mode = flag;
        this.distance = 0.0;
        this.lastLocation = null;
        this.notes = new StringBuilder();
        this.coursePoints = new StringBuilder();

        // get point names generator
        this.pointNames = AppHelpers.getOrCreateGenerator(RouteVersion.VERSION_1);

        // initialize basic format
        textWriter.println("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>");
        textWriter.println("<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\"");
        textWriter.println(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
        textWriter.println(" xsi:schemaLocation=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2 http://www.garmin.com/xmlschemas/TrainingCenterDatabasev2.xsd\">");
        // Ordinal 0 opens Activities and 1 opens Courses, and any other mode is rejected here,
        // before any track is written.
        switch (mode.ordinal()) {
            case 0: textWriter.println("<Activities>"); break;
            case 1: textWriter.println("<Courses>"); break;
            default:
                ErrorHelper.unsupportedValue(mode, "'", "Unsupported mode '");
                throw null;
        }
    }

    @Override
    public final void exportTrack(String pathCurrent, String fileName, Track track) {
        // Exports a copy made by createCopyForExport in TRACK_WITH_NAVIGATION mode rather than the
        // caller's track object.
        super.exportTrack(pathCurrent, fileName, TrackUtils.createCopyForExport(track,
                ExportMode.TRACK_WITH_NAVIGATION));
    }

    @Override
    public final void writeFooter() {
        // finalize basic format
        switch (mode.ordinal()) {
            // No default case is needed because the constructor already rejected other modes.
            case 0: textWriter.println("</Activities>"); break;
            case 1: textWriter.println("</Courses>"); break;
        }
        textWriter.println("</TrainingCenterDatabase>");
    }

    @Override
    public final void writeTrackHeader(String pathCurrent, String fileName, Track track) {
        PrintWriter w = textWriter;

        switch (mode.ordinal()) {
            case 0:
                // save notes
                notes = new StringBuilder(fileName);

                // get sport ID
                String sNname = "Other";
                // Track code 20 or 22 maps to Biking, 18 to Running, and every other value to
                // Other.
                switch (track.L) {
                    case 20:
                    case 22:
                        sNname = "Biking";
                        break;
                    case 18:
                        sNname = "Running";
                        break;
                }
                MessageBuilder.printWrapped("\t<Activity Sport=\"", sNname, "\">", w);
                final TrackStats stats = track.M;

                // use whole track as lap everytime
                final String totalDuration = Long.toString(stats.f / 1000);
                w.println("\t\t<Id>" + formatDate(stats.b) + "</Id>");
                MessageBuilder.printWrapped("\t\t<Lap StartTime=\"",
                        formatDate(((Location) track.H.get(0)).D), "\">", w);
                w.println("\t\t\t<TotalTimeSeconds>" + totalDuration + "</TotalTimeSeconds>");
                w.println("\t\t\t<DistanceMeters>" + stats.d + "</DistanceMeters>");

                // format calories with the shared decimal formats
                double calorieValue = stats.P * 1.0 / 4184.999942779541;
                DecimalFormat[][] formatTable = FormatTable.decimalFormats;
                // Uses row 1 of the shared format table, or row 0 if the table has only one row,
                // and column 0.
                int row = Math.min(1, formatTable.length - 1);
                int column = Math.min(0, formatTable[0].length - 1);
                String calories = formatTable[row][column].format(calorieValue);
                w.println("\t\t\t<Calories>" + calories + "</Calories>");
                w.println("\t\t\t<Intensity>Active</Intensity>");
                w.println("\t\t\t<TriggerMethod>Manual</TriggerMethod>");
                w.println("\t\t\t<Track>");
                break;

            case 1:
                // save notes
                notes = new StringBuilder(fileName);

                // get name
                String gpxName = pathCurrent;
                // Names longer than 15 characters keep their first 14, and names of exactly 15
                // stay whole.
                if (gpxName.length() > 15) {
                    gpxName = gpxName.substring(0, 14);
                }

                // get start/stop point
                final Location ptStart = (Location) track.H.get(0);
                // With a single point, the begin and end positions are the same.
                final Location ptStop = (Location) track.H.get(track.H.size() - 1);

                w.println("\t<Course>");
                w.println("\t\t<Name>" + XmlEscaper.escape(gpxName) + "</Name>");

                w.println("\t\t<Lap>");
                w.println("\t\t\t<TotalTimeSeconds>" + (track.M.f / 1000) + "</TotalTimeSeconds>");
                w.println("\t\t\t<DistanceMeters>" + track.M.d + "</DistanceMeters>");
                w.println("\t\t\t<BeginPosition>");
                w.println("\t\t\t\t<LatitudeDegrees>" + ptStart.E + "</LatitudeDegrees>");
                w.println("\t\t\t\t<LongitudeDegrees>" + ptStart.F + "</LongitudeDegrees>");
                w.println("\t\t\t</BeginPosition>");
                w.println("\t\t\t<EndPosition>");
                w.println("\t\t\t\t<LatitudeDegrees>" + ptStop.E + "</LatitudeDegrees>");
                w.println("\t\t\t\t<LongitudeDegrees>" + ptStop.F + "</LongitudeDegrees>");
                w.println("\t\t\t</EndPosition>");
                w.println("\t\t\t<Intensity>Active</Intensity>");
                w.println("\t\t</Lap>");
                w.println("\t\t<Track>");
                break;
        }
    }

    @Override
    public final void writeTrackFooter() {
        PrintWriter w = textWriter;

        // Activities close both Track and Lap, while courses close only Track because their Lap
        // was already closed in the header.
        switch (mode.ordinal()) {
            case 0:
                w.println("\t\t\t</Track>");
                w.println("\t\t</Lap>");
                break;
            case 1:
                w.println("\t\t</Track>");
                break;
        }

        // write notes if necessary
        if (!notes.isEmpty()) {
            MessageBuilder.printWrapped("\t\t<Notes>", XmlEscaper.escape(notes.toString()), "</Notes>", w);
        }

        // write course point elements if necessary
        switch (mode.ordinal()) {
            case 0:
                w.println("\t</Activity>");
                break;

            case 1:
                // Course points are emitted only in course mode, after the Track and notes and
                // before Course closes.
                if (!coursePoints.toString().isEmpty()) {
                    w.println(coursePoints);
                }
                w.println("\t</Course>");
                break;
        }
    }

    @Override
    public final void startSegment() {
    }

    @Override
    public final void endSegment() {
    }

    @Override
    public final void writeLocation(Location pt) {
        PrintWriter w = textWriter;
        w.println("\t\t\t<Trackpoint>");

        // update distance
        if (lastLocation != null) {
            // The first point has no predecessor, so its distance stays at the current total.
            // Points 100 m apart starting from 0 read 0, 100 and 200.
            distance += StreamCloser.distance(lastLocation, pt);
        }
        lastLocation = pt;

        // print track point content
        writeTrackpointXml(w, pt, distance, 4);

        w.println("\t\t\t</Trackpoint>");
    }

    @Override
    public final void writePoint(Point wpt) {
        // The point is rendered to a private buffer rather than textWriter because it must appear
        // after the Track element.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintWriter w = new PrintWriter(os);

        w.println("\t\t<CoursePoint>");

        // get maneuver type
        PointRteAction m = GisUtils.getPointExtraType(wpt);

        // select proper name
        String wptName;
        boolean useTts;

        // redefine point name
        useTts = m != PointRteAction.UNDEFINED
                && m != PointRteAction.NO_MANEUVER
                && m != PointRteAction.NO_MANEUVER_NAME_CHANGE
                && m != PointRteAction.ENTER_STATE
                && m != PointRteAction.PASS_PLACE;

        if (useTts) {
            wptName = pointNames.turnText(m);
        } else {
            wptName = wpt.b;
        }
        // A blank result falls back to the localized unknown string.
        if (!AppHelper.hasText(wptName)) {
            wptName = ResourceStrings.getString(R.string.unknown);
        }

        // limit string to 10 characters because of correct on-device view
        if (wptName.length() > 10) {
            // Names of 11 or more characters keep their first 9, e.g. "Roundabouts" becomes
            // "Roundabou", while a 10-character name stays whole.
            wptName = wptName.substring(0, 9);
        }

        // write formatted content
        wptName = XmlEscaper.escape(wptName);
        // Escaping happens after truncation, so the cut can never split an entity such as &amp;.
        w.println("\t\t\t<Name>" + wptName + "</Name>");
        // A distance of -1.0 suppresses DistanceMeters, and indent 3 nests the point inside
        // CoursePoint.
        writeTrackpointXml(w, wpt.H, -1.0, 3);

        // write basic definition of all other items
        switch (m.ordinal()) {
            case 4:
            case 5:
            case 6:
            case 16:
            case 18:
            case 21:
                w.println("\t\t\t<PointType>Left</PointType>");
                break;

            case 7:
            case 8:
            case 9:
            case 17:
            case 19:
            case 22:
                w.println("\t\t\t<PointType>Right</PointType>");
                break;

            case 2:
                w.println("\t\t\t<PointType>Straight</PointType>");
                break;

            default:
                w.println("\t\t\t<PointType>Generic</PointType>");
                break;
        }

        // write point notes
        String ptNotes = wpt.b(30);
        // Maneuver points without notes of type 30 fall back to type 109.
        if (useTts && !AppHelper.hasText(ptNotes)) {
            ptNotes = wpt.b(109);
        }
        if (AppHelper.hasText(ptNotes)) {
            w.println("\t\t\t<Notes>" + XmlEscaper.escape(ptNotes) + "</Notes>");
        }

        w.println("\t\t</CoursePoint>");
        // Closing flushes the PrintWriter into os, and without it the bytes read next could be
        // incomplete.
        w.close();

        // add course point to local buffer
        String data = new String(os.toByteArray());
        coursePoints.append(data);
    }

    /**
     * Writes one point's Time and Position, plus altitude, distance, heart rate and cadence when
     * present. Each line is prefixed by `ident` tabs, and Position children get one more tab.
     */
    public static void writeTrackpointXml(PrintWriter w, Location pt, double dist, int ident) {
        // prepare ident content
        StringBuilder sbId = new StringBuilder();
        for (int i = 0; i < ident; i++) {
            sbId.append("\t");
        }

        // print new times
        w.println(sbId + ("<Time>" + formatDate(pt.D) + "</Time>"));
        w.println(sbId + "<Position>");
        w.println(sbId + String.format("\t<LatitudeDegrees>%s</LatitudeDegrees>",
                AppFormatter.formatDecimal(VersionConfig.currentVersion(), pt.E)));
        w.println(sbId + String.format("\t<LongitudeDegrees>%s</LongitudeDegrees>",
                AppFormatter.formatDecimal(VersionConfig.currentVersion(), pt.F)));
        w.println(sbId + "</Position>");

        // get altitude
        if (pt.b((byte) 10) != null) {
            w.println(sbId + String.format("<AltitudeMeters>%s</AltitudeMeters>",
                    AppFormatter.formatDecimal(2, pt.b((byte) 10).doubleValue())));
        }

        // return distance, if available
        if (dist >= 0.0) {
            w.println(sbId + String.format("<DistanceMeters>%s</DistanceMeters>",
                    AppFormatter.formatDecimal(2, dist)));
        }

        // add heart rate
        if (pt.f((byte) 20) != null) {
            // Heart rate is nested in a Value child, while cadence is written directly.
            w.println(sbId + ("<HeartRateBpm>"));
            w.println(sbId + String.format("\t<Value>%s</Value>", pt.f((byte) 20)));
            w.println(sbId + ("</HeartRateBpm>"));
        }
        if (pt.f((byte) 21) != null) {
            w.println(sbId + String.format("<Cadence>%s</Cadence>", pt.f((byte) 21)));
        }
    }
}
