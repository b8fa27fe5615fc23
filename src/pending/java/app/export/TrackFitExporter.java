/*
 * Exports a track by encoding it into a temporary cache file through a FileEncoder, then copying
 * that file into the exporter's output stream. The constructor creates the file and encoder, and
 * exportTrack hands a private, adjusted copy of the track to the superclass. writeTrackHeader
 * encodes every message in one pass and closes the encoder, and writeTrackFooter copies the
 * finished file into dataOutput. The per-location, per-point, segment and footer callbacks write
 * nothing, because every point is already encoded in writeTrackHeader. The encoder and temp file
 * are shared instance state, so writeTrackHeader has to finish before writeTrackFooter, and since
 * the encoder is closed there, one instance encodes one track.
 */
package app.export;


import kotlin.collections.CollectionsKt;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.collections2.ListUtils;
import app.dispatch3.ActivityMessage;
import app.dispatch3.ChartRenderState;
import app.dispatch3.Crc16;
import app.dispatch3.CorrectionSource;
import app.dispatch3.ErrorState;
import app.dispatch3.FieldFactory;
import app.dispatch3.FileEncoder;
import app.dispatch3.FileEncoderException;
import app.dispatch3.FullyDrawnReporter;
import app.dispatch3.Message2;
import app.dispatch3.MessageDefinition;
import app.dispatch3.TrackOverviewLoader;
import app.dispatch3.TrackPointMessage;
import app.dispatch3.TransformSpec;
import app.dispatch3.ValueType;
import app.dispatch3.ViewUtils;
import app.errors.ErrorReporter;
import app.fitvalues.MessageBuilder;
import app.gis.GisUtils;
import app.helpers.FragmentHelper;
import app.geo.StreamCloser;
import app.location3.FileUtils;
import app.model.FileEntry;
import serialization.SerializableObject;
import app.settings.TrackKind;
import app.track.ExportMode;
import app.track.TrackUtils;
import app.ui.actions.LocusAppActions;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.CheckedOutputStream;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

public final class TrackFitExporter extends TrackExporter {
    /**
     * Decides which branch writeTrackHeader takes; ACTIVITY and COURSE add their own messages, and
     * any ordinal other than 0 or 1 makes writeTrackHeader report an error and stop before writing
     * anything.
     */
    public final TrackKind type;
    /**
     * Owns the checksummed append stream into file; every message of the export goes through
     * writeData on this one encoder.
     */
    public final FileEncoder encoder;
    /**
     * Temp cache file that collects the encoded bytes until writeTrackFooter copies them out.
     */
    public final File file;

    public TrackFitExporter(FileEntry sourceFile, String fileExtension, TrackKind type, boolean isTrackFormat) {
        super(sourceFile, fileExtension, 3, false, isTrackFormat);

        this.type = type;

        // The file is named by fileExtension alone inside the temp directory, so two exporters
        // built with the same extension share one path.
        this.file = new File(CacheFileHelper.getDirectory(DirType.TEMP), fileExtension);

        FileEncoder encoder = new FileEncoder();
        // Sixteen local message slots are prepared for the encoder's message definitions.
        encoder.localMessages = new MessageDefinition[16];
        encoder.protocolVersion = 2;
        encoder.listener = new LocusAppActions(3);
        this.encoder = encoder;
        // Deleting first makes writeHeader start on an empty file instead of adding to leftovers
        // from an earlier export at the same path.
        file.delete();
        encoder.crc = new Crc16();
        encoder.file = file;
        encoder.writeHeader();
        try {
            // Append mode keeps what writeHeader already put in the file, and the
            // CheckedOutputStream feeds every later byte through the same Crc16. An IOException is
            // rethrown as an unchecked FileEncoderException, so the constructor fails outright.
            encoder.checksumStream = new CheckedOutputStream(new FileOutputStream(encoder.file, true), encoder.crc);
        } catch (IOException exception) {
            throw new FileEncoderException(exception);
        }
    }

    /**
     * Wraps a millisecond epoch time in a CorrectionSource; callers read getTimestamp() from it or
     * pass it to setTimestamp.
     */
    public static CorrectionSource toFitDateTime(long time) {
        return new CorrectionSource(new Date(time));
    }

