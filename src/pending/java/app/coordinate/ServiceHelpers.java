/*
 * Gathers static helpers that the rest of the app shares. Some build shared objects on first use
 * and keep them in static fields: the main map content and the map item manager each under their
 * own lock, and the guide navigator and the NTP clock without one. Others turn SerializableObject
 * values into bytes for Intents, Bundles and byte streams and read them back. Others load and save
 * an item's .info file next to it, build a styled error text from a code, and read and check
 * EditText input. Many short methods only forward to these under other names.
 */
package app.coordinate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.map.layer.MapItemManager;
import app.map.view.MapContent;
import app.autozoom.AutoZoomController;
import app.backup4.LocusWorkerBase;
import app.colors.ColorUtils;
import app.core.holder.ServiceHolder;
import app.dispatch.MultiTypeCallback;
import app.file.FileUtils;
import app.file.LocusFile;
import app.layout.DeferredAction;
import app.parse.ValueParser;
import app.veldevan.IntArrayList;
import app.veldevan.LongArrayList;
import app.project.ProjectItemHelper;
import app.ui.support.MapAppHelper;
import app.util5.AppHelper;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.geometry.validation.GeometryValidator;
import app.locus.handlers.TaggedDispatcher;
import app.location3.FileNameUtils;

import badge.util.CommonUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import e80.Charsets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import serialization.ObjectLoader;
import serialization.SerializableObject;


import app.directory.DirectoryManager;

import navigation.GuideNavigator;

import com.lyft.kronos.AndroidClockFactory;
import com.lyft.kronos.DefaultParam;
import com.lyft.kronos.KronosClock;

import kotlin.jvm.internal.Intrinsics;

public abstract class ServiceHelpers {
    /**
     * Created by getBillingManager on its first call; isLicenseLoaded reports whether that has
     * happened.
     */
    public static GuideNavigator licenseManager;
    /**
     * Created once by getMainTaskQueue while it holds initLockA; isMainQueueCreated reads it
     * without creating it.
     */
    public static MapContent mainTaskQueue;
    /**
     * Created once by getSyncHandler while it holds initLockB.
     */
    public static MapItemManager syncHandler;
    /**
     * Built by the first getNtpTime call and reused by every later one.
     */
    public static KronosClock kronosClock;
    public static final app.sensors3.SensorManager2 sensors = app.sensors3.SensorManager2.INSTANCE;
    /**
     * Guards creation of mainTaskQueue, while initLockB guards syncHandler, so building one of
     * them never waits on the other.
     */
    public static final Object initLockA = new Object();
    public static final Object initLockB = new Object();

    /**
     * str must be non-null, since trim is called on it. A blank value such as "  " is replaced by
     * a default message. With suppress true the call then returns and does nothing more; otherwise
     * the message goes to Intrinsics.throwIllegalArgument, which throws IllegalArgumentException.
     */
    public static void showMessage(String str, boolean suppress) {
        String message = str;

        if (message.trim().length() == 0) {
            message = "Received an invalid parameter";
        }

        if (suppress) {
            return;
        }

        Intrinsics.throwIllegalArgument(message);
    }

    /**
     * Returns the current time in ms from a KronosClock. The first call creates that clock for the
     * app context with the single NTP host time.google.com. It uses a 6000 ms request timeout, at
     * least 900000 ms (15 min) between syncs, a 10800000 ms (3 h) cache expiry and the library's
     * default maximum NTP response time.
     */
    public static long getNtpTime() {
        if (kronosClock == null) {
            List<String> remoteTimeHosts = new ArrayList<>();
            remoteTimeHosts.add("time.google.com");

            Context context = AppContext.getApp();
            kronosClock = AndroidClockFactory.createKronosClock(context, null, remoteTimeHosts, 6000L, 900000L, 10800000L, DefaultParam.INSTANCE.getMAX_NTP_RESPONSE_TIME_MS());
        }

        return kronosClock.getCurrentTimeMs();
    }

