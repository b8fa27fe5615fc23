/*
 * A Function0 whose invoke picks a value by the kind fixed at construction. The values include
 * theme colors, a named-color table, license checks, boolean resource flags, new service objects,
 * SQLite methods found by reflection, the geoid model file, a result toast, and a dashed map
 * overlay layer. Kinds 0 to 28 each have a case; every other kind, negatives included, builds the
 * overlay layer. The class keeps no state beyond kind, so each invoke recomputes or recreates its
 * value. Case 26 starts from the Method held in ReflectionCache.threadSessionMethod and looks up a
 * second method on its return type.
 */
package app.colors;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.os.CancellationSignal;

import app.backup3.ProjectsBackupProvider;
import app.backup3.SettingsBackupProvider;
import app.backup3.TemplatesBackupProvider;
import app.common.AppContext;
import app.common.FeatureFlags;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.coordinate.AppSettings;
import app.coordinate.LicenseType;
import app.drawable.CircleIconDrawableProvider;
import app.log.ResultInfo;
import app.map.layer.LabelPlacement;
import app.map.layer.MapItem;
import app.map.layer.RouteOverlay;
import app.map.points.PointUtils;
import app.map.view.MapContent;
import app.project.MapLayerLauncher;
import app.project.ProjectConfig;
import app.project.ProjectLoader;
import app.project.SettingsItemProvider;
import app.request.VoidValue;
import app.toast.ToastUtils;
import app.ui.support.MapAppHelper;
import app.work.AppHelper;
import app.location3.FileUtils;

import badge.util.CommonUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.values.PrefStringEncrypt;
import com.dradenia.locus.utils.Native;

import app.collections.ColorMap;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.compose.ComposeState2;

import manual.ManualHelper;

import app.compose.local.ComposeStateHolder;
import app.compose.local.ComposeStateProvider;

import app.sqlite.ReflectionCache;

import app.streams.StreamCloser;

public final class LazyProvider implements Function0 {

    /**
     * Final, so a given provider always answers through the same branch.
     */
    public final int kind;

