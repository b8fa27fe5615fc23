/*
 * Writes points and tracks as KML text and, when embedding is on, packs that KML with icons and
 * photos into a KMZ archive. The constructor writes the XML header and records its byte length.
 * writePoint and writeTrackHeader then write Placemarks and collect Style blocks in two maps,
 * while the segment methods write the track geometry. Later, needsUpload inserts the collected
 * styles into the file right after the header, and when embedding is on it moves the file into the
 * temporary export directory as doc.kml and zips that directory. For each track, writeTrackHeader
 * must come first, then startSegment, writeLocation and endSegment for each segment, then
 * writeTrackFooter, because the polygon flag and ring counter they share are reset only in the
 * header.
 */
package app.export;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.archive2.ArchiveUtils;
import app.colors.BitmapUtils;
import app.common.AppContext;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.compass2.BitUtils;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.coordinate.RootDirectoryManager;
import app.data.GeoDataStorage;
import app.enums.EnumUtils;
import app.feed.OffsetUnit;
import app.gis.GisUtils;
import app.icons.PoiIcons;
import app.geo2.GeoDataUtils;
import app.io.StreamCloser;
import app.limits.StreamCopier;
import app.location3.FileUtils;
import app.model.FileEntry;
import app.settings.VersionConfig;
import styles.DistanceUnit;
import icons.IconHotSpot;
import app.text.HtmlFormatter;
import app.text.MessageBuilder;
import app.ui.helpers.UiHelpers;
import app.util.android.AndroidUtils;
import app.util2.AppUtils;
import app.util5.AppHelper;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.api.objects.styles.GeoDataStyle;
import locus.api.objects.styles.IconStyle;
import locus.api.objects.styles.LineStyle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Exporter of points and tracks into KML, optionally packed together with attachments into KMZ.
 */
public class KmlExporter extends TrackExporter {

    /** Temporary directory for content of the KMZ file */
    public final File exportDir;

    /** Whether timestamp should be exported */
    public final boolean withTimestamps;

    /** Shall be images/KMZ used? */
    public final boolean embedFiles;

    /** Indicate course format */
    public boolean polygon;

    /** How much "outer boundary" records we have? */
    public int ringCount;

    /** Size of the written header of the output file */
    public final long sourceSize;

    /** When false, points with other than basic navigation actions are skipped */
    public final boolean filterManeuvers;

    /** Point styles by their identifiers */
    public final HashMap<String, String> pointStyles;

    /** Track styles by their identifiers */
    public final HashMap<String, String> trackStyles;

    /** Output path where data will be really saved (after possible zip compression) */
    public String outputPath;

    /**
     * Constructor for KML exporter.
     *
     * @param source source of exported data
     * @param docName document name. When empty, not written.
     * @param exportDesc passed to the base exporter
     * @param exportAttachments indication if attachments should be exported
     * @param kmzEnabled indication if kmz file should be created
     * @param exportTimeStamps indication if time-stamps should be exported
     */
    public KmlExporter(FileEntry source, String docName,
            boolean exportDesc, boolean exportAttachments,
            boolean kmzEnabled, boolean exportTimeStamps) {
        // textWriter and file used below are inherited, so this call must run before the header is
        // written.
        super(source, docName, 1, exportDesc, exportAttachments);

        // prepare directory
        exportDir = new File(CacheFileHelper.getDirectory(DirType.TEMP), "export/");
        // Emptying the temporary directory first keeps icons, photos or a doc.kml left by an
        // earlier export out of the KMZ that needsUpload later zips from this directory.
        FileUtils.forceDeleteDirectory(exportDir);

        // write header
        textWriter.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // Declares the default KML namespace plus the gx and atom prefixes. gx is needed by the
        // gx:physicalWidth and gx:TimeStamp elements written later, and atom by the author line
        // below.
        textWriter.println("<kml xmlns=\"http://www.opengis.net/kml/2.2\"" +
                " xmlns:gx=\"http://www.google.com/kml/ext/2.2\" " +
                "xmlns:atom=\"http://www.w3.org/2005/Atom\">");

        textWriter.println("<Document>");
        // A null or empty docName leaves the Document without a name element; otherwise only the
        // value returned by FileUtils.getBaseName is written, escaped by writeElement or not as
        // that helper decides.
        if (AppHelper.hasText(docName)) {
            MessageBuilder.writeElement("\t<name>",
                    FileUtils.getBaseName(docName),
                    "</name>", textWriter);
        }
        textWriter.println("\t<atom:author><atom:name>Locus (Android)</atom:name></atom:author>");

        // force flush header before get size
        textWriter.flush();

        File saveFile = new File(file.getAbsolutePath());
        // The flush just above matters. The length read here is the byte offset where needsUpload
        // later inserts the styles, and any header bytes still buffered would be missing from it,
        // so the styles would land inside the header.
        sourceSize = saveFile.length();

        // store values
        embedFiles = kmzEnabled;
        // outputPath starts as the KML file. needsUpload replaces it with the KMZ path when it
        // builds an archive, and getOutputPath reports whichever value is current.
        outputPath = file.getAbsolutePath();
        withTimestamps = exportTimeStamps;

        filterManeuvers = true;

        // make styles
        pointStyles = new HashMap<>();
        trackStyles = new HashMap<>();

        // create attachment directory
        if (exportAttachments && embedFiles) {
            // prepare attachments folder
            attachmentsDir = new File(exportDir, "files");
            // Prefix used in links to attachments so that they resolve relative to doc.kml inside
            // the archive. It is set only when both attachment export and embedding are on;
            // otherwise the inherited values are left unchanged.
            attachmentsPrefix = "files/";
            // Recreates the export directory that was deleted above, so files can be written into
            // it during the export.
            FileUtils.ensureDirectory(exportDir);
        }
    }