    /**
     * Reads the string list stored under str in prefStore and parses each entry with
     * ValueParser.toLongOrDefault and default 0, keeping the order. For example, ["5", "x"]
     * becomes [5, 0] if "x" does not parse. The getClass calls throw NullPointerException on a
     * null store or key.
     */
    public static LongArrayList readStringArray(y8_2 prefStore, String str) {
        prefStore.getClass();
        str.getClass();
        ArrayList arrayList = prefStore.O0(str);
        LongArrayList longArrayList = new LongArrayList();
        for (String value : (ArrayList<String>) arrayList) {
            longArrayList.add(ValueParser.toLongOrDefault(value, 0L));
        }
        return longArrayList;
    }

    /**
     * Counterpart of readStringArray. Only the first size entries of values are written, each as a
     * decimal string, so [3, 17] is stored under str as ["3", "17"]; those strings parse back as
     * longs when read.
     */
    public static void writeStringArray(y8_2 prefStore, String str, IntArrayList intArrayList) {
        prefStore.getClass();
        ArrayList arrayList = new ArrayList();
        for (int i6 = 0; i6 < intArrayList.size; i6++) {
            arrayList.add(String.valueOf(intArrayList.values[i6]));
        }
        prefStore.a1(str, arrayList);
    }

    /**
     * Double-checked creation. The unlocked null test keeps later calls from taking initLockA, and
     * the second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static MapContent getMainTaskQueue() {
        if (mainTaskQueue == null) {
            synchronized (initLockA) {
                if (mainTaskQueue == null) {
                    // The single shared map content is named "MAIN", gets an AutoZoomController as
                    // its mapRefresher and has map usage tracking turned on.
                    MapContent mapContent = new MapContent("MAIN", true, ScreenMetrics.density);
                    mainTaskQueue = mapContent;
                    mapContent.mapRefresher = new AutoZoomController(mapContent);
                    mapContent.setTrackMapUsage(true);
                }
            }
        }

        return mainTaskQueue;
    }

    /** The main map content, as getMainTaskQueue gives it, under the names that other callers use. */
    public static MapContent mapContent() {
        return getMainTaskQueue();
    }

    /** The global map item manager, as getSyncHandler gives it. */
    public static MapItemManager itemManager() {
        return getSyncHandler();
    }

    public static MapContent getMapContent() {
        return getMainTaskQueue();
    }

    public static boolean isMainQueueCreated() {
        return mainTaskQueue != null;
    }

    /**
     * Uses the same double-checked pattern as getMainTaskQueue, but reads the field once into a
     * local so the fast path returns the value it tested.
     */
    public static MapItemManager getSyncHandler() {
        MapItemManager mapItemManager;
        MapItemManager mapItemManager2 = syncHandler;
        if (mapItemManager2 != null) {
            return mapItemManager2;
        }
        synchronized (initLockB) {
            mapItemManager = syncHandler;
            if (mapItemManager == null) {
                mapItemManager = new MapItemManager();
                syncHandler = mapItemManager;
            }
        }
        return mapItemManager;
    }

    /**
     * Serializes the object into a fresh ObjectWriter and appends the whole result to
     * byteArrayWriter. A null object throws NullPointerException from getClass before anything is
     * written.
     */
    public static void writeParcelable(ByteArrayWriter byteArrayWriter, SerializableObject serializableObject) {
        serializableObject.getClass();

        ObjectWriter objectWriter = new ObjectWriter();
        serializableObject.write(objectWriter);

        byte[] data = objectWriter.toByteArray();
        byteArrayWriter.write(data);
    }