    /**
     * There is no range check: an unknown kind is not an error and reaches the default branch.
     */
    public LazyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Holds the license match or the reflected Method, and stays null when nothing is found;
        // cases 25 and 26 return that null.
        Object ret = null;
        switch (kind) {
            // Kinds 0 to 2 look up a color resource on every call.
            case 0:
                return ResourceStrings.getColor(R.color.red_dark);
            case 1:
                return ResourceStrings.getColor(R.color.red_light);
            case 2:
                return ResourceStrings.getColor(R.color.red_medium);
            // Builds a fresh table of color names to signed 32-bit color ints on every call.
            // putColorPair takes (firstColor, map, firstName, secondColor, secondName), so each of
            // those lines adds two entries; the first, for example, adds AliceBlue and
            // AntiqueWhite.
            case 3: {
                ColorMap map = new ColorMap();
                CommonUtils.putColorPair(-984833, map, "AliceBlue", -332841, "AntiqueWhite");
                // num is reused for Cyan below, so both names map to one value; num2 does the same
                // for Fuchsia and Magenta.
                Integer num = -16711681;
                map.put("Aqua", num);
                map.put("AquaMarine", -8388652);
                CommonUtils.putColorPair(-983041, map, "Azure", -657956, "Beige");
                CommonUtils.putColorPair(-6972, map, "Bisque", -16777216, "Black");
                CommonUtils.putColorPair(-5171, map, "BlanchedAlmond", -16776961, "Blue");
                CommonUtils.putColorPair(-7722014, map, "BlueViolet", -5952982, "Brown");
                CommonUtils.putColorPair(-2180985, map, "BurlyWood", -10510688, "CadetBlue");
                CommonUtils.putColorPair(-8388864, map, "Chartreuse", -2987746, "Chocolate");
                CommonUtils.putColorPair(-32944, map, "Coral", -10185235, "CornflowerBlue");
                CommonUtils.putColorPair(-1828, map, "Cornsilk", -2354116, "Crimson");
                map.put("Cyan", num);
                map.put("DarkBlue", -16777077);
                CommonUtils.putColorPair(-16741493, map, "DarkCyan", -4684277, "DarkGoldenRod");
                CommonUtils.putColorPair(-5658199, map, "DarkGray", -16751616, "DarkGreen");
                CommonUtils.putColorPair(-4343957, map, "DarkKhaki", -7667573, "DarkMagenta");
                CommonUtils.putColorPair(-11179217, map, "DarkOliveGreen", -29696, "DarkOrange");
                CommonUtils.putColorPair(-6737204, map, "DarkOrchid", -7667712, "DarkRed");
                CommonUtils.putColorPair(-1468806, map, "DarkSalmon", -7357297, "DarkSeaGreen");
                CommonUtils.putColorPair(-12042869, map, "DarkSlateBlue", -13676721, "DarkSlateGray");
                CommonUtils.putColorPair(-16724271, map, "DarkTurquoise", -7077677, "DarkViolet");
                CommonUtils.putColorPair(-60269, map, "DeepPink", -16728065, "DeepSkyBlue");
                CommonUtils.putColorPair(-9868951, map, "DimGray", -14774017, "DodgerBlue");
                CommonUtils.putColorPair(-5103070, map, "FireBrick", -1296, "FloralWhite");
                map.put("ForestGreen", -14513374);
                Integer num2 = -65281;
                map.put("Fuchsia", num2);
                CommonUtils.putColorPair(-2302756, map, "Gainsboro", -460545, "GhostWhite");
                CommonUtils.putColorPair(-10496, map, "Gold", -2448096, "GoldenRod");
                CommonUtils.putColorPair(-8355712, map, "Gray", -16744448, "Green");
                CommonUtils.putColorPair(-5374161, map, "GreenYellow", -983056, "HoneyDew");
                CommonUtils.putColorPair(-38476, map, "HotPink", -3318692, "IndianRed");
                CommonUtils.putColorPair(-11861886, map, "Indigo", -16, "Ivory");
                CommonUtils.putColorPair(-989556, map, "Khaki", -1644806, "Lavender");
                CommonUtils.putColorPair(-3851, map, "LavenderBlush", -8586240, "LawnGreen");
                CommonUtils.putColorPair(-1331, map, "LemonChiffon", -5383962, "LightBlue");
                CommonUtils.putColorPair(-1015680, map, "LightCoral", -2031617, "LightCyan");
                CommonUtils.putColorPair(-329006, map, "LightGoldenRodYellow", -7278960, "LightGreen");
                CommonUtils.putColorPair(-2894893, map, "LightGrey", -18751, "LightPink");
                CommonUtils.putColorPair(-24454, map, "LightSalmon", -14634326, "LightSeaGreen");
                CommonUtils.putColorPair(-7876870, map, "LightSkyBlue", -8097537, "LightSlateBlue");
                CommonUtils.putColorPair(-8943463, map, "LightSlateGray", -5192482, "LightSteelBlue");
                CommonUtils.putColorPair(-32, map, "LightYellow", -16711936, "Lime");
                CommonUtils.putColorPair(-13447886, map, "LimeGreen", -331546, "Linen");
                map.put("Magenta", num2);
                map.put("Maroon", -8388608);
                CommonUtils.putColorPair(-10039894, map, "MediumAquaMarine", -16777011, "MediumBlue");
                CommonUtils.putColorPair(-4565549, map, "MediumOrchid", -7114536, "MediumPurple");
                CommonUtils.putColorPair(-12799119, map, "MediumSeaGreen", -8689426, "MediumSlateBlue");
                CommonUtils.putColorPair(-16713062, map, "MediumSpringGreen", -12004916, "MediumTurquoise");
                CommonUtils.putColorPair(-3730043, map, "MediumVioletRed", -15132304, "MidnightBlue");
                CommonUtils.putColorPair(-655366, map, "MintCream", -6943, "MistyRose");
                CommonUtils.putColorPair(-6987, map, "Moccasin", -8531, "NavajoWhite");
                CommonUtils.putColorPair(-16777088, map, "Navy", -133658, "OldLace");
                CommonUtils.putColorPair(-8355840, map, "Olive", -9728477, "OliveDrab");
                CommonUtils.putColorPair(-23296, map, "Orange", -47872, "OrangeRed");
                CommonUtils.putColorPair(-2461482, map, "Orchid", -1120086, "PaleGoldenRod");
                CommonUtils.putColorPair(-6751336, map, "PaleGreen", -5247250, "PaleTurquoise");
                CommonUtils.putColorPair(-2592621, map, "PaleVioletRed", -4139, "PapayaWhip");
                CommonUtils.putColorPair(-9543, map, "PeachPuff", -3308225, "Peru");
                CommonUtils.putColorPair(-16181, map, "Pink", -2252579, "Plum");
                CommonUtils.putColorPair(-5185306, map, "PowderBlue", -8388480, "Purple");
                CommonUtils.putColorPair(-65536, map, "Red", -4419697, "RosyBrown");
                CommonUtils.putColorPair(-12490271, map, "RoyalBlue", -7650029, "SaddleBrown");
                CommonUtils.putColorPair(-360334, map, "Salmon", -744352, "SandyBrown");
                CommonUtils.putColorPair(-13726889, map, "SeaGreen", -2578, "SeaShell");
                CommonUtils.putColorPair(-6270419, map, "Sienna", -4144960, "Silver");
                CommonUtils.putColorPair(-7876885, map, "SkyBlue", -9807155, "SlateBlue");
                CommonUtils.putColorPair(-9404272, map, "SlateGray", -1286, "Snow");
                CommonUtils.putColorPair(-16711809, map, "SpringGreen", -12156236, "SteelBlue");
                CommonUtils.putColorPair(-2968436, map, "Tan", -16744320, "Teal");
                CommonUtils.putColorPair(-2572328, map, "Thistle", -40121, "Tomato");
                CommonUtils.putColorPair(-12525360, map, "Turquoise", -1146130, "Violet");
                CommonUtils.putColorPair(-3137392, map, "VioletRed", -663885, "Wheat");
                CommonUtils.putColorPair(-1, map, "White", -657931, "WhiteSmoke");
                CommonUtils.putColorPair(-256, map, "Yellow", -6632142, "YellowGreen");
                // DarkYellow is added after the alphabetical run, so it is the last put.
                map.put("DarkYellow", -4868064);
                return map;
            }
            case 4: {
                BitmapUtils bitmapUtils = BitmapUtils.instance;
                // Loads the var_empty drawable as a bitmap; getClass throws NullPointerException
                // if the loader returns null.
                Bitmap bitmapLoadResourceBitmap = BitmapUtils.loadResourceBitmap(R.drawable.var_empty);
                bitmapLoadResourceBitmap.getClass();
                return bitmapLoadResourceBitmap;
            }
            case 5: {
                // Scans LicenseType.ENTRIES in order and keeps the first entry whose code equals
                // the native version type. If none matches, the result is LicenseType.CRACKED
                // rather than null.
                int versionType = Native.getVersionType(AppContext.getApp());
                Iterator it = LicenseType.ENTRIES.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (((LicenseType) next).code == versionType) {
                        ret = next;
                        break;
                    }
                }
                LicenseType version = (LicenseType) ret;
                return version == null ? LicenseType.CRACKED : version;
            }
            case 6: {
                // LicenseType.Companion.getClass() is only a null check; the code tested comes
                // from MapAppHelper.getLazyInstance().
                LicenseType.Companion.getClass();
                int versionCode = MapAppHelper.getLazyInstance().code;
                // Half-open range: code 1999 gives true and 2000 gives false. Codes 2000 to 2999
                // pass neither this case nor case 7.
                return 0 <= versionCode && versionCode < 2000;
            }
            case 7: {
                LicenseType.Companion.getClass();
                int versionCode2 = MapAppHelper.getLazyInstance().code;
                // Half-open range, so codes 3000 to 3999 inclusive give true.
                return 3000 <= versionCode2 && versionCode2 < 4000;
            }
            // Kinds 8 to 13 read boolean resource flags through ResourceStrings.getBoolean, each
            // passing true as the second argument.
            case 8:
                return ResourceStrings.getBoolean(R.bool.param_in_app_billing_amazon, true);
            case 9:
                return ResourceStrings.getBoolean(R.bool.param_in_app_billing_google_play, true);
            case 10:
                return ResourceStrings.getBoolean(R.bool.param_store_allow, true);
            case 11:
                // Short-circuits: when preview is disabled, the store resource is not read and the
                // result is false.
                return AppSettings.isPreviewEnabled() && ResourceStrings.getBoolean(R.bool.param_store_random_access, true);
            case 12:
                return ResourceStrings.getBoolean(R.bool.param_store_allow_locoins, true);
            case 13:
                return ResourceStrings.getBoolean(R.bool.param_store_allow_my_locus_labels, true);
            case 14:
                // A new PrefStringEncrypt for this key is created on each call.
                return new PrefStringEncrypt("KEY_SE_GRPD_CONFIRM");
            case 15:
                // Kinds 15 to 21 and 23 return a new instance per call, so separate invokes never
                // share an object.
                return new CircleIconDrawableProvider();
            case 16:
                return new AppHelper(0);
            case 17:
                return new ProjectConfig();
            case 18:
                return new SettingsItemProvider();
            case 19:
                return new MapLayerLauncher();
            case 20: {
                // Backup providers in a fixed order: settings, then projects, then templates.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new SettingsBackupProvider());
                arrayList.add(new ProjectsBackupProvider());
                arrayList.add(new TemplatesBackupProvider());
                return arrayList;
            }
            case 21:
                return new ProjectLoader();
            case 22:
                // Kind 22 has no value; every invoke throws IllegalStateException.
                throw new IllegalStateException("Requested directions!");
            case 23:
                return new ManualHelper(0);
            case 24:
                // Reading STATE initializes ComposeStateHolder, if that has not happened yet,
                // before the shared ComposeStateProvider.INSTANCE is returned.
                ComposeState2 state = ComposeStateHolder.STATE;
                return ComposeStateProvider.INSTANCE;
            case 25:
                try {
                    // getThreadSession is looked up on SQLiteDatabase by reflection and made
                    // accessible. Any Throwable, such as NoSuchMethodException or a refused
                    // setAccessible, is swallowed and null is returned, so callers must check for
                    // null.
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    method.setAccessible(true);
                    ret = method;
                } catch (Throwable ignored) {
                }
                return ret;
            case 26:
                try {
                    String[] names = ReflectionCache.names;
                    // Takes the Method held by ReflectionCache; if it is null, or the lookup below
                    // fails, the result is null.
                    Method method2 = (Method) ReflectionCache.threadSessionMethod.getValue();
                    if (method2 != null) {
                        Class intClass = Integer.TYPE;
                        Class<?> returnType = method2.getReturnType();
                        if (returnType != null) {
                            // getDeclaredMethod finds only methods declared on the return type
                            // itself, here with parameters (int, SQLiteTransactionListener, int,
                            // CancellationSignal). A missing method throws, and the result ends as
                            // null.
                            ret = returnType.getDeclaredMethod("beginTransaction",
                                    Integer.TYPE, SQLiteTransactionListener.class, intClass, CancellationSignal.class);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return ret;
            case 27: {
                // getDir with mode 0 returns the app-private directory named various, creating it
                // if needed.
                File directory = AppContext.getApp().getDir("various", 0);
                directory.getClass();
                File file = new File(directory, "WW15MGH.DAC");
                // z is true when the file must be extracted again: when
                // FeatureFlags.isAnyPrefEnabled() returns true, or when the file does not exist.
                boolean z = FeatureFlags.isAnyPrefEnabled() || !FileUtils.safeExists(file);
                LogCategory logCategory = LogCategory.DEFAULT;
                // The debug line is built only when the default category's minPriority value is at
                // most 3.
                if (logCategory.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;

                    // Falls back to LoggerDefault.INSTANCE when Logger.logger is null.
                    ILogger ilogger = (logger == null ? LoggerDefault.INSTANCE : logger);

                    ILogger iLoggerInstance = ilogger;
                    String strBuildTag = Logger.buildTag(logCategory, null);
                    StringBuilder sb = new StringBuilder();
                    sb.append("validating Geoid model, valid: ");
                    // Logs the negation of z, so valid reads true when no extraction is needed.
                    sb.append(z ? false : true);
                    iLoggerInstance.logDebug(strBuildTag, sb.toString());
                }
                if (z) {
                    // Extracts from the various/WW15MGH.zip asset into the file's parent
                    // directory, passing the file name. The same File is returned whether or not
                    // this ran.
                    StreamCloser.extractAsset(file.getParentFile(), "various/WW15MGH.zip", file.getName());
                }
                return file;
            }
            case 28: {
                ToastUtils toastUtils = ToastUtils.INSTANCE;
                // Shows the success toast or the problem for the obtained ResultInfo, then returns
                // VoidValue.INSTANCE as the function's value.
                ResultInfo result = ResultInfo.Companion.obtain();
                if (result.isSuccess()) {
                    ToastUtils.showShortResource(toastUtils, R.string.process_successful);
                } else {
                    ToastUtils.showProblem(result);
                }
                return VoidValue.INSTANCE;
            }
            default: {
                int selectionColor = PointUtils.selectionColor;
                // Builds a new overlay with AUTO label placement. Its stroke width follows the map
                // view's current line width, and its dash pattern is 3 dp on and 5 dp off.
                RouteOverlay routeOverlayCreateLayer = PointUtils.createLayer(LabelPlacement.AUTO, true);
                MapContent mapContent = MapItem.mapView;
                // Throws NullPointerException when MapItem.mapView is null, so no layer is
                // returned.
                mapContent.getClass();
                routeOverlayCreateLayer.setStrokeWidth(mapContent.scaleHelper.lineWidth);
                routeOverlayCreateLayer.dashEffect = new DashPathEffect(new float[]{
                        ScreenMetrics.dpToPixels(3.0f), ScreenMetrics.dpToPixels(5.0f)}, 0.0f);
                return routeOverlayCreateLayer;
            }
        }
    }

    /**
     * The object argument is ignored; only the kind is kept.
     */
    public LazyProvider(Object obj, int i) {
        this.kind = i;
    }

}
