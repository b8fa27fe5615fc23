/*
 * Reads one geographic data file in the form fixed by importFormat and passes what it finds to a
 * BaseGeoImporter. parseDocument sends form 0 through a listener-based dispatcher into a
 * TrackImporter. Forms 1 and 2 are read as XML tokens from the host's reader: KML containers and
 * LOC waypoints. Form 3 and any other value are read as binary records from the host's file.
 * readFile only counts importable items into a Counter, and getFormat reports which serialization
 * a form uses. The static parseState is shared by every instance and gates LOC waypoint parsing.
 */
package app.gpx;

import app.dispatch3.a0_2;
import app.dispatch3.g2_2;

import app.wire.ColorPickerHost;
import app.wire.WireException;

import app.sensor.listener.XmlStreamReader;

import app.binary.StreamUtils;

import app.fileimport.Counter;

import audio.AudioFocusController;

import app.kml.KmlFeature;

import app.scan.KmlTraverser;

import app.gis.GisUtils;

import app.parse.ValueParser;

import app.geo4.PointHelper;

import app.geo.filter.BaseGeoImporter;

import app.io.StreamCloser;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import app.ui.helpers.UiHelpers;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geocaching.GeocachingData;

/**
 * Each instance handles one form, set at construction; every override switches on it.
 */
public final class FileImporter extends AudioFocusController {
    /**
     * 0 is the dispatcher track path, 1 KML, 2 LOC, 3 the record-only binary form, and any other
     * value the binary form that begins with a header.
     */
    public final int importFormat;

    /**
     * Static, so shared by all importers. A LOC parse sets it to 0 at the start, to 13 while a
     * waypoint is open, and back to 0 when that waypoint closes. A waypoint start tag is parsed
     * only while it is 0 or 11.
     */
    public static int parseState;

    /**
     * Constructs a {@code FileImporter} with the given import format.
     *
     * @param importFormat the kind of file handled by this importer
     */
    public FileImporter(int importFormat) {
        super(17);
        this.importFormat = importFormat;
    }