    /**
     * Builds the error text in up to three parts: a main message chosen from the code, then
     * additionalInfo, then a last line made from errorMessage and the code. The last line, and
     * additionalInfo when it follows other text, are added through ColorUtils.appendSpanned with
     * 0.8f.
     */
    public static SpannableStringBuilder buildErrorMessage(int errorCode, String errorMessage, String additionalInfo) {
        String simpleName;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Two codes have fixed texts. 10099 gives the connection-problem text and also replaces
        // any additionalInfo passed in with advice to check the connection. 10601 gives the
        // process-aborted text.
        switch (errorCode) {
            case 10099:
                spannableStringBuilder.append((CharSequence) ResourceStrings.getString(R.string.problem_with_internet_connection));
                additionalInfo = ResourceStrings.getString(R.string.check_connection_or_try_again_later);
                break;
            case 10601:
                String processAbortedString = ResourceStrings.getString(R.string.process_aborted);
                spannableStringBuilder.append((CharSequence) processAbortedString);
                break;
            default:
                ServiceHelpers.getPrefs().getClass();
                if (AppHelper.hasContent("")) {
                    spannableStringBuilder.append("");
                }
                break;
        }

        // A code with no text yet is mapped to a string resource key. 14, 92, 121, 122, 3023 and
        // 3043 each have their own key; 3011–3013, 3021–3022 and 3041–3042 get an empty name; any
        // other code gets unknown_problem. The nested switches act as one lookup table.
        if (spannableStringBuilder.length() == 0) {
            switch (errorCode) {
                case 14:
                    simpleName = "locus_store_under_maintenance";
                    break;
                case 92:
                    simpleName = "map_download_limit_reached_03";
                    break;
                case 121:
                    simpleName = "voucher_code_invalid";
                    break;
                case 122:
                    simpleName = "voucher_code_consumed";
                    break;
                default:
                    switch (errorCode) {
                        case 3011:
                        case 3012:
                        case 3013:
                            simpleName = "";
                            break;
                        default:
                            switch (errorCode) {
                                case 3021:
                                case 3022:
                                    simpleName = "";
                                    break;
                                case 3023:
                                    simpleName = "server_code_max_amount_of_devices_reached";
                                    break;
                                default:
                                    switch (errorCode) {
                                        case 3041:
                                        case 3042:
                                            simpleName = "";
                                            break;
                                        case 3043:
                                            simpleName = "device_still_used";
                                            break;
                                        default:
                                            simpleName = "unknown_problem";
                                            break;
                                    }
                                    break;
                            }
                    }
            }

            if (AppHelper.hasContent(simpleName) && !simpleName.equals("ONLY_CODE")) {
                // Looks the text up by key and passes the key as the second argument too.
                String resourceValue = ResourceStrings.byKey(simpleName, simpleName);
                spannableStringBuilder.append((CharSequence) resourceValue);
            }
        }

        // additionalInfo becomes the main text when nothing else was added; otherwise it follows
        // after a blank line.
        if (AppHelper.hasContent(additionalInfo)) {
            if (spannableStringBuilder.length() == 0) {
                spannableStringBuilder.append((CharSequence) additionalInfo);
            } else {
                spannableStringBuilder.append((CharSequence) "\n\n");
                ColorUtils colorUtils = ColorUtils.INSTANCE;
                additionalInfo.getClass();
                ColorUtils.appendSpanned(spannableStringBuilder, additionalInfo, 0.8f, 0, 96);
            }
        }

        // A blank line separates whatever came before from the code line.
        if (spannableStringBuilder.length() > 0) {
            spannableStringBuilder.append((CharSequence) "\n\n");
        }

        if (AppHelper.hasContent(errorMessage)) {
            errorMessage = errorMessage + ", ";
        } else {
            errorMessage = "";
        }

        // Example: code 121 with errorMessage "Bad" and no additionalInfo gives the
        // voucher_code_invalid text, a blank line, then the text that concatStringsInt builds from
        // "Bad, ", "code: " and 121.
        String concatResult = CommonUtils.concatStringsInt(errorMessage, "code: ", errorCode);
        ColorUtils colorUtils2 = ColorUtils.INSTANCE;
        ColorUtils.appendSpanned(spannableStringBuilder, concatResult, 0.8f, 0, 96);

        return spannableStringBuilder;
    }

