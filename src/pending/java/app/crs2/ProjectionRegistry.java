/*
 * Keeps a single static map from format id to CoordinateFormat, filled by the class's static
 * initializer. The initializer first registers the built-in FixedCoordinateFormat entries. It then
 * calls loadCustomProjections2, which reads the user config file and adds CustomProjectionFormat
 * entries through addCustomProjection. getProjection only reads the map, so every format is
 * available as soon as the class is loaded, and a custom id equal to a built-in one replaces it.
 */
package app.crs2;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import app.common.ResourceStrings;

import helpers.FragmentHelper;

import app.coordinate.RootDirectoryManager;

import app.location3.FileUtils;

import app.parse.ValueParser;

import app.util5.AppHelper;

import assets.StreamCloser;

/**
 * Static instance used for management of all coordinate formats. This instance
 * holds and manages all of standard pre-defined coordinate formats. Also it
 * allows providing keeping instances for all user-defined coordinate formats.
 *
 */
public abstract class ProjectionRegistry {
    /**
     * Array that always keeps instances of all loaded projections. Key for
     * items in map is ID of projection.
     */
    public static final HashMap<Integer, CoordinateFormat> projections = new HashMap<Integer, CoordinateFormat>();

    public static void addCustomProjection(int id, String projectionRuleString,
                                           String name, String description) {
        // Rejects ids of zero or below and rule strings that AppHelper.isValidProjection refuses,
        // logging the arguments instead of throwing.
        if ((id <= 0) || (!AppHelper.isValidProjection(projectionRuleString))) {
            String msg = "addCustomProjection1(" + id + ", "
                    + projectionRuleString + ", "
                    + name + ", "
                    + description + "), invalid parameters";
            Logger.e(msg);
            return;
        }

        // put replaces any earlier entry with the same id, including a built-in format registered
        // in the static block.
        projections.put(id, new CustomProjectionFormat(projectionRuleString, id, id, name));
    }

    /**
     * Get specific coordinate format for given ID.
     * @return prepared coordinate format
     */
    public static CoordinateFormat getProjection(int formatId) {
        // Returns null for an id that was never registered.
        return projections.get(formatId);
    }

    /**
     * Load user-defined projections from the config file. When the file is
     * missing or empty, the default one is copied from assets first.
     */
    public static void loadCustomProjections2() {
        try {
            File fileDatabase = new File(RootDirectoryManager.rootPath + "config_projections.cfg");
            // A present, non-empty file is parsed; otherwise the bundled asset is copied over it
            // and, if saving succeeded, this method runs again on the copy.
            if (fileDatabase.exists() && fileDatabase.length() != 0) {
                byte[] content = FileUtils.INSTANCE.readBytes(fileDatabase,
                        -1);
                if (content != null && content.length != 0) {
                    StringTokenizer st = new StringTokenizer(new String(content), "\n");
                    String line;

                    while (st.hasMoreTokens()){
                        // Lines are trimmed, and blank lines and lines starting with # are
                        // skipped.
                        line = st.nextToken().trim();

                        if (line.length() != 0 && !line.startsWith("#")) {
                            ArrayList<String> arrayList = FragmentHelper.split(line, '|');
                            // Only records whose first pipe-separated field parses as 1 are
                            // loaded, so an accepted line needs at least five fields. For example,
                            // 1|100|rule|Title|Text gives code 100, then the trimmed rule string,
                            // name and description. An unparseable code becomes 0, which
                            // addCustomProjection rejects.
                            if (arrayList.size() != 0 && ValueParser.toIntOrDefault(0, arrayList.get(0)) == 1) {
                                int code = ValueParser.toIntOrDefault(0, arrayList.get(1));
                                String info = arrayList.get(2);
                                String projectionString = info.trim();
                                String title = arrayList.get(3);
                                String description = title.trim();
                                String projectionString2 = arrayList.get(4);
                                String projectionString3 = projectionString2.trim();

                                ProjectionRegistry.addCustomProjection(
                                        code, projectionString, description, projectionString3);
                            }
                        }
                    }
                }
            } else {
                boolean result = FileUtils.INSTANCE.saveBytes(
                        StreamCloser.readAssetBytes("various/config_projections.cfg"), fileDatabase,
                        false);
                if (result) {
                    loadCustomProjections2();
                }
            }
            return;
        } catch (Exception ex) {
            Logger.logException(ex, "loadCustomProjections()");
        }

    }

    static {
        // pre-defined standard projections

        projections.put(0, new FixedCoordinateFormat(
                ResourceStrings.getString(R.string.coordinates_type_lat_lon), 0, 4, ""));
        // Registry ids and variants differ: id 0 maps to variant 4, ids 500–503 to 5–8, ids 1–4 to
        // 9–12, and ids 5–8 to 0–3.
        projections.put(500, new FixedCoordinateFormat("WGS (x.x\u00b0)", 500, 5, ""));
        projections.put(501, new FixedCoordinateFormat("WGS (x\u00b0 x.x')", 501, 6, ""));
        projections.put(502, new FixedCoordinateFormat("WGS (x\u00b0 x' x.x'')", 502, 7, ""));
        projections.put(503, new FixedCoordinateFormat("WGS (+/- x.x)", 503, 8, ""));
        projections.put(1, new FixedCoordinateFormat(ResourceStrings.getString(R.string.coordinates_type_utm), 1, 9, ""));
        projections.put(2, new FixedCoordinateFormat("MGRS", 2, 10, ""));
        projections.put(3, new FixedCoordinateFormat("CH1903/LV03", 3, 11, ""));
        projections.put(4, new FixedCoordinateFormat("OSGB 1936", 4, 12, "British National Grid"));

        projections.put(5, new FixedCoordinateFormat("OS Irish Grid", 5, 0, ""));
        projections.put(6, new FixedCoordinateFormat("Maidenhead Locator System", 6, 1,
                "QTH locator Grid Square Locator"));

        projections.put(7, new FixedCoordinateFormat("Open Location Code", 7, 2, ""));
        projections.put(8, new FixedCoordinateFormat("Korean national point number", 8, 3, ""));

        // Runs after the built-ins are in the map, so custom entries loaded here can override
        // them.
        loadCustomProjections2();
    }
}