    @Override
    public final boolean needsUpload() {
        // styles are inserted into KML file right after the header
        StringBuilder allStyles = new StringBuilder();
        // Each map value is a complete Style block, so joining them gives the XML to insert.
        // HashMap iteration order is unspecified, so the order of styles in the output can change
        // between runs. Placemarks find styles by id, so order does not matter to them.
        for (String key : pointStyles.keySet()) {
            allStyles.append(pointStyles.get(key));
        }
        for (String key : trackStyles.keySet()) {
            allStyles.append(trackStyles.get(key));
        }

        String orgFile = file.getAbsolutePath();
        File orgFileDirty = new File(orgFile);

        // check for some appending
        if (allStyles.length() != 0) {
            // When no style was collected, the file is left exactly as written and this whole
            // rebuild is skipped.
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                // get temp file, this will be returned
                File outFile = new File(CacheFileHelper.getDirectory(DirType.TEMP), "temp.kml");
                // A fixed temp.kml in the temporary directory receives the rebuilt content, which
                // then replaces the original file.
                FileUtils.createFile2(outFile);

                // make streams and simply append
                bis = new BufferedInputStream(new FileInputStream(orgFile));
                bos = new BufferedOutputStream(new FileOutputStream(outFile));

                // copy header of the original file
                byte[] buffer = new byte[1024 * 10];
                long totalBytes = sourceSize;
                int bytesRead;
                long transferred = 0;

                // Copies exactly sourceSize bytes, which is the header written by the constructor,
                // reading at most 1024 bytes per call even though the buffer holds 10 KB. For a
                // 2500-byte header the reads ask for 1024, 1024 and 452 bytes. Short reads are
                // handled by the transferred counter, and a read returning -1 ends the loop early.
                while ((int) (totalBytes - transferred) > 0 &&
                        (bytesRead = bis.read(buffer, 0,
                                Math.min((int) (totalBytes - transferred), 1024))) >= 0) {
                    transferred += bytesRead;
                    bos.write(buffer, 0, bytesRead);
                }

                // append styles and the rest of the original file
                bos.write(allStyles.toString().getBytes(Charset.forName("utf-8")));
                // The input stream is now positioned right after the header, so copying the rest
                // of it puts the placemarks and footer after the styles, which were just written
                // as UTF-8 to match the header's declared encoding.
                StreamCopier.copy(bis, bos, null);
                bos.flush();
                // Both streams are closed before the delete and move so their file handles are
                // released. If an exception skips this, the finally block closes them.
                StreamCloser.close(bis);
                StreamCloser.close(bos);

                // file exported correctly, replace
                FileUtils.deleteQuietly(orgFileDirty, true);
                // The original is deleted and the rebuilt file moved to its path, so outputPath
                // still points at the right file.
                FileUtils.instance.moveFile(outFile, orgFileDirty);
            } catch (Exception ex) {
                Logger.logError(ex, "afterCloseAction(), recreate file with styles");
                // Any failure while rebuilding is logged and reported as false, and KMZ packing is
                // not attempted.
                return false;
            } finally {
                if (bis != null) {
                    StreamCloser.close(bis);
                }
                if (bos != null) {
                    StreamCloser.close(bos);
                }
            }
        }