    /**
     * Stores the object's getAsBytes result as a byte-array extra under str; the reader must use
     * the same key.
     */
    public static void putParcelableIntent(Intent intent, String str, SerializableObject serializableObject) {
        serializableObject.getClass();
        intent.putExtra(str, serializableObject.getAsBytes());
    }

    /**
     * Casts the application object to LocusWorkerBase, so this throws ClassCastException if the
     * application is of another type.
     */
    public static LocusWorkerBase getAppComponent() {
        return (LocusWorkerBase) AppContext.getApp();
    }

    /**
     * Returns the repository of that application object. Every alias below that returns
     * ProjectItemHelper goes through here.
     */
    public static ProjectItemHelper getPrefs() {
        return ((LocusWorkerBase) AppContext.getApp()).getRepository();
    }

    /**
     * Creates the shared GuideNavigator on the first call and keeps it in licenseManager;
     * getGuideNavigator forwards here.
     */
    public static GuideNavigator getBillingManager() {
        if (licenseManager == null) {
            licenseManager = new GuideNavigator();
        }

        return licenseManager;
    }

    public static boolean isLicenseLoaded() {
        return licenseManager != null;
    }

    /**
     * Uses the same byte form as writeParcelable but stores it in the bundle under str; putParcel
     * forwards here.
     */
    public static void putParcelableBundle(Bundle bundle, String str, SerializableObject serializableObject) {
        serializableObject.getClass();
        ObjectWriter objectWriter = new ObjectWriter();
        serializableObject.write(objectWriter);
        byte[] data = objectWriter.toByteArray();
        bundle.putByteArray(str, data);
    }

    /**
     * Writes the whole list with ObjectWriter.writeList and stores it under the fixed key
     * "enumerations", so a second call on the same bundle replaces the first list.
     */
    public static void putEnumerations(Bundle bundle, List list) {
        list.getClass();
        ObjectWriter objectWriter = new ObjectWriter();
        objectWriter.writeList(list);
        byte[] data = objectWriter.toByteArray();
        bundle.putByteArray("enumerations", data);
    }

    /**
     * Finds the .info file that belongs to file and parses it through parseInfoItem, so a missing
     * base file gives null.
     */
    public static ItemSerializer loadInfoFromFile(File file) {
        file.getClass();

        LocusFile locusFile = new LocusFile(file);

        LocusFile infoFile;
        // A missing file gives null. Otherwise, when document.isDirectory() is true the info file is
        // "information.info" inside it; if not, it is "<base name>.info" beside it.
        if (!locusFile.exists(false)) {
            infoFile = null;
        } else {
            if (locusFile.document.isDirectory()) {
                infoFile = locusFile.getFile2("information.info");
            } else {
                String infoName = locusFile.getBaseName() + ".info";
                LocusFile parentFile = locusFile.getParent2();
                // A file without a parent makes getClass throw NullPointerException.
                parentFile.getClass();
                infoFile = parentFile.getFile2(infoName);
            }
        }

        return parseInfoItem(infoFile);
    }