    /**
     * Returns seconds from the first to the last location, or 0 when there are fewer than two. For
     * example, times of 0 and 90000 ms give 90.0.
     */
    public static final float getTotalTime(Track track) {
        if (track.H.size() < 2) {
            return 0.0f;
        }

        return (float) (((Location) CollectionsKt.last(track.H)).D - ((Location) CollectionsKt.first(track.H)).D) / 1000.0f;
    }

    // Total time minus the gaps across segment breaks.
    public static final float getMovingTime(Track track) {
        // Works in milliseconds so the gaps below can be subtracted directly, then converts back
        // to seconds.
        float result = getTotalTime(track) * 1000.0f;
        Iterator iterator = track.I.iterator();
        while (iterator.hasNext()) {
            int segmentIndex = ((Number) iterator.next()).intValue();
            // Each entry in track.I is the index of the last location before a break, and the gap
            // from it to the next location is removed. For example, times 0, 10000, 70000 and
            // 80000 ms with a break at 1 give 80000 - 60000 = 20000 ms, which is 20.0 s. Only
            // indices below size - 2 are counted.
            if (segmentIndex < track.H.size() - 2) {
                result -= (float) (((Location) track.H.get(segmentIndex + 1)).D - ((Location) track.H.get(segmentIndex)).D);
            }
        }

        return (float) (result / 1000.0);
    }

    @Override
    public final void writeLocation(Location location) {
    }

    @Override
    public final void writeTrackFooter() {
        FileUtils fileUtils = FileUtils.instance;
        DataOutputStream writer = this.dataOutput;
        // getClass() acts as a null check, so a missing output stream throws here instead of
        // inside the copy.
        writer.getClass();
        // Copies the whole temp file, including the header and everything writeTrackHeader
        // encoded, into the exporter's output.
        FileUtils.copyFileToStream(this.file, writer, null);
    }

    @Override
    public final void writePoint(Point point) {
    }

    @Override
    public final void startSegment() {
    }

    @Override
    public final void endSegment() {
    }

    @Override
    public final void writeFooter() {
    }

    @Override
    public final void exportTrack(String path, String name, Track track) {
        // Null check on path, which throws a NullPointerException when it is null.
        path.getClass();
        Track track1 = TrackUtils.createCopyForExport(track, ExportMode.TRACK_WITH_NAVIGATION);
        Track preparedTrack;
        // When createCopyForExport hands back the same instance, a copy is made explicitly, so the
        // halving below never touches the caller's track.
        if (track1 == track) {
            SerializableObject copy = track.getCopy();
            copy.getClass();
            preparedTrack = (Track) copy;
        } else {
            preparedTrack = track1;
        }

        int trackType = preparedTrack.L;
        // For track types 15, 18 and 19, the value stored under key 21 on each location is halved
        // with integer division. For example, 151 becomes 75. writeTrackHeader later writes that
        // key as field 4 of each track point.
        if (trackType == 15 || trackType == 18 || trackType == 19) {
            for (Location location : preparedTrack.H) {
                Number value = location.f((byte) 21);
                if (value != null) {
                    location.C((short) (value.shortValue() / 2));
                }
            }
        }

        super.exportTrack(path, name, preparedTrack);
    }