        // check for attachments
        if (!embedFiles) {
            // Without embedding, the result is the plain KML file, with styles inserted if there
            // were any.
            return true;
        }

        // move KML to directory
        FileUtils.instance.moveFile(
                new File(orgFile),
                new File(exportDir, "doc.kml"));

        // make KMZ
        String parentPath = orgFileDirty.getParentFile().getAbsolutePath();
        // doc.kml inside the export directory becomes the archive's main document. The KMZ goes in
        // the directory where the KML was and is named from the KML base name with a .kmz
        // extension.
        String baseName = FileUtils.getBaseName(orgFile);
        boolean overwrite = (Boolean) Prefs.exportOverwrite.getValue();
        // The exportOverwrite preference is passed to filePath, which returns the final KMZ path.
        String kmzPath = FileUtils.filePath(parentPath, baseName, ".kmz", overwrite);
        File kmzFile = new File(kmzPath);
        // Any file already at kmzPath is removed before zipping, so the archive is always written
        // fresh.
        FileUtils.deleteQuietly(kmzFile, true);
        // The whole export directory is zipped, so doc.kml, the files folder with icons, and
        // copied photos keep the relative paths used by the hrefs in styles and descriptions.
        ArchiveUtils.zipDirectory(exportDir, kmzFile);

        // delete attachments directory
        FileUtils.forceDeleteDirectory(exportDir);
        // The inherited attachment lists are cleared once their files are in the archive. The null
        // check covers exporters where these lists are absent.
        if (attachmentSources != null) {
            attachmentSources.clear();
            attachmentNames.clear();
        }
        // From here on getOutputPath returns the KMZ. The KML no longer exists at its original
        // path, because it was moved into the directory that was just deleted.
        outputPath = kmzPath;
        return true;
    }

    @Override
    public final String getOutputPath() {
        return outputPath;
    }

    @Override
    public final void writeFooter() {
        // Closes the elements opened in the constructor. Styles are not written here; needsUpload
        // inserts them after the header later.
        textWriter.println("</Document>");
        textWriter.println("</kml>");
    }

    @Override
    public final void writeLocation(Location loc) {
        // Four tabs indent each tuple inside the coordinates element opened by startSegment. One
        // tuple goes on each line, both for LineString segments and for the polygon ring.
        String str = "\t\t\t\t" + formatCoordinates(loc);
        textWriter.println(str);
    }

    @Override
    public final void writePoint(Point point) {
        if (!filterManeuvers) {
            locus.api.objects.extra.d_2 maneuverType = point != null
                    ? GisUtils.getPointExtraType(point)
                    : locus.api.objects.extra.d_2.UNDEFINED;
            if (maneuverType != locus.api.objects.extra.d_2.UNDEFINED
                    && maneuverType != locus.api.objects.extra.d_2.NO_MANEUVER
                    && maneuverType != locus.api.objects.extra.d_2.NO_MANEUVER_NAME_CHANGE
                    && maneuverType != locus.api.objects.extra.d_2.ENTER_STATE
                    && maneuverType != locus.api.objects.extra.d_2.PASS_PLACE) {
                return;
            }
        }

        // This text is scanned below for src attributes of photos. When the inherited enabled flag
        // is false it also remains the description; otherwise it is replaced further down.
        String photoHTML = point.b(30);

        /*
         * POINT STYLE
         * <Style id="styleId">
         *     <IconStyle>
         *	       <Icon><href>files/1.png</href></Icon>
         *	   </IconStyle>
         * </Style>
         */
        String styleId = null;
        // Icons and photos are copied only when embedding, because only the KMZ carries the files
        // that the hrefs point to.
        if (embedFiles) {
            GeoDataStyle style = point.f;
            Bitmap bitmap = null;
            // The style branch runs only when the point's GeoDataStyle yields a Bitmap; the same
            // call on the next line fetches it.
            if (style != null && locus.api.objects.extra.c_2.c(style) != null) {
                // we have direct bitmap object in GeoDataStyle
                bitmap = locus.api.objects.extra.c_2.c(point.f);
                // The style id is the point's data name, else a value taken from the style, else
                // the bitmap's hash code. A point with no name and no style value therefore gets a
                // numeric id such as "183729".
                styleId = app.geo2.GeoDataHelper.getDataName(point);
                if (TextUtils.isEmpty(styleId)) {
                    styleId = point.f.a;
                }
                if (TextUtils.isEmpty(styleId)) {
                    styleId = String.valueOf(bitmap.hashCode());
                }

                // inline images are identified by hash of their content
                if (styleId.startsWith("data:image/")) {
                    // Long inline data URIs are replaced by the string's hash code, so the id and
                    // icon file name stay short. Identical URIs give the same hash and so share
                    // one style.
                    styleId = String.valueOf(styleId.hashCode());
                }

                // Each id is rendered and its icon saved only once. Later points with the same id
                // only reference it through styleUrl.
                if (!pointStyles.containsKey(styleId)) {
                    // save icon as PNG into attachment directory
                    String iconName = FileUtils.sanitizeFileName(styleId);
                    // Adds .png only when the sanitized name lacks it, ignoring case: "pin"
                    // becomes "pin.png", while "Pin.PNG" is kept as it is.
                    String iconFileName = !iconName.toLowerCase().endsWith(".png")
                            ? iconName.concat(".png") : iconName;
                    // The href below is built as files/ plus this file name, which matches the
                    // files folder that the constructor assigns to attachmentsDir inside the
                    // export directory.
                    File iconFile = new File(attachmentsDir, iconFileName);
                    FileUtils.instance.writeBytes(iconFile, BitmapUtils.toByteArray(bitmap));
                    String iconHref = iconFile.getName();

                    // make point style
                    GeoDataStyle iconStyleData = point.f;
                    StringBuilder pointStyle = new StringBuilder("\t<Style id=\"");
                    pointStyle.append(BitUtils.escapeXml(styleId));
                    pointStyle.append("\">\n\t\t<IconStyle>\n\t\t\t<Icon><href>files/");
                    pointStyle.append(iconHref);
                    pointStyle.append("</href></Icon>\n");
                    IconStyle iconStyle;
                    // The hot spot is copied from the IconStyle when one exists; otherwise the
                    // fixed default below is written.
                    if (iconStyleData != null && (iconStyle = iconStyleData.c) != null) {
                        IconHotSpot hotSpot = iconStyle.e;
                        double x = hotSpot.x;
                        // The unit is converted by enum constant name into OffsetUnit, and
                        // FRACTION is used when the name has no matching constant.
                        OffsetUnit xUnits = (OffsetUnit) EnumUtils.valueOf(OffsetUnit.class,
                                hotSpot.xUnits.name(), OffsetUnit.FRACTION);
                        IconHotSpot hotSpotY = iconStyleData.c.e;
                        double y = hotSpotY.y;
                        OffsetUnit yUnits = (OffsetUnit) EnumUtils.valueOf(OffsetUnit.class,
                                hotSpotY.yUnits.name(), OffsetUnit.FRACTION);

                        StringBuilder hotSpotTag = MessageBuilder.builderOf("\t\t\t<hotSpot x=\"", "\" y=\"", x);
                        hotSpotTag.append(y);
                        hotSpotTag.append("\" xunits=\"");
                        // Units are chosen by ordinal: 0 writes fraction, 1 pixels, 2 insetPixels.
                        // Reordering the OffsetUnit constants changes what is written, and any
                        // other ordinal leaves the unit attribute empty.
                        switch (xUnits.ordinal()) {
                            case 0:
                                hotSpotTag.append("fraction");
                                break;
                            case 1:
                                hotSpotTag.append("pixels");
                                break;
                            case 2:
                                hotSpotTag.append("insetPixels");
                                break;
                        }
                        hotSpotTag.append("\" yunits=\"");
                        switch (yUnits.ordinal()) {
                            case 0:
                                hotSpotTag.append("fraction");
                                break;
                            case 1:
                                hotSpotTag.append("pixels");
                                break;
                            case 2:
                                hotSpotTag.append("insetPixels");
                                break;
                        }
                        pointStyle.append(hotSpotTag.append("\" />").toString());
                        pointStyle.append("\n");
                    } else {
                        // This default anchors the icon at the centre of its bottom edge, because
                        // KML measures a y fraction from the bottom.
                        pointStyle.append("\t\t\t<hotSpot x=\"0.5\" y=\"0.0\" xunits=\"fraction\" yunits=\"fraction\" />\n");
                    }
                    // The style is only stored here; it reaches the file when needsUpload inserts
                    // all stored styles after the header.
                    pointStyles.put(styleId, pointStyle.append("\t\t</IconStyle>\n\t</Style>\n").toString());
                }
            } else if (GeoDataStorage.isStored(point.a)) {
                GeoDataStorage.getInstance().load(point.a);
                AppContext.getApp();
                if (PoiIcons.getIcon(null, null, true) != null && !pointStyles.containsKey(null)) {
                    throw null;
                }
            }

            // copy used photographs
            if (!TextUtils.isEmpty(photoHTML)) {
                String descBase = point.b(32);
                ArrayList<String> photoUrls = new ArrayList<>();
                try {
                    // Collects each src="..." value. \S+ cannot cross whitespace, so src="a.jpg"
                    // alt="b" yields a.jpg. A PatternSyntaxException is only logged and leaves the
                    // list empty.
                    Matcher matcher = Pattern.compile("\\.*src=\"(\\S+)\"\\.*",
                            Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.UNICODE_CASE)
                            .matcher(photoHTML);
                    while (matcher.find()) {
                        photoUrls.add(matcher.group(1));
                    }
                } catch (PatternSyntaxException e) {
                    Logger.logError(e, "getAllFilesInDescription()");
                }
                // Photos are copied only when the point yields a base path and at least one src
                // was found. Relative photo paths are resolved under RootDirectoryManager.rootPath
                // joined with that base path.
                if (descBase != null && photoUrls.size() > 0) {
                    // we have also description base path
                    File descBaseDir = new File(String.valueOf(
                            MessageBuilder.joinPath(new StringBuilder(), RootDirectoryManager.rootPath, descBase)));
                    for (int i = 0, photoUrlsCount = photoUrls.size(); i < photoUrlsCount; i++) {
                        // make file from photo URL
                        File photoFile = new File(descBaseDir, photoUrls.get(i));
                        // The target keeps the same relative path under the export directory, so
                        // the src in the description still resolves inside the KMZ.
                        File photoTarget = new File(exportDir, photoUrls.get(i));
                        try {
                            // A copy happens only when the source exists and both canonical paths
                            // stay within their directories. For example, src "../x.jpg" resolves
                            // outside descBaseDir and is skipped. An IOException from
                            // canonicalization or copying is logged for that photo and the loop
                            // goes on.
                            if (photoFile.exists()
                                    && isInsideDirectory(descBaseDir, photoFile)
                                    && isInsideDirectory(exportDir, photoTarget)) {
                                // photo exists, copy to output directory
                                FileUtils.copyFileVerified(photoFile, photoTarget);
                            }
                        } catch (IOException e) {
                            Logger.logError(e, "writePointPrivate() - copy photo");
                        }

                    }
                }
            }
        }

        // create HTML table
        if (!enabled) {
            StringBuilder sb = new StringBuilder();
            AppUtils.appendPhotoHtml(point, attachmentsDir, attachmentsPrefix,
                    sb, ((PrefString) PrefsExpert.exportSliceElevation.getValue()).getValue());
        } else {
            // With enabled set, the description is rebuilt as HTML from the point, linking
            // attachments under attachmentsPrefix and passing the exportSliceElevation preference
            // value.
            photoHTML = AndroidUtils.buildDescriptionHtml(point, "black", attachmentsDir,
                    attachmentsPrefix, ((PrefString) PrefsExpert.exportSliceElevation.getValue()).getValue());
        }
        // A null from either source becomes empty, so formatPointName always receives a non-null
        // string.
        if (photoHTML == null) {
            photoHTML = "";
        }

        // do final processing of all required values
        String name = point.b;
        Location loc = point.H;
        long time = point.c;

        // write point definition
        textWriter.println("<Placemark>");
        textWriter.println("\t<name>" + BitUtils.escapeXml(name) + "</name>");
        // Subclasses may change the description through this hook; an empty result drops the
        // description element.
        String descFinal = formatPointName(point, photoHTML);
        if (!TextUtils.isEmpty(descFinal)) {
            textWriter.println("\t<description>" + BitUtils.escapeXmlText(descFinal) + "</description>");
        }
        // append style if exists
        if (!TextUtils.isEmpty(styleId)) {
            // styleId is non-empty only when embedding found a bitmap style, so only those
            // placemarks reference a stored style by '#' plus its id.
            MessageBuilder.writeElement("\t<styleUrl>#", BitUtils.escapeXml(styleId), "</styleUrl>", textWriter);
        }

        // extended data for export
        String extendedData = buildExtendedData(point);
        // buildExtendedData returns null when it has nothing to write, and this check then writes
        // nothing.
        if (AppHelper.hasText(extendedData)) {
            textWriter.print(extendedData);
        }

        // write point coordinates
        textWriter.println("\t<Point>");
        textWriter.println("\t\t<coordinates>" + formatCoordinates(loc) + "</coordinates>");
        textWriter.println("\t</Point>");

        // write time if possible
        if (time == 0) {
            // A point time of 0 counts as unset, so a time value from the location is used
            // instead.
            time = loc.D;
        }
        // A timestamp is written only when the constructor enabled timestamps and the time is
        // positive. The formatter runs in UTC, so the literal Z suffix is correct.
        if (withTimestamps && time > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            textWriter.println("\t<gx:TimeStamp>");
            MessageBuilder.writeElement("\t\t<when>", sdf.format(new Date(time)), "</when>", textWriter);
            textWriter.println("\t</gx:TimeStamp>");
        }

        // close Placemark tag
        textWriter.println("</Placemark>");
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // Canonical paths resolve ".." segments before the comparison.
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            // The trailing separator prevents a sibling with a shared prefix from counting as
            // inside: /tmp/export2/a.jpg does not start with /tmp/export/.
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    public static String formatCoordinates(Location loc) {
        StringBuilder sb = new StringBuilder();
        // Builds a tuple with no spaces, "a,b" or "a,b,c", as KML coordinate tuples require. The
        // first two values are formatted with VersionConfig.currentVersion() as the first
        // formatDecimal argument.
        sb.append(AppFormatter.formatDecimal(VersionConfig.currentVersion(), loc.F));
        sb.append(",");
        sb.append(AppFormatter.formatDecimal(VersionConfig.currentVersion(), loc.E));
        // altitude
        if (loc.b((byte) 10) != null) {
            sb.append(",");
            // The third value is written with two decimals and only when present.
            sb.append(AppFormatter.formatDecimal(2, loc.b((byte) 10).doubleValue()));
        }
        return sb.toString();
    }

    @Override
    public final void writeTrackHeader(String file, String desc, Track track) {
        // create HTML table
        if (!enabled) {
            StringBuilder sb = new StringBuilder();
            AppUtils.appendPhotoHtml(track, attachmentsDir, attachmentsPrefix,
                    sb, ((PrefString) PrefsExpert.exportSliceElevation.getValue()).getValue());
        } else {
            // Same choice as in writePoint: with enabled set, the track description is replaced by
            // generated HTML.
            desc = AndroidUtils.buildDescriptionHtml(track, "black", attachmentsDir,
                    attachmentsPrefix, ((PrefString) PrefsExpert.exportSliceElevation.getValue()).getValue());
        }

        // sign if polygon
        polygon = false;
        // polygon and ringCount are reset for each track; startSegment, endSegment and
        // writeTrackFooter read them.
        ringCount = 0;

        // get track style
        GeoDataStyle style = GisUtils.getStyleForDraw(track);

        // check whether it's polygon
        if (style.e.H) {
            // The same LineStyle flag also adds the PolyStyle block below, so Polygon geometry and
            // fill style always go together.
            polygon = true;
        }

        // recreate track style if necessary
        String trackStyleId = "track" +
                AppFormatter.formatDecimalPrecision(3, 0, trackStyles.size() + 1);
        LineStyle lineStyle = style.e;

        // make track style
        StringBuilder trackStyle = new StringBuilder();
        // The number is trackStyles.size() plus one, so each track gets a new id and a new map
        // entry even when its style is identical to an earlier one; the third track is numbered 3
        // before formatDecimalPrecision formats it.
        trackStyle.append("\t<Style id=\"");
        trackStyle.append(BitUtils.escapeXml(trackStyleId));
        trackStyle.append("\">\n");

        // line style
        if (lineStyle.a) {
            // The LineStyle block is written only when this flag is set; the same flag decides the
            // outline value of 1 or 0 in PolyStyle.
            trackStyle.append("\t\t<LineStyle>\n");
            trackStyle.append("\t\t\t<color>");
            trackStyle.append(UiHelpers.colorToHex(lineStyle.b));
            trackStyle.append("</color>\n");

            // width
            if (lineStyle.E == DistanceUnit.METRES) {
                // A METRES unit writes gx:physicalWidth, a width on the ground; any other unit
                // writes the plain KML width, which is in pixels.
                trackStyle.append("\t\t\t<gx:physicalWidth>");
                trackStyle.append(lineStyle.D);
                trackStyle.append("</gx:physicalWidth>\n");
            } else {
                trackStyle.append("\t\t\t<width>");
                trackStyle.append(lineStyle.D);
                trackStyle.append("</width>\n");
            }
            trackStyle.append("\t\t</LineStyle>\n");
        }

        // polygon style
        if (lineStyle.H) {
            trackStyle.append("\t\t<PolyStyle>\n");
            trackStyle.append("\t\t\t<color>");
            trackStyle.append(UiHelpers.colorToHex(lineStyle.I));
            trackStyle.append("</color>\n");
            trackStyle.append("\t\t\t<fill>1</fill>\n");
            trackStyle.append("\t\t\t<outline>");
            trackStyle.append(lineStyle.a ? 1 : 0);
            trackStyle.append("</outline>\n");
            trackStyle.append("\t\t</PolyStyle>\n");
        }

        // finish track style
        trackStyle.append("\t</Style>\n");
        // Stored rather than written; needsUpload inserts it after the header together with the
        // point styles.
        trackStyles.put(trackStyleId, trackStyle.toString());

        // write placemark
        textWriter.println("<Placemark>");
        textWriter.println("\t<name>" + BitUtils.escapeXml(file) + "</name>");

        // Subclass hook; an empty result drops the description element.
        String descFinal = formatName(desc);
        if (!TextUtils.isEmpty(descFinal)) {
            textWriter.println("\t<description>"
                    + BitUtils.escapeXmlText(descFinal)
                    + "</description>");
        }

        // append style if exists
        if (!TextUtils.isEmpty(trackStyleId)) {
            MessageBuilder.writeElement("\t<styleUrl>#", BitUtils.escapeXml(trackStyleId), "</styleUrl>", textWriter);
        }

        // extended data for export
        String extendedData = buildExtendedData(track);
        if (AppHelper.hasText(extendedData)) {
            textWriter.print(extendedData);
        }

        // The opening tag here must match the closing tag in writeTrackFooter, and both read the
        // same polygon flag, so the flag must not change between the two calls.
        if (!polygon) {
            textWriter.println("\t<MultiGeometry>");
        } else {
            textWriter.println("\t<Polygon>");
            textWriter.println("\t\t<tessellate>1</tessellate>");
        }
    }

    @Override
    public final void writeTrackFooter() {
        // The ring opened by the first startSegment is closed here rather than in endSegment, so
        // the points of every segment end up in one outer ring.
        if (polygon) {
            // close section
            textWriter.println("\t\t\t\t</coordinates>");
            textWriter.println("\t\t\t</LinearRing>");
            textWriter.println("\t\t</outerBoundaryIs>");
        }

        // close track
        if (!polygon) {
            textWriter.println("\t</MultiGeometry>");
        } else {
            textWriter.println("\t</Polygon>");
        }
        textWriter.println("</Placemark>");
    }

    @Override
    public final void startSegment() {
        // increase ring
        ringCount++;

        // get processed position
        if (!polygon) {
            // Outside polygon mode, each segment becomes its own LineString inside the
            // MultiGeometry.
            textWriter.println("\t\t<LineString>");
            textWriter.println("\t\t\t<coordinates>");
        } else {
            // ringCount was incremented above, so it is 1 on the first segment. Later segments add
            // no tags, and their points continue the same ring.
            if (ringCount == 1) {
                // open segment
                textWriter.println("\t\t<outerBoundaryIs>");
                textWriter.println("\t\t\t<LinearRing>");
                textWriter.println("\t\t\t\t<coordinates>");
            }
        }
    }

    @Override
    public final void endSegment() {
        // process last position
        if (!polygon) {
            // In polygon mode nothing is written, so the ring stays open for the next segment.
            textWriter.println("\t\t\t</coordinates>");
            textWriter.println("\t\t</LineString>");
        }
    }

    /**
     * Write address value stored under certain key into ExtendedData content.
     *
     * @param sb output for the content
     * @param geoData item with address values
     * @param key key of the address value
     */
    public static void writeAddressData(StringBuilder sb, GeoData geoData, String key) {
        // A key outside the five handled ones gives a null value, so nothing is appended.
        String value;
        switch (key) {
            case "locus_address_region":
                value = geoData.b(52);
                break;
            case "locus_address_street":
                value = geoData.b(50);
                break;
            case "locus_address_country":
                value = geoData.b(54);
                break;
            case "locus_address_city":
                value = geoData.b(51);
                break;
            case "locus_address_psc":
                value = geoData.b(53);
                break;
            default:
                value = null;
                break;
        }
        if (AppHelper.hasText(value)) {
            // The Data element is named by the key itself, so readers can match entries without
            // the localized display name.
            HtmlFormatter.appendAll(sb, "\t\t", "<Data name=\"", key, "\">\n");
            String displayName = null;
            switch (key) {
                case "locus_address_region":
                    displayName = ResourceStrings.getString(R.string.region);
                    break;
                case "locus_address_street":
                    displayName = ResourceStrings.getString(R.string.street);
                    break;
                case "locus_address_country":
                    displayName = ResourceStrings.getString(R.string.country);
                    break;
                case "locus_address_city":
                    displayName = ResourceStrings.getString(R.string.city);
                    break;
                case "locus_address_psc":
                    displayName = ResourceStrings.getString(R.string.post_code);
                    break;
                default:
                    break;
            }
            // An empty resource string leaves out displayName, and only the value element is
            // written.
            if (AppHelper.hasText(displayName)) {
                sb.append("\t\t\t<displayName>");
                sb.append(BitUtils.escapeXml(displayName));
                sb.append("</displayName>\n");
            }
            sb.append("\t\t\t<value>");
            sb.append(BitUtils.escapeXml(value));
            sb.append("</value>\n");
            sb.append("\t\t");
            sb.append("</Data>\n");
        }
    }

    /**
     * Generate ExtendedData content with auxiliary data used in
     * extended KML.
     * @return ExtendedData content or null.
     */
    public final String buildExtendedData(GeoData point) {
        // Content is collected in a fixed order: attachments, then street, city, region, country
        // and post code, then extraData output.
        StringBuilder sbLoc = new StringBuilder();

        // add all attachments
        for (locus.api.objects.extra.b_2 attachment
                : (ArrayList<locus.api.objects.extra.b_2>) GeoDataUtils.getValidAttachments(point.e, null, false)) {
            // The inherited addAttachment returns the reference to write; an empty result writes
            // no element for that attachment.
            String file = addAttachment(attachment.b);
            if (AppHelper.hasText(file)) {
                sbLoc.append("\t\t<lc:attachment>" + file + "</lc:attachment>\n");
            }
        }

        // address
        writeAddressData(sbLoc, point, "locus_address_street");
        writeAddressData(sbLoc, point, "locus_address_city");
        writeAddressData(sbLoc, point, "locus_address_region");
        writeAddressData(sbLoc, point, "locus_address_country");
        writeAddressData(sbLoc, point, "locus_address_psc");

        // extra data
        String data = extraData(point);
        // A trailing newline is added so the closing ExtendedData tag starts on its own line.
        if (AppHelper.hasText(data)) {
            sbLoc.append(data);
            sbLoc.append("\n");
        }

        // finish data
        if (sbLoc.length() > 0) {
            // Wraps everything in ExtendedData, which declares the lc prefix used by the
            // attachment elements. Returning null when nothing was collected lets both callers
            // skip the element.
            return "\t<ExtendedData xmlns:lc=\"https://www.outdoor-app.example\">\n" + sbLoc + "\t</ExtendedData>\n";
        }
        return null;
    }

    /**
     * Returns extra data for extra extensions. Head part and footer
     * part is added automatically.
     * @param data exported item.
     * @return XML structure.
     */
    public String extraData(GeoData data) {
        // nothing to create here
        return null;
    }

    // --- storex: name hooks that writePoint and writeTrackHeader call ---

    /**
     * Description written for [point]; [name] is the description prepared so far (the photo
     * HTML). This writer writes it unchanged; a subclass may add to it.
     */
    public String formatPointName(Point point, String name) {
        // Callers test the result with TextUtils.isEmpty, so returning null or empty omits the
        // description element entirely.
        return name;
    }

    /**
     * Description written for a track; [currentName] is the description prepared so far. This
     * writer writes it unchanged; a subclass may add to it.
     */
    public String formatName(String currentName) {
        // Returning null or empty makes writeTrackHeader omit the track's description element.
        return currentName;
    }
}