    /**
     * Returns null unless infoFile is non-null, its extension equals "info" (compared
     * case-sensitively) and its text yields an ItemSerializer whose item is non-null. In that case
     * the file it came from is recorded on the result.
     */
    public static ItemSerializer parseInfoItem(LocusFile infoFile) {
        if (infoFile != null) {
            if (FileNameUtils.getExtension(infoFile.getName()).equals("info")) {
                try {
                    ItemSerializer infoItem = new ItemSerializer(FileUtils.readText(infoFile));
                    if (infoItem.item != null) {
                        infoItem.file = infoFile;
                        return infoItem;
                    }
                } catch (Exception ex) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger1 = Logger.logger;
                        (logger1 == null ? LoggerDefault.INSTANCE : logger1)
                                .logWarning(Logger.getTag(category, null), "getInfoItem(" + infoFile + "), unable to read data from info: " + infoFile, ex);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each stored object starts with two ints, the second being the length of what follows the
     * 8-byte header. The method reads both, moves back to the start and takes size + 8 bytes. The
     * ObjectReader therefore sees the header too, and the stream ends just past the object: size
     * 40 means 48 bytes are taken.
     */
    public static SerializableObject readParcelable(ByteArrayReader byteArrayReader, Class cls) {
        long position = byteArrayReader.position;
        byteArrayReader.readInt();

        int size = byteArrayReader.readInt();
        byteArrayReader.position = position;

        ObjectReader objectReader = new ObjectReader(byteArrayReader.readBytes(size + 8));

        SerializableObject.Companion.getClass();

        return ObjectLoader.read(cls, objectReader);
    }

    /**
     * Writes infoItem as XML to "<base name>.info" in the parent of file and returns that file. It
     * returns null when file is null or missing, when infoItem or its item is null, or when saving
     * throws IOException; each case is logged as an error when the DEFAULT category allows
     * priority 6.
     */
    public static LocusFile saveInfoItem(LocusFile file, ItemSerializer infoItem) {
        ILogger logger = LoggerDefault.INSTANCE;

        if (file == null || !file.exists(false)) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger1 = Logger.logger;
                if (logger1 == null) {
                    logger1 = logger;
                }

                logger1.logError(Logger.getTag(category, null), "sameItemInformation(" + file + ", " + infoItem + "), base file do not exists", null);
            }
        } else {
            if (infoItem != null && infoItem.item != null) {

                String infoFileName = file.getBaseName() + ".info";
                // Deletes any earlier info file of the same name before the new one is opened
                // through DirectoryManager.
                FileUtils.deleteFile2(file.getParent2(), infoFileName);

                HashMap existenceFlags = DirectoryManager.existenceFlags;

                LocusFile infoFile = file.getParent2();
                infoFile.getClass();
                infoFile = DirectoryManager.openDirectoryFile(infoFile, infoFileName);
                infoFile.getClass();

                try {
                    // Encodes the XML text with Charsets.a before saving.
                    byte[] bytes = ItemSerializer.toXml(infoItem).getBytes(Charsets.a);

                    FileUtils.saveBytes2(infoFile, bytes);
                    return infoFile;
                } catch (IOException ex) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger1 = Logger.logger;
                        if (logger1 == null) {
                            logger1 = logger;
                        }

                        logger1.logError(Logger.getTag(category, null), "sameItemInformation(" + file + ", " + infoItem + ")", ex);
                    }
                    return null;
                }
            }

            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger1 = Logger.logger;
                if (logger1 == null) {
                    logger1 = logger;
                }

                logger1.logError(Logger.getTag(category, null), "sameItemInformation(" + file + ", " + infoItem + "), invalid info item", null);
                return null;
            }
        }

        return null;
    }

    /**
     * Returns the trimmed text, or null when nothing is left after trimming, so "  " gives null.
     * With z true, the field also gets the empty-field error through showFieldError type 0.
     */
    public static String getTrimmedText(EditText editText, boolean z) {
        String string = editText.getText().toString().trim();
        if (string.length() == 0) {
            if (z) {
                showFieldError(editText, 0);
            }

            return null;
        }

        return string;
    }

    public static String getValidatedText(EditText editText, String pattern) {
        // Passes true, so empty input always marks the field with the empty-field error.
        String trimmedText = ServiceHelpers.getTrimmedText(editText, true);
        if (trimmedText == null) {
            return null;
        }
        // A non-empty pattern must match the whole trimmed text, because matches is used. With
        // "\\d+", "12" passes, while "12a" gets error type 1 and null. The pattern is compiled on
        // each call, and an invalid one throws PatternSyntaxException.
        if (pattern != null && !pattern.isEmpty() && !Pattern.compile(pattern).matcher(trimmedText).matches()) {
            ServiceHelpers.showFieldError(editText, 1);
            return null;
        }

        return trimmedText;
    }

    /**
     * Type 0 sets the cannot-be-empty error. Type 1 names the field by its hint when the hint is
     * non-empty and otherwise uses the generic invalid-value text. Any other type leaves the field
     * unchanged.
     */
    public static void showFieldError(EditText editText, int messageType) {
        if (messageType == 0) {
            String l5 = ResourceStrings.getString(R.string.field_cannot_be_empty);
            editText.setError(l5);
            return;
        }

        if (messageType != 1) {
            return;
        }

        String hintText;
        if (editText.getHint() != null) {
            hintText = editText.getHint().toString();
            if (hintText.length() > 0) {
                String str = ResourceStrings.getString(R.string.wrong_item_x, hintText);
                editText.setError(str);
                return;
            }
        }

        hintText = ResourceStrings.getString(R.string.field_value_is_not_valid);
        editText.setError(hintText);
    }

    /** Same as putParcelableBundle, in the form other callers use. */
    public static void putParcel(Bundle bundle, String key, SerializableObject object) {
        putParcelableBundle(bundle, key, object);
    }

    /** Same as putParcelableIntent, in the form other callers use. */
    public static void putParcelableExtra(Intent intent, String key, SerializableObject object) {
        putParcelableIntent(intent, key, object);
    }

    /** Same as getTrimmedText, in the form other callers use. */
    public static String getTextValue(EditText editText, boolean showError) {
        return getTrimmedText(editText, showError);
    }

    /** Same as showFieldError, in the form other callers use. */
    public static void markInvalid(EditText editText, int messageType) {
        showFieldError(editText, messageType);
    }

    /** The network-synced time (ms), see getNtpTime. */
    public static long currentTime() {
        return getNtpTime();
    }

    /** Same as getBillingManager: the shared guide navigator. */
    public static GuideNavigator getGuideNavigator() {
        return getBillingManager();
    }

    /** Same as getPrefs: the app's project repository. */
    public static ProjectItemHelper projects() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's project repository. */
    public static ProjectItemHelper instance() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's project repository, which holds the map layer launcher. */
    public static ProjectItemHelper getFeatures() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's project repository, which builds the cached transforms. */
    public static ProjectItemHelper getProjectionService() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's component, which holds the map layer launcher. */
    public static ProjectItemHelper getComponent() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's component, which holds the map layer launcher. */
    public static ProjectItemHelper getMapCore() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's project repository, which builds the cached transforms. */
    public static ProjectItemHelper getTransformFactory() {
        return getPrefs();
    }

    /** Same as getPrefs: the app's project repository, which holds the cached transforms. */
    public static ProjectItemHelper getTransformCache() {
        return getPrefs();
    }

    /** Same as buildErrorMessage. */
    public static SpannableStringBuilder errF(int errorCode, String errorMessage, String additionalInfo) {
        return buildErrorMessage(errorCode, errorMessage, additionalInfo);
    }

    /** Same as putParcelableIntent, in the form other callers use. */
    public static void putExtra(Intent intent, String key, SerializableObject object) {
        putParcelableIntent(intent, key, object);
    }

    /** Same as readParcelable, typed to the class that is read. */
    public static <T extends SerializableObject> T readObject(ByteArrayReader byteArrayReader, Class<T> cls) {
        // cls.cast throws ClassCastException if ObjectLoader returns an object that is not of that
        // class.
        return cls.cast(readParcelable(byteArrayReader, cls));
    }

    /** Same as writeStringArray: the ids are stored under key as decimal strings. */
    public static void saveIntSet(y8_2 prefStore, String key, IntArrayList ids) {
        writeStringArray(prefStore, key, ids);
    }
}