    /**
     * Always returns null; results reach the caller only through baseGeoImporter calls. The XML
     * forms read colorPickerHost.reader and the other forms open colorPickerHost.file, so the host
     * must carry whichever one the form needs.
     */
    @Override
    public final String parseDocument(ColorPickerHost colorPickerHost, BaseGeoImporter baseGeoImporter) throws WireException, IOException {
        switch (importFormat) {
            case 0: {
                TrackImporter trackImporter = new TrackImporter();
                g2_2 dispatcher = new g2_2();
                // register the importer as listener on each list of the dispatcher
                dispatcher.q0.add(trackImporter);
                dispatcher.r0.add(trackImporter);
                dispatcher.p0.add(trackImporter);
                dispatcher.O.add(trackImporter);
                dispatcher.N.add(trackImporter);
                dispatcher.e.add(trackImporter);
                dispatcher.h1.add(trackImporter);
                dispatcher.K.add(trackImporter);
                dispatcher.M.add(trackImporter);
                dispatcher.x.add(trackImporter);
                a0_2 parser = new a0_2();
                UnknownMessageHandler handler = new UnknownMessageHandler();
                ArrayList handlers = parser.y;
                // The handler is added only if an equal one is not already present, so the list
                // never gains a duplicate.
                if (!handlers.contains(handler)) {
                    handlers.add(handler);
                }
                // The cast requires colorPickerHost.file to be a File; anything else throws
                // ClassCastException before a stream is opened.
                BufferedInputStream in = new BufferedInputStream(new FileInputStream((File) colorPickerHost.file), 8192);
                try {
                    parser.d(in, dispatcher);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(in, e);
                    throw e;
                }
                in.close();
                // Runs only after the parser has consumed the whole stream and it is closed, and
                // before the track is handed to the importer.
                trackImporter.finalize();
                baseGeoImporter.addTrackImport2(trackImporter.track, colorPickerHost);
                return null;
            }
            case 1: { // KML file
                // read KML data
                XmlStreamReader parser2 = (XmlStreamReader) colorPickerHost.reader;
                // The kml prefix is registered before the first token is read.
                parser2.addTagPrefix("kml");
                while (true) {
                    // Token codes: 1 is end of document, 2 a start tag and 3 an end tag; any other
                    // code is ignored and the loop reads on.
                    int tag = parser2.nextToken();
                    if (tag == 1) {
                        // end of document
                        return null;
                    } else if (tag == 2) {
                        // start tag
                        String lsName = parser2.getLocalName();
                        // NetworkLinkControl elements are skipped. Only names that UiHelpers
                        // treats as containers produce a feature, and a null feature is ignored.
                        if (!lsName.equalsIgnoreCase("NetworkLinkControl")) {
                            if (UiHelpers.isKmlContainerTag(lsName)) {
                                KmlFeature kmlFeature = UiHelpers.createKmlContainer(lsName, colorPickerHost, null);
                                if (kmlFeature != null) {
                                    GisUtils.applyGeometryHandlers(kmlFeature, colorPickerHost, baseGeoImporter);
                                }
                            }
                        }
                    } else if (tag == 3) {
                        // end tag
                        String lsName = parser2.getLocalName();
                        // A closing Kml tag, in any letter case, ends the loop even if tokens
                        // remain.
                        if (lsName.equalsIgnoreCase("Kml")) break;
                    }
                }
                return null;
            }
            case 2: { // LOC file
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                // Reset at the start of each LOC parse so the first waypoint passes the guard
                // below.
                FileImporter.parseState = 0;
                XmlStreamReader parser = (XmlStreamReader) colorPickerHost.reader;
                // prepare default values
                GeocachingData gcd = null;

                // process XML
                readLoop:
                while (true) {
                    int state = parser.nextToken();
                    // check state: 1 end of document, 2 start tag, 3 end tag
                    if (state == 1) {
                        break;
                    } else if ((state == 2) || (state == 3)) {
                        // specify action for opening and closing tags
                        String tagName = parser.getLocalName();
                        if (state == 2) {
                            if (tagName.equalsIgnoreCase("loc")) {
                                // parse source
                                String src = parser.getAttribute("src", false);
                                if ((src != null) && (src.length() != 0)) {
                                    // Only a src of groundspeak, in any case, creates gcd. That
                                    // one object then receives the container, difficulty, terrain
                                    // and name values of every later waypoint.
                                    if (src.equalsIgnoreCase("groundspeak")) {
                                        // create geocaching data for following points
                                        gcd = new GeocachingData();
                                    }
                                }
                            } else if (tagName.equalsIgnoreCase("waypoint")) {
                                try {
                                    // Any other value logs a warning in the else branch instead of
                                    // parsing the waypoint.
                                    if ((FileImporter.parseState == 0) || (FileImporter.parseState == 11)) {
                                        parseState = 13;
                                        // The point starts with an empty name and a fresh
                                        // Location; its child elements fill it in.
                                        Point lpItem = new Point((""), new Location());

                                        // parse element content
                                        while (true) {
                                            state = parser.nextToken();
                                            if (state == 2) {
                                                tagName = parser.getLocalName();
                                                if (tagName.equalsIgnoreCase("container")) {
                                                    // parse value
                                                    if (gcd != null) {
                                                        // Text that is not a number stores 0.
                                                        gcd.I = ValueParser.toIntOrDefault(0, parser.readText());
                                                    }
                                                } else if (tagName.equalsIgnoreCase("coord")) {
                                                    // parse coordinates
                                                    Location l = new Location();
                                                    double lat = 0.0;
                                                    // A missing or unparsable lat or lon gives 0.0
                                                    // rather than an error.
                                                    lat = ValueParser.toDoubleOrZero(parser.getAttribute("lat", false));
                                                    l.z(lat);
                                                    double lon = 0.0;
                                                    lon = ValueParser.toDoubleOrZero(parser.getAttribute("lon", false));
                                                    l.A(lon);

                                                    // set point location
                                                    PointHelper.updateLocation(lpItem, l, false, false);
                                                    // parse altitude
                                                    double alt = 0.0;
                                                    alt = ValueParser.toDoubleOrZero(parser.getAttribute("alt", false));
                                                    // An altitude of exactly 0 is treated the same as a
                                                    // missing one and is not set.
                                                    if (alt != 0.0) {
                                                        l.l(alt);
                                                    }
                                                } else if (tagName.equalsIgnoreCase("difficulty")) {
                                                    // parse value
                                                    if (gcd != null) {
                                                        String text = parser.readText().toString();
                                                        Float floatParser = null;
                                                        // The text is trimmed, decimal commas become dots
                                                        // and U+FEFF is removed before parsing, so " 2,5"
                                                        // becomes 2.5. Blank or unparsable text stores 0.
                                                        if (text != null && !StringsKt.isBlank(text)) {
                                                            String text2 = StringsKt.trim((CharSequence) text).toString();
                                                            if (text2 != null) {
                                                                floatParser = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(text2, ",", ".", false), "\uFEFF", "", false));
                                                            } else floatParser = null;
                                                        } else floatParser = null;
                                                        float value = 0.0f;
                                                        if (floatParser != null) {
                                                            value = floatParser;
                                                        }
                                                        gcd.J = value;
                                                    }
                                                } else if (tagName.equalsIgnoreCase("link")) {
                                                    // The link's text attribute is passed along with the
                                                    // element text; a missing attribute passes null.
                                                    String lsLinkType = parser.getAttribute("text", false);
                                                    GisUtils.addUrlExtra(lpItem, parser.readText(), lsLinkType);
                                                } else if (tagName.equalsIgnoreCase("name")) {
                                                    // parse element ID
                                                    if (gcd != null) {
                                                        String id = parser.getAttribute("id", false);
                                                        gcd.d(id);
                                                    }
                                                    // parse content
                                                    String text = parser.readText();
                                                    if (gcd != null) {
                                                        gcd.f = text;
                                                    }
                                                    lpItem.b = text;
                                                } else if (tagName.equalsIgnoreCase("terrain")) {
                                                    // parse value
                                                    if (gcd != null) {
                                                        String text = parser.readText().toString();
                                                        Float floatParser = null;
                                                        // Parsed by the same rule as difficulty: " 1,5"
                                                        // stores 1.5, and blank text stores 0.
                                                        if (text != null && !StringsKt.isBlank(text)) {
                                                            String text2 = StringsKt.trim((CharSequence) text).toString();
                                                            if (text2 != null) {
                                                                floatParser = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(text2, ",", ".", false), "\uFEFF", "", false));
                                                            } else floatParser = null;
                                                        } else floatParser = null;
                                                        float value = 0.0f;
                                                        if (floatParser != null) {
                                                            value = floatParser;
                                                        }
                                                        gcd.K = value;
                                                    }
                                                }
                                            } else if (state == 3) {
                                                tagName = parser.getLocalName();
                                                // Only the closing waypoint tag hands the point
                                                // over. parseState returns to 0 so the next waypoint
                                                // passes the guard, and the labelled continue
                                                // bypasses the break further down. Other end tags
                                                // inside a waypoint are ignored.
                                                if (tagName.equalsIgnoreCase("waypoint")) {
                                                    parseState = 0;

                                                    baseGeoImporter.addPointImport2(lpItem, colorPickerHost);
                                                    continue readLoop;
                                                }
                                            }
                                        }
                                    } else {
                                        // Logged only when the DEFAULT category's minimum priority
                                        // is at most 5. LoggerDefault is used when no logger is
                                        // installed.
                                        LogCategory category = LogCategory.DEFAULT;
                                        if (category.minPriority.value <= 5) {
                                            ILogger logger = Logger.logger;
                                            if (logger == null) {
                                                logger = defaultLogger;
                                            }
                                            logger.logWarning(Logger.buildTag(category, null), "parseLoc() - 'waypoint' name error!!!", null);
                                        }
                                    }
                                } catch (Exception e) {
                                    // An exception while reading a waypoint is logged when the
                                    // priority threshold allows 6, printed, and then the outer
                                    // loop moves on to the next token.
                                    LogCategory category = LogCategory.DEFAULT;
                                    if (category.minPriority.value <= 6) {
                                        ILogger logger = Logger.logger;
                                        if (logger == null) {
                                            logger = defaultLogger;
                                        }
                                        logger.logError(Logger.buildTag(category, null), "parseLoc()", e);
                                    }
                                    e.printStackTrace();
                                    continue;
                                }
                                // Reached only after the warning branch; it leaves readLoop and
                                // ends the LOC parse.
                                break;
                            }
                        } else if (tagName.equalsIgnoreCase("loc")) {
                            // A closing loc tag, in any case, ends the parse.
                            break;
                        }
                    }
                }
                return null;
            }
            case 3: {
                DataInputStream is = null;

                byte recordType;
                try {
                    // A null or nonexistent file fails with IOException before any stream exists,
                    // so the finally block finds is still null.
                    if (colorPickerHost.file == null || !((File) colorPickerHost.file).exists())
                        throw new IOException("Unable to open file " + ((File) colorPickerHost.file));
                    is = new DataInputStream(new BufferedInputStream(new FileInputStream((File) colorPickerHost.file), 8192));

                    ArrayList<RawPointData> wpt1 = new ArrayList<RawPointData>();
                    RawPointData pform;

                    int recordLength;
                    int px;
                    int py;

                    int wayTypeInteger;
                    int iconInteger;

                    // Reading stops once available() reports no more readable bytes.
                    while (is.available() > 0) {
                        recordType = is.readByte();
                        switch (recordType) {
                            case 0:
                                recordLength = StreamUtils.readLittleEndianInt(is);
                                // recordLength counts the whole record, including the type byte
                                // and length int already read, hence minus 5. A length of 20 skips
                                // 15 bytes.
                                is.skipBytes(recordLength - 5);
                                break;

                            case 1:
                                // Consumes a fixed layout of four ints after the length,
                                // independent of recordLength.
                                recordLength = StreamUtils.readLittleEndianInt(is);
                                px = StreamUtils.readLittleEndianInt(is);
                                py = StreamUtils.readLittleEndianInt(is);
                                wayTypeInteger = StreamUtils.readLittleEndianInt(is);
                                iconInteger = StreamUtils.readLittleEndianInt(is);
                                break;

                            case 2:
                            case 3:
                                recordLength = StreamUtils.readLittleEndianInt(is);
                                px = StreamUtils.readLittleEndianInt(is);
                                py = StreamUtils.readLittleEndianInt(is);
                                // 13 is the type byte plus three ints (1 + 4 + 4 + 4). A record
                                // length of 25 leaves 12 description bytes.
                                int descLength = recordLength - 13;
                                // Negative lengths, and lengths larger than what is readable, are
                                // rejected before the array is allocated.
                                if (descLength < 0 || descLength > is.available()) {
                                    throw new WireException("Error reading record type: " + recordType, 5);
                                }
                                byte[] desc2 = new byte[descLength];
                                // A short read counts as a corrupt record and aborts the import.
                                if (is.read(desc2) != desc2.length) {
                                    throw new WireException("Error reading record type: " + recordType, 5);
                                }
                                // The integers are scaled down by 100000: px 1450000 becomes 14.5
                                // and is stored as longitude, and py is stored as latitude.
                                double pX = (px * 1.0) / 100000.0;
                                double pY = (py * 1.0) / 100000.0;

                                // create new point record
                                pform = new RawPointData();
                                pform.pointIndex = 2;
                                pform.longitude = pX;
                                pform.latitude = pY;
                                pform.descBytes = desc2;
                                wpt1.add(pform);
                                break;

                            default:
                                // Any other type byte aborts the import with code 5. No point has
                                // been added yet, because saving happens only after this loop.
                                throw new WireException("Invalid record type: " + (int) recordType, 5);
                        }
                    }

                    // keep only the last of consecutive records with index 1
                    int RouteCount = 0;
                    // The loop walks backwards so that removing entry i does not shift entries
                    // still to be visited. In each run of consecutive pointIndex 1 records, all
                    // but the last in file order are removed, because any other record resets the
                    // counter.
                    for (int i = wpt1.size() - 1; i > -1; i--) {
                        pform = wpt1.get(i);
                        if (pform.pointIndex == 1) {
                            RouteCount++;
                            if (RouteCount > 1) {
                                wpt1.remove(i);
                            }
                        } else {
                            RouteCount = 0;
                        }
                    }

                    // save items
                    for (Iterator<RawPointData> iter = wpt1.iterator(); iter.hasNext(); ) {
                        pform = iter.next();
                        Point lpItem = pform.convertToPoint();
                        // Points are passed with a null host.
                        baseGeoImporter.addPointImport2(lpItem, null);
                    }
                } finally {
                    // close stream if any exists
                    if (is != null) {
                        // Runs on both success and failure, so the file is closed even when a
                        // WireException escapes.
                        StreamCloser.close(is);
                    }
                }
                return null;
            }
            default: {
                DataInputStream is2 = null;
                try {
                    if (colorPickerHost.file == null || !((File) colorPickerHost.file).exists())
                        throw new IOException("Unable to open file " + ((File) colorPickerHost.file));
                    is2 = new DataInputStream(new BufferedInputStream(new FileInputStream((File) colorPickerHost.file), 8192));

                    Point lpItem;

                    int recordType;
                    int recordLength2;
                    int px;
                    int py;
                    int wayTypeInteger;
                    int iconInteger;

                    // skip file header
                    readUtf16String(is2, is2.readByte());
                    is2.readChar();

                    byte[] buffer = new byte[10];
                    // Consumes up to ten header bytes between the two header strings.
                    is2.read(buffer);

                    readUtf16String(is2, is2.readByte());
                    is2.readChar();

                    while (is2.available() > 0) {
                        recordType = is2.readByte();
                        // Types other than 1 and 3 consume only their type byte; no exception is
                        // raised.
                        switch (recordType) {
                            case 1:
                                // Consumes the same fixed layout as type 1 in the record-only
                                // form.
                                recordLength2 = StreamUtils.readLittleEndianInt(is2);
                                px = StreamUtils.readLittleEndianInt(is2);
                                py = StreamUtils.readLittleEndianInt(is2);
                                wayTypeInteger = StreamUtils.readLittleEndianInt(is2);
                                iconInteger = StreamUtils.readLittleEndianInt(is2);
                                break;

                            case 3:
                                recordLength2 = StreamUtils.readLittleEndianInt(is2);
                                px = StreamUtils.readLittleEndianInt(is2);
                                py = StreamUtils.readLittleEndianInt(is2);
                                // The text takes recordLength2 - 13 bytes, the 13 being the type
                                // byte and three ints. For a length of 25, readUtf16String gets 12
                                // and reads 5 byte pairs.
                                String str = readUtf16String(is2, recordLength2 - 13);

                                double pX = (px * 1.0) / 100000.0;
                                double pY = (py * 1.0) / 100000.0;
                                // The scaled py is passed first and px second.
                                Location l = new Location(pY, pX);
                                lpItem = new Point(str, l);
                                // Each point is added as soon as it is read, so points already
                                // read stay imported if a later read throws.
                                baseGeoImporter.addPointImport2(lpItem, null);
                                break;
                        }
                    }
                } finally {
                    // close stream if any exists
                    if (is2 != null) {
                        StreamCloser.close(is2);
                    }
                }
                return null;
            }
        }
    }

    /**
     * Reads (strLen - 2) / 2 two-byte pairs, making one char from the first byte of each pair and
     * discarding the second. The last two bytes that strLen covers are left for the caller. Any
     * strLen below 4 returns an empty string without reading.
     */
    public static String readUtf16String(DataInputStream dis, int strLen) throws IOException {
        int len = (strLen - 2) / 2;
        byte val1;
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < len; i = i + 1) {
            val1 = dis.readByte();
            dis.readByte();
            str.append((char) (val1 & 0xFFFF));
        }
        return str.toString();
    }

    /**
     * Form 0 and the header-prefixed binary form defer to the superclass.
     */
    @Override
    public DataFormat getFormat() {
        switch (importFormat) {
            case 3:
                return DataFormat.BINARY;
            case 1: // KML file
            case 2: // LOC file
                return DataFormat.XML;
            default:
                return super.getFormat();
        }
    }

    /**
     * Counts items without importing them. Form 0 records one miss, KML leaves counting to a
     * KmlTraverser that holds the counter, LOC adds one hit per waypoint start tag, and every
     * other form adds one hit per file.
     */
    @Override
    public final void readFile(Counter counter, String fileName) {
        switch (importFormat) {
            case 0:
                counter.incrementMisses();
                break;
            case 1: { // KML file
                XmlStreamReader parser = new XmlStreamReader(new File(fileName));
                parser.addTagPrefix("kml");
                KmlTraverser kmlTraverser = new KmlTraverser();
                kmlTraverser.counter = counter;
                // The traverser walks the document's children while the reader is still open; the
                // reader is closed only after the walk.
                parser.forEachChildWith(kmlTraverser);

                parser.close();
                break;
            }
            case 2: { // LOC file
                XmlStreamReader parser2 = new XmlStreamReader(new File(fileName));
                parser2.addTagPrefix("kml");
                while (true) {
                    int tag = parser2.nextToken();
                    if (tag == 1) {
                        // end of document
                        break;
                    } else if (tag == 2) {
                        // start tag
                        String lsName = parser2.getLocalName();
                        // Names are compared in any letter case, so WAYPOINT and waypoint each add
                        // a hit. End tags are read and ignored.
                        if (lsName.equalsIgnoreCase("waypoint")) {
                            counter.incrementHits();
                        }
                    } else if (tag == 3) {
                        // end tag
                        parser2.getLocalName();
                    }
                }
                break;
            }
            default:
                // Adds a single hit whatever the file contains, and this includes form 3.
                counter.incrementHits();
                break;
        }
    }

}