    @Override
    public final void writeTrackHeader(String path, String name, Track track) {
        ILogger logger = LoggerDefault.INSTANCE;
        // Writes, in this order: a file id, the message with 16 bytes, the activity-and-summary or
        // course message, a lap, a start event, waypoints, then track points with break events, a
        // final event, and finally closes the encoder. track.H must hold at least one location,
        // because first and last throw on an empty list. The early returns on an unknown kind or
        // waypoint type skip the close, which leaves the file partly written.
        path.getClass();
        FileEncoder encoder = this.encoder;
        Object tag = ErrorState.PROTOTYPE;
        Short zero = (short) 0;
        Message2 base = FieldFactory.createMessage(0);
        Message2 fileId = new ErrorState(base, 0);
        Integer one = 1;
        fileId.setFieldValue(1, one, 0);
        // Ordinal 0 maps to 4 and ordinal 1 maps to 6. The switch below then passes both through
        // unchanged, so only the cases 4 and 6 are reached from here.
        int ordinal = this.type.ordinal();
        int sportIndex;
        if (ordinal != 0) {
            if (ordinal != 1) {
                ErrorReporter.report();
                return;
            }

            sportIndex = 6;
        } else {
            sportIndex = 4;
        }
        int sportCode;
        switch (sportIndex) {
            case 1:
                sportCode = 1;
                break;
            case 2:
                sportCode = 2;
                break;
            case 3:
                sportCode = 3;
                break;
            case 4:
                sportCode = 4;
                break;
            case 5:
                sportCode = 5;
                break;
            case 6:
                sportCode = 6;
                break;
            case 7:
                sportCode = 7;
                break;
            case 8:
                sportCode = 9;
                break;
            case 9:
                sportCode = 10;
                break;
            case 10:
                sportCode = 11;
                break;
            case 11:
                sportCode = 14;
                break;
            case 12:
                sportCode = 15;
                break;
            case 13:
                sportCode = 20;
                break;
            case 14:
                sportCode = 28;
                break;
            case 15:
                sportCode = 32;
                break;
            case 16:
                sportCode = 34;
                break;
            case 17:
                sportCode = 35;
                break;
            case 18:
                sportCode = 40;
                break;
            case 19:
                sportCode = 247;
                break;
            case 20:
                sportCode = 254;
                break;
            case 21:
                sportCode = 255;
                break;
            default:
                throw null;
        }
        fileId.setFieldValue(0, (short) sportCode, 0);
        fileId.setFieldValue(2, 1001, 0);
        // The mask clears the sign bit, and the modulo keeps the id between 0 and 2147483646, so
        // it is non-negative and fits in 31 bits.
        fileId.setFieldValue(3, (UUID.randomUUID().getLeastSignificantBits() & 9223372036854775807L) % 2147483647L, 0);
        fileId.setFieldValue(5, one, 0);
        fileId.setFieldValue(4, toFitDateTime(track.c).getTimestamp(), 0);
        encoder.writeData(fileId);

        FileEncoder encoder2 = this.encoder;
        Object tag2 = ValueType.PROTOTYPE;
        Message2 base2 = FieldFactory.createMessage(207);
        Message2 valueType = new ValueType(base2, 0);
        byte[] fitProtocolVersions = {1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, -112, -23, 121, 98, -37};
        // The 16 bytes are stored as entries 0 to 15 of field 1 in one message.
        for (int i = 0; i < 16; i++) {
            valueType.setFieldValue(1, fitProtocolVersions[i], i);
        }
        valueType.setFieldValue(3, zero, 0);
        encoder2.writeData(valueType);

        // ACTIVITY writes two messages, COURSE writes one named after path, and any other kind
        // writes neither.
        if (this.type == TrackKind.ACTIVITY) {
            FileEncoder encoder3 = this.encoder;
            Object tag3 = ActivityMessage.PROTOTYPE;
            Message2 base3 = FieldFactory.createMessage(34);
            ActivityMessage activity = new ActivityMessage(base3, 0);
            activity.setFieldValue(2, zero, 0);
            activity.setFieldValue(1, one, 0);
            activity.setTimestamp(toFitDateTime(track.M.b));
            encoder3.writeData(activity);

            FileEncoder encoder4 = this.encoder;
            Object tag4 = TransformSpec.PROTOTYPE;
            Message2 base4 = FieldFactory.createMessage(18);
            TransformSpec transform = new TransformSpec(base4, 0);
            transform.setTimestamp(toFitDateTime(track.M.b));
            transform.setFieldValue(2, toFitDateTime(track.M.b).getTimestamp(), 0);
            // Latitude (E) and longitude (F) are scaled by 2^31 / 180, so 90 degrees becomes
            // 1073741824, and the result is cut to an int.
            Location firstLocation = (Location) CollectionsKt.first(track.H);
            // degrees to semicircles
            transform.setFieldValue(3, (int) (firstLocation.E * 2147483648.0 / 180.0), 0);
            transform.setFieldValue(4, (int) (firstLocation.F * 2147483648.0 / 180.0), 0);
            transform.setFieldValue(5, MessageBuilder.activityCode(FragmentHelper.resolveActivity(track.L)), 0);
            transform.setFieldValue(7, getTotalTime(track), 0);
            transform.setFieldValue(8, getMovingTime(track), 0);
            transform.setFieldValue(59, track.M.C / 1000.0f, 0);
            transform.setFieldValue(9, track.M.d, 0);
            transform.setFieldValue(14, track.M.d(false), 0);
            transform.setFieldValue(22, (int) track.M.J, 0);
            // The value is truncated and then made positive, so -120.6 is written as 120.
            transform.setFieldValue(23, Math.abs((int) track.M.L), 0);
            transform.setFieldValue(50, track.M.E, 0);
            transform.setFieldValue(71, track.M.F, 0);
            encoder4.writeData(transform);
        } else if (this.type == TrackKind.COURSE) {
            FileEncoder encoder5 = this.encoder;
            Object tag5 = FullyDrawnReporter.PROTOTYPE;
            Message2 base5 = FieldFactory.createMessage(31);
            FullyDrawnReporter course = new FullyDrawnReporter(base5, 0);
            course.setFieldValue(5, path, 0);
            course.setFieldValue(4, MessageBuilder.activityCode(FragmentHelper.resolveActivity(track.L)), 0);
            encoder5.writeData(course);
        }

        // Distances are measured on an ALL_TRACKS copy, and the waypoint indices and track point
        // loop below index into that same copy.
        Track exportTrack = TrackUtils.createCopyForExport(track, ExportMode.ALL_TRACKS);
        double[] distances = new double[exportTrack.H.size()];
        Arrays.fill(distances, 0, exportTrack.H.size(), 0.0);
        int size = exportTrack.H.size();
        // Builds a running total: distances[0] stays 0 and each entry adds the hop from the
        // previous location. For example, hops of 100 and 50 give 0, 100, 150.
        for (int i2 = 1; i2 < size; i2++) {
            double segmentDistance = StreamCloser.distance((Location) exportTrack.H.get(i2 - 1), (Location) exportTrack.H.get(i2));
            distances[i2] = distances[i2 - 1] + segmentDistance;
        }

        FileEncoder encoder6 = this.encoder;
        Object tag6 = TrackOverviewLoader.PROTOTYPE;
        Message2 base6 = FieldFactory.createMessage(19);
        TrackOverviewLoader lap = new TrackOverviewLoader(base6, 0);
        lap.setTimestamp(toFitDateTime(track.M.b));
        lap.setFieldValue(2, toFitDateTime(track.M.b).getTimestamp(), 0);
        Location firstLocation2 = (Location) CollectionsKt.first(track.H);
        lap.setFieldValue(3, (int) (firstLocation2.E * 2147483648.0 / 180.0), 0);
        lap.setFieldValue(4, (int) (firstLocation2.F * 2147483648.0 / 180.0), 0);
        Location lastLocation = (Location) CollectionsKt.last(track.H);
        lap.setFieldValue(5, (int) (lastLocation.E * 2147483648.0 / 180.0), 0);
        lap.setFieldValue(6, (int) (lastLocation.F * 2147483648.0 / 180.0), 0);
        lap.setFieldValue(7, getTotalTime(track), 0);
        lap.setFieldValue(8, getMovingTime(track), 0);
        lap.setFieldValue(52, track.M.C / 1000.0f, 0);
        lap.setFieldValue(9, track.M.d, 0);
        lap.setFieldValue(13, track.M.d(false), 0);
        lap.setFieldValue(21, (int) track.M.J, 0);
        lap.setFieldValue(22, Math.abs((int) track.M.L), 0);
        lap.setFieldValue(43, track.M.E, 0);
        lap.setFieldValue(62, track.M.F, 0);
        encoder6.writeData(lap);

        FileEncoder encoder7 = this.encoder;
        ViewUtils event = new ViewUtils();
        event.setFieldValue(0, MessageBuilder.eventCode(1), 0);
        event.setEventType(1);
        event.setFieldValue(4, zero, 0);
        event.setTimestamp(toFitDateTime(track.M.b));
        encoder7.writeData(event);

        // Real timestamps are used only when they lie after the base time; otherwise one second per item is generated.
        boolean timestampsAreAbsolute;
        // The first location is read only when track.M.f is non-zero, because && stops early.
        // Otherwise times are synthetic: item i gets the base time plus i seconds, so i = 3 is the
        // base plus 3000 ms.
        if (track.M.f != 0 && ((Location) CollectionsKt.first(exportTrack.H)).D > 631065600000L) {
            timestampsAreAbsolute = true;
        } else {
            timestampsAreAbsolute = false;
        }

        // Debug logging happens only when the default category allows priority 3, and
        // LoggerDefault is used when no global logger is set.
        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            ILogger activeLogger = Logger.logger;
            if (activeLogger == null) {
                activeLogger = logger;
            }
            activeLogger.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "writeTrackBegin(), coursepoints");
        }

        int pointCount = track.J.size();
        for (int i3 = 0; i3 < pointCount; i3++) {
            Point point = (Point) track.J.get(i3);
            // A negative style index means the waypoint has no position in the track. It is
            // skipped, but its loop index still advances the synthetic time.
            int index = GisUtils.getPointStyleIndex(point);
            if (index < 0) {
                if (LogCategory.DEFAULT.minPriority.value <= 3) {
                    ILogger activeLogger = Logger.logger;
                    if (activeLogger == null) {
                        activeLogger = logger;
                    }
                    activeLogger.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "Waypoint without valid index, skipping");
                }
            } else {
                Object tag7 = ChartRenderState.PROTOTYPE;
                Message2 base7 = FieldFactory.createMessage(32);
                Message2 chartRenderState = new ChartRenderState(base7, 0);
                // Groups of extra-type ordinals share one code. An ordinal above 36 reports an
                // error and returns, which abandons the rest of the export without closing the
                // encoder.
                int waypointType = GisUtils.getPointExtraType(point).ordinal();
                int typeCode;
                switch (waypointType) {
                    case 0:
                    case 1:
                    case 3:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        typeCode = 1;
                        break;
                    case 2:
                    case 12:
                    case 23:
                        typeCode = 9;
                        break;
                    case 4:
                        typeCode = 20;
                        break;
                    case 5:
                        typeCode = 7;
                        break;
                    case 6:
                        typeCode = 21;
                        break;
                    case 7:
                        typeCode = 22;
                        break;
                    case 8:
                        typeCode = 8;
                        break;
                    case 9:
                        typeCode = 23;
                        break;
                    case 10:
                    case 16:
                    case 18:
                    case 21:
                        typeCode = 17;
                        break;
                    case 11:
                    case 17:
                    case 19:
                    case 22:
                        typeCode = 18;
                        break;
                    case 13:
                    case 14:
                    case 15:
                        typeCode = 24;
                        break;
                    case 20:
                        typeCode = 19;
                        break;
                    default:
                        ErrorReporter.report();
                        return;
                }
                chartRenderState.setFieldValue(5, MessageBuilder.pointTypeCode(typeCode), 0);
                chartRenderState.setFieldValue(6, point.b, 0);
                chartRenderState.setFieldValue(2, (int) (point.H.E * 2147483648.0 / 180.0), 0);
                chartRenderState.setFieldValue(3, (int) (point.H.F * 2147483648.0 / 180.0), 0);
                // The waypoint's distance is the running total at its index in the export copy.
                chartRenderState.setFieldValue(4, (float) distances[index], 0);

                CorrectionSource pointTime;
                if (timestampsAreAbsolute) {
                    pointTime = toFitDateTime(point.c);
                } else {
                    pointTime = new CorrectionSource(new Date((i3 * 1000) + 631065600000L));
                }
                chartRenderState.setFieldValue(1, pointTime.getTimestamp(), 0);
                this.encoder.writeData(chartRenderState);
            }
        }

        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            ILogger activeLogger2 = Logger.logger;
            if (activeLogger2 == null) {
                activeLogger2 = logger;
            }
            activeLogger2.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "writeTrackBegin(), trackpoints");
        }

        int trackLocationCount = exportTrack.H.size();
        for (int i4 = 0; i4 < trackLocationCount; i4++) {
            Location current = (Location) exportTrack.H.get(i4);
            // Before the first location after a break (previous index in track.I), an event of
            // type 1 is written. After a location whose own index is in track.I, an event of type
            // 2 is written, so a break at 5 gives type 2 after location 5 and type 1 before
            // location 6. Both events use the location's real time even when the points use
            // synthetic times.
            if (track.I.contains(i4 - 1)) {
                FileEncoder encoder8 = this.encoder;
                ViewUtils event2 = new ViewUtils();
                event2.setFieldValue(0, MessageBuilder.eventCode(1), 0);
                event2.setEventType(1);
                event2.setFieldValue(4, zero, 0);
                event2.setTimestamp(toFitDateTime(current.D));
                encoder8.writeData(event2);
            }

            CorrectionSource trackpointTime;
            if (timestampsAreAbsolute) {
                trackpointTime = toFitDateTime(current.D);
            } else {
                trackpointTime = new CorrectionSource(new Date((i4 * 1000) + 631065600000L));
            }

            double distanceMeters = distances[i4];
            Message2 trackPoint = new TrackPointMessage();
            trackPoint.setFieldValue(0, (int) (current.E * 2147483648.0 / 180.0), 0);
            trackPoint.setFieldValue(1, (int) (current.F * 2147483648.0 / 180.0), 0);
            trackPoint.setFieldValue(5, (float) distanceMeters, 0);
            // Field 253 holds the point's time, either real or synthetic; the optional fields
            // below are set only when the location has that value.
            trackPoint.setFieldValue(253, trackpointTime.getTimestamp(), 0);

            Number speed = current.b((byte) 10);
            if (speed != null) {
                trackPoint.setFieldValue(2, (float) speed.doubleValue(), 0);
            }

            Number altitude = current.h();
            if (altitude != null) {
                trackPoint.setFieldValue(6, altitude.floatValue(), 0);
            }

            Number heartRate = current.f((byte) 21);
            if (heartRate != null) {
                trackPoint.setFieldValue(4, heartRate.shortValue(), 0);
            }

            Number cadence = current.f((byte) 20);
            if (cadence != null) {
                trackPoint.setFieldValue(3, cadence.shortValue(), 0);
            }

            // Power is truncated to an int, so 250.9 becomes 250. Temperature is truncated and
            // then narrowed to a byte, which wraps values outside -128 to 127.
            Number power = current.c((byte) 24);
            if (power != null) {
                trackPoint.setFieldValue(7, (int) power.floatValue(), 0);
            }

            Number temperature = current.c((byte) 23);
            if (temperature != null) {
                trackPoint.setFieldValue(13, (byte) ((int) temperature.floatValue()), 0);
            }

            this.encoder.writeData(trackPoint);

            if (track.I.contains(i4)) {
                FileEncoder encoder9 = this.encoder;
                ViewUtils event3 = new ViewUtils();
                event3.setFieldValue(0, MessageBuilder.eventCode(1), 0);
                event3.setEventType(2);
                event3.setFieldValue(4, zero, 0);
                event3.setTimestamp(toFitDateTime(current.D));
                encoder9.writeData(event3);
            }
        }

        // A closing event of type 10 is stamped with track.M.c.
        FileEncoder encoder10 = this.encoder;
        ViewUtils event4 = new ViewUtils();
        event4.setFieldValue(0, MessageBuilder.eventCode(1), 0);
        event4.setEventType(10);
        event4.setFieldValue(4, zero, 0);
        event4.setTimestamp(toFitDateTime(track.M.c));
        encoder10.writeData(event4);

        // A failed close is only printed to stderr, so the method returns normally and
        // writeTrackFooter still copies whatever reached the file.
        try {
            this.encoder.close();
        } catch (FileEncoderException exception) {
            System.err.println("Error closing encode.");
        }
    }
}
