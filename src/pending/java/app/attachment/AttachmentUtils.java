/*
 * Static helpers for the layer and attachment screens. They derive numbered column names, find and
 * deserialize ".media" attachment files under a cache directory, and map JTS geometries to
 * GeometryType. They also convert a distance by unit, fill a list with projection settings, show a
 * locked-layer warning and parse charset names. The methods share no mutable state:
 * getAttachmentDir supplies the root that listMediaAttachments walks, and toMediaFile derives a
 * ".media" name from any path.
 */
package app.attachment;

import android.content.Context;

import app.common.AppFormatter;
import app.common.ScreenMetrics;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.crs2.CoordinateFormat;
import app.crs2.ProjectionRegistry;
import app.data.GeometryType;
import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.dispatch.MultiTypeCallback;
import app.errors.ErrorReporter;
import app.fragment.FragmentUtils;
import app.location3.FileUtils;
import app.parse.ValueParser;
import serialization.ObjectLoader;
import serialization.SerializableObject;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.util8.ObjectReader;

import com.dradenia.android.library.attachments.data.BaseAttachment;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import d50.h_2;
import d50.k;

import e80.p_2;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentUtils {

    /**
     * Singleton instance; every method is static, so it carries no state.
     */
    public static final AttachmentUtils INSTANCE = new AttachmentUtils();

    /**
     * Derives the next numbered column name. When p_2.Z0 returns a positive index, the text
     * through that index is kept in suffix and the rest is parsed as an int, with 0 as the
     * default. A value of 99 or more logs a warning and returns null, and a value from 1 to 98 is
     * incremented and appended through AppFormatter.formatDecimalPrecision(2, 0, n + 1).
     */
    public static String nextColumnName(String str) {
        int index = p_2.Z0(str, "_", 0, 6);
        if (index > 0) {
            int prefixEnd = index + 1;
            String suffix = str.substring(0, prefixEnd);
            int integer = ValueParser.toIntOrDefault(0, str.substring(prefixEnd));
            if (integer >= 99) {
                LogCategory category = LogCategory.DEFAULT;
                // The warning is written only when the default category's minimum priority value
                // is 5 or lower; with no logger installed, it goes to LoggerDefault.
                if (category.minPriority.value <= 5) {
                    ILogger activeLogger = Logger.logger;
                    if (activeLogger == null) {
                        activeLogger = LoggerDefault.INSTANCE;
                    }
                    activeLogger.logWarning(Logger.buildTag(category, null), "generateNewColumnName(" + str + "), integer already too big!", null);
                }
                return null;
            }
            if (integer > 0) {
                AppFormatter formatter = AppFormatter.INSTANCE;
                return suffix.concat(AppFormatter.formatDecimalPrecision(2, 0, integer + 1));
            }
        }
        // This point is reached when the index is not positive or the numeric part is 0. A name
        // longer than 10 characters is cut to its first 8, so "description" (11 characters)
        // reaching here becomes "descript_01", while "name" becomes "name_01".
        if (str.length() > 10) {
            str = str.substring(0, 8);
        }
        return str.concat("_01");
    }

    /**
     * Resolves the "attachments" folder under the TRACK_REC cache directory and passes it to
     * FileUtils.ensureDirectory on every call before returning it, which is the path
     * listMediaAttachments walks.
     */
    public static File getAttachmentDir() {
        File dirAtt = new File(FragmentUtils.concatStrings(CacheFileHelper.getDirectory(DirType.TRACK_REC).getPath(), "/attachments/"));
        FileUtils fileUtils = FileUtils.INSTANCE;
        FileUtils.ensureDirectory(dirAtt);
        return dirAtt;
    }

    /**
     * Walks the attachment directory top-down and deserializes every file whose extension equals
     * "media" (a case-sensitive match) into a BaseAttachment. Other files are skipped, and the
     * list order follows the walk.
     */
    public static ArrayList listMediaAttachments() {
        ArrayList arrayList = new ArrayList();
        File dirAtt = getAttachmentDir();
        d50.j_2 sequenceListFilesTopDown = new d50.j_2(dirAtt, k.TOP_DOWN);
        t40.b_2 itFiles = new h_2(sequenceListFilesTopDown);
        while (itFiles.hasNext()) {
            File file = (File) itFiles.next();
            FileUtils fileUtils = FileUtils.INSTANCE;
            String path = file.getPath();
            // getClass() only forces a NullPointerException for a null path before the extension
            // check.
            path.getClass();
            if (FileUtils.getExtension(path).equals("media")) {
                byte[] data = fileUtils.readBytes(file, -1);
                ObjectReader objectReader = new ObjectReader(data);
                ObjectLoader objectLoader = SerializableObject.Companion;
                objectLoader.getClass();
                arrayList.add((BaseAttachment) ObjectLoader.read(BaseAttachment.class, objectReader));
            }
        }
        return arrayList;
    }

    /**
     * Maps a JTS geometry to the matching GeometryType by its concrete class; a null geometry
     * throws IllegalArgumentException through Intrinsics.
     */
    public static GeometryType toGeometryType(org.locationtech.jts.geom.Geometry geometry) {
        if (geometry == null) {
            Intrinsics.throwIllegalArgument("Invalid geometry");
            return null;
        }
        if (geometry instanceof Point) {
            return GeometryType.POINT;
        }
        if (geometry instanceof MultiPoint) {
            return GeometryType.MULTIPOINT;
        }
        // In JTS a LinearRing is a LineString subclass, so rings land here as LINESTRING.
        if (geometry instanceof LineString) {
            return GeometryType.LINESTRING;
        }
        if (geometry instanceof MultiLineString) {
            return GeometryType.MULTILINESTRING;
        }
        if (geometry instanceof Polygon) {
            return GeometryType.POLYGON;
        }
        if (geometry instanceof MultiPolygon) {
            return GeometryType.MULTIPOLYGON;
        }
        // Anything else, such as a GeometryCollection, throws with its type name and counts, for
        // example "Unsupported geometry type: GeometryCollection, points:4, geoms:2".
        String typeName = geometry.getGeometryType();
        int numPoints = geometry.getNumPoints();
        int numGeoms = geometry.getNumGeometries();
        StringBuilder sb = new StringBuilder();
        sb.append("Unsupported geometry type: ");
        sb.append(typeName);
        sb.append(", points:");
        sb.append(numPoints);
        sb.append(", geoms:");
        sb.append(numGeoms);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Replaces the extension reported by FileUtils with ".media", or appends ".media" when that
     * extension is blank. If "jpg" is reported for "photo.jpg", the result is "photo.media", and
     * any directory part of the path is kept.
     */
    public static File toMediaFile(String str) {
        str.getClass();
        String baseName = str;
        FileUtils fileUtils = FileUtils.INSTANCE;
        String extension = FileUtils.getExtension(str);
        if (!StringsKt.isBlank(extension)) {
            baseName = StringsKt.removeSuffix(str, ".".concat(extension));
        }
        return new File(baseName.concat(".media"));
    }

    /**
     * Converts a distance by unit ordinal. Ordinal 0 goes through ScreenMetrics.dpToPixels and
     * ignores scale, ordinal 1 multiplies by scale (2.5 with scale 4 gives 10.0), and any other
     * ordinal is reported to ErrorReporter and yields 0.
     */
    public static float convertDistance(float value, UnitType type, float scale) {
        type.getClass();
        switch (type.ordinal()) {
            case 0:
                return ScreenMetrics.dpToPixels(value);
            case 1:
                return value * scale;
            default:
                ErrorReporter.report();
                return 0.0F;
        }
    }

    /**
     * Appends the settings of projections 500, 501, 502, 503 and 1 in that order. If a lookup
     * returns null, getClass() throws before anything further is added, and the earlier entries
     * stay in the list.
     */
    public static void addDefaultStyles(ArrayList list) {
        CoordinateFormat cf1 = ProjectionRegistry.getProjection(500);
        cf1.getClass();
        list.add(cf1.toSettings());
        CoordinateFormat cf2 = ProjectionRegistry.getProjection(501);
        cf2.getClass();
        list.add(cf2.toSettings());
        CoordinateFormat cf3 = ProjectionRegistry.getProjection(502);
        cf3.getClass();
        list.add(cf3.toSettings());
        CoordinateFormat cf4 = ProjectionRegistry.getProjection(503);
        cf4.getClass();
        list.add(cf4.toSettings());
        CoordinateFormat cf5 = ProjectionRegistry.getProjection(1);
        cf5.getClass();
        list.add(cf5.toSettings());
    }

    /**
     * Shows a warning whose text depends on isFileLocked. Cancel closes the dialog through
     * SidePanelDialog.CLOSE_ACTION, and the status-change button runs changeStatusCallback.
     */
    public static void showLayerLockedWarning(Context ctx, boolean isFileLocked, ButtonAction changeStatusCallback) {
        DialogBuilder builder = new DialogBuilder(ctx, DialogType.WARNING, null);
        builder.setMessageRes(isFileLocked ? R.string.layer_is_locked : R.string.layer_is_readonly);
        e80.c_2 cancelAction = SidePanelDialog.CLOSE_ACTION;
        builder.negativeTextRes = R.string.cancel;
        builder.negativeAction = cancelAction;
        builder.positiveTextRes = R.string.layer_status_change;
        builder.positiveAction = changeStatusCallback;
        DialogBuilder.show(builder);
    }

    /**
     * Returns the Charset for a name, or null after logging when the name is illegal or
     * unsupported. Errors are logged only when the default category's minimum priority value is 6
     * or lower. A null name raises IllegalArgumentException from Charset.forName, which neither
     * catch clause handles.
     */
    public static Charset parseCharset(String str) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        try {
            return Charset.forName(str);
        } catch (IllegalCharsetNameException ex) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger it = Logger.logger;
                (it != null ? it : defaultLogger).logError(Logger.buildTag(category, null), "stringToCharset(" + str + ")", ex);
            }
            return null;
        } catch (UnsupportedCharsetException ex2) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger it2 = Logger.logger;
                (it2 != null ? it2 : defaultLogger).logError(Logger.buildTag(category, null), "stringToCharset(" + str + ")", ex2);
            }
            return null;
        }
    }
}
