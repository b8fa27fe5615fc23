/*
 * Implements the Kotlin Function0 interface so that one class can stand in for many no-argument
 * factory lambdas, each chosen by an integer kind fixed at construction. invoke switches on that
 * kind. Some branches build and return a fresh object, such as a state holder, an inflater, lookup
 * maps, a JSON factory, token providers or an ellipsoid table. Others load data from disk: the
 * saved map-source list and the CRS and logger Room databases. A few only have side effects, such
 * as showing a toast, or always throw. Nothing is cached between calls, and any unlisted kind
 * yields Unit.INSTANCE.
 */
package app.common;


import kotlin.collections.CollectionsKt;
import android.bluetooth.BluetoothAdapter;
import android.os.StatFs;

import androidx.window.extensions.layout.WindowLayoutComponent;

import appstate.AppState;

import io.filepath.a0_2;
import io.filepath.w_2;

import app.binary.ByteArrayReader;

import callbacks.CallbackFactory;

import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.hardware.logger.LoggerHardwareDatabase;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.dradenia.locus.projection.crs.CrsDatabase;
import com.dradenia.locus.settings.Prefs;

import app.crs2.CrsUtils;

import app.crs3.CrsDao;
import app.crs3.CrsEntity;

import app.directory.DirectoryManager;

import app.location3.FileUtils;

import app.file.LocusFile;
import filesystem.LocusFileUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import geodesy.Ellipsoid;

import app.collections2.ListUtils;

import ids.IdGenerator;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Objects;
import java.util.zip.Inflater;

import app.json.JsonFactory;

import loggerdb.LoggerDao;

import app.network2.NetworkStateCallback;

import app.project.ProjectItemHelper;

import kotlin.Unit;

import app.reflect2.o3_2;

import app.coordinate.ServiceHelpers;

import state.StateHolder;

import storage.StorageDirs;

import streams.StreamCloser;

import app.fragment.FragmentUtils;

import text.HtmlFormatter;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import app.map.preset.ArcGisTokenProvider;
import app.map.preset.KortforsyningenTokenProvider;

import tracking.EventTracker;
import tracking.TrackedEvent;
import resources.ResourceUtils;

/**
 * Provides default values, selected by kind.
 */
public final class DefaultProvider implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses the branch that invoke runs. It is final, so one instance always produces the same
     * kind of value, and a caller that needs another default must create a new provider.
     */
    public final int kind;

    /**
     * Ignores its argument and fixes the kind at 13.
     */
    public DefaultProvider(String ignored) {
        this.kind = 13;
    }

    /**
     * Holds no cache of its own: every call runs the selected branch again. For kind 10, for
     * example, each call re-checks the CRS file, may delete and re-extract it, and builds a new
     * Room database.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new StateHolder();
            case 1:
                // Returns the position of SRID 4326 in CrsUtils' list plus one. If indexOfSrid
                // gives -1, the result is 0.
                return CrsUtils.indexOfSrid(4326) + 1;
            case 2:
                // Kinds 2 and 3 behave the same way: each call returns a newly generated id as a
                // string, so two calls never share a value through this provider.
                return IdGenerator.generate().toString();
            case 3:
                return IdGenerator.generate().toString();
            case 4:
                return new Inflater();
            case 5: {
                // Logs the message before throwing, so the unexpected call shows up in the log
                // even if the caller swallows the exception.
                k1.m_2.b("Unexpected call to default provider");
                throw new a10.e_2(10);
            }
            case 6:
                // Fails at once with a message naming the missing composition local. This is the
                // value used when no provider has been installed.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 7: {
                w_2 fileSystem = ba0.m_2.a;
                final a0_2 resolve = ba0.m_2.b.e("coil3_disk_cache");
                // Fallback cache size of 10485760 bytes (10 MiB). It stays in effect when creating
                // the directory or reading the file-system stats throws, because the catch block
                // is empty.
                long maxSize = 10485760L;
                try {
                    File file = resolve.toFile();
                    // The directory must exist before StatFs is given its path, because StatFs
                    // cannot read the statistics of a path that is not there. The result of mkdir
                    // is ignored, so an existing directory is fine.
                    file.mkdir();
                    String absolutePath = file.getAbsolutePath();
                    StatFs statFs = new StatFs(absolutePath);
                    long blockCount = statFs.getBlockCountLong();
                    // 2 % of the disk space, kept between 10 MB and 250 MB
                    maxSize = o3_2.o((long) (0.02d * (statFs.getBlockSizeLong() * blockCount)), 10485760L, 262144000L);
                } catch (Exception unused) {
                }
                return new k9.f_2(maxSize, fileSystem, resolve);
            }
            case 8:
                return EventTracker.get(TrackedEvent.MAP_INIT2);
            case 9: {
                // Starts empty, so every failure path below still returns a usable, possibly empty
                // list rather than null.
                ArrayList arrayList = new ArrayList();
                FileUtils fileUtils = FileUtils.INSTANCE;
                byte[] data = fileUtils.readBytes(new File((File) StorageDirs.dataDir.getValue(), "_store_map_files.lb"), -1);
                if (data != null) {
                    // A missing file (null) or a file of four bytes or fewer is treated as having
                    // no entries. Four bytes could hold at most the header int, so there would be
                    // no count to read.
                    if (data.length <= 4) {
                        data = null;
                    }
                    if (data != null) {
                        try {
                            ByteArrayReader byteArrayReader = new ByteArrayReader(data);
                            // The first int acts as a format marker. Any other value leaves the
                            // list empty without an error, so files written in an unknown layout
                            // are silently skipped.
                            if (byteArrayReader.readInt() == 100001) {
                                int count = byteArrayReader.readInt();
                                // Reads exactly count objects in sequence. If the data runs out
                                // early or an object fails to parse, the exception goes to the
                                // catch below.
                                for (int i = 0; i < count; i++) {
                                    arrayList.add(ServiceHelpers.readObject(byteArrayReader, MapSourceInfo.class));
                                }
                            }
                        } catch (Exception e) {
                            LogCategory category = LogCategory.DEFAULT;
                            // Only logs when the category's minimum priority value is 6 or lower.
                            // A null global logger falls back to LoggerDefault.
                            if (category.minPriority.value <= 6) {
                                ILogger iLogger = Logger.logger;
                                (iLogger == null ? LoggerDefault.INSTANCE : iLogger)
                                        .logError(Logger.createTag(category, null), "maps - init, problem with loading", e);
                            }
                            // Drops any entries read before the failure, so callers get either the
                            // full list or an empty one, never a partial list.
                            arrayList.clear();
                        }
                    }
                }
                return arrayList;
            }
            case 10: {
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                // Decides whether the on-disk CRS database is replaced by a fresh copy from the
                // bundled asset before Room opens it.
                boolean refresh = false;
                File file = new File(Objects.requireNonNull(AppContext.getApp().getDir("various", 0)), "crs.db");
                // Debug builds always refresh. Release builds refresh only when the file is
                // missing, has zero length, or AppState reports that a refresh is required.
                if (!BuildInfo.isDebug()) {
                    if (!FileUtils.safeExistsOf(file) || file.length() == 0L || AppState.getInstance().isRefreshRequired()) {
                        refresh = true;
                    }
                } else {
                    refresh = true;
                }
                if (refresh) {
                    // The SQLite "-shm" and "-wal" side files are deleted together with the main
                    // file, so a new database file is never opened alongside leftover journal data
                    // from the old one.
                    FileUtils.deleteQuietly(file, true);
                    FileUtils.deleteQuietly(new File(Objects.requireNonNull(file.getParentFile()),
                            FragmentUtils.concatStrings(file.getName(), "-shm")), true);
                    FileUtils.deleteQuietly(new File(Objects.requireNonNull(file.getParentFile()),
                            FragmentUtils.concatStrings(file.getName(), "-wal")), true);
                    File parentFile = file.getParentFile();
                    String name = file.getName();
                    // Extracts the "various/crs.zip" asset into the same directory, under the same
                    // file name that Room is given below.
                    StreamCloser.unzipAsset(parentFile, "various/crs.zip", name);
                    LogCategory category = LogCategory.DEFAULT;
                    // Reports after the unzip whether the file now exists and how long it is. This
                    // makes a failed extraction visible in debug logs.
                    if (category.minPriority.value <= 3) {
                        ILogger iLogger = Logger.logger;
                        ILogger logger = iLogger == null ? defaultLogger : iLogger;
                        String tag = Logger.createTag(category, null);
                        boolean valid = FileUtils.safeExistsOf(file);
                        long length = file.length();
                        logger.logDebug(tag, "initDbFile(), file " + file + " exported, valid: " + valid + ", length: " + length);
                    }
                }
                // This category is also used by the post-build log check further down, so both
                // logs depend on the same priority threshold.
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger iLogger = Logger.logger;
                    ILogger logger = iLogger == null ? defaultLogger : iLogger;
                    String tag = Logger.createTag(category, null);
                    boolean valid = FileUtils.safeExistsOf(file);
                    long length = file.length();
                    logger.logInfo(tag,
                            "db, creating CRS database, refresh: " + refresh + ", valid: " + valid + ", file: " + file
                            + ", size: " + length);
                }
                // Opens the database at the absolute path of the extracted file, so Room uses that
                // file rather than a database in its default location.
                RoomDatabase.Builder builder = Room.databaseBuilder(AppContext.getApp(), CrsDatabase.class, file.getAbsolutePath());
                // Main-thread queries are permitted, so callers of this provider may query the CRS
                // DAO without switching threads.
                builder.allowMainThreadQueries();
                // TRUNCATE journal mode uses a rollback journal instead of write-ahead logging, so
                // no "-wal" file is created next to the database during normal use.
                builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
                CrsDatabase crsDatabase = (CrsDatabase) builder.build();
                if (category.minPriority.value <= 3) {
                    ILogger iLogger = Logger.logger;
                    ILogger logger = iLogger != null ? iLogger : defaultLogger;
                    String tag = Logger.createTag(category, null);
                    CrsDao dao = crsDatabase.getDao();
                    logger.logDebug(tag, "db " + crsDatabase + " created, dao: " + dao);
                }
                return crsDatabase;
            }
            case 11:
                // Looks up the projection string for SRID 3857 through the CRS database that
                // CrsUtils exposes.
                return CrsUtils.getCrsDatabase().getDao().getProjString(3857);
            case 12:
                return new org.sqlite.d_2();
            case 13: {
                AppContext.fallbackActivity.getClass();
                ServiceHelpers.getPrefs().getDialogs().getClass();
                CollectionsKt.toList(new ArrayList<>()).getClass();
                throw new ClassCastException();
            }
            case 14: {
                // Asks DirectoryManager for the "custom" directory under the configured directory
                // path. Only a usable result is prepared and returned.
                LocusFile directory = DirectoryManager.getDirectory(Prefs.get().getDirectoryPath(), "custom", true);
                if (LocusFileUtils.isUsable(directory)) {
                    LocusFileUtils.prepare(directory);
                } else {
                    // Falls back to the default directory path from Prefs. The fallback is
                    // returned without the prepare step.
                    directory = new LocusFile(Prefs.get().getDefaultDirectoryPath());
                }
                return directory;
            }
            case 15: {
                ServiceHelpers.getPrefs().getConfig();
                return 10;
            }
            case 16: {
                ProjectItemHelper helper = ServiceHelpers.getPrefs();
                // Combines the WGS84 projection string with the proj4 text of SRID 5179, and uses
                // the pair to fetch a cached value from the prefs helper.
                String projString = CrsUtils.getWgs84ProjString();
                CrsEntity entity = CrsUtils.getDatabase().getDao().findBySrid(5179);
                String proj4text = entity.proj4text;
                return helper.getCachedValue(projString, proj4text);
            }
            case 17: {
                HashMap hashMap = new HashMap();
                // Maps the string keys "7" to "14" onto eight characters.
                hashMap.put("7", "\uac00");
                hashMap.put("8", "\ub098");
                hashMap.put("9", "\ub2e4");
                hashMap.put("10", "\ub77c");
                hashMap.put("11", "\ub9c8");
                hashMap.put("12", "\ubc14");
                hashMap.put("13", "\uc0ac");
                hashMap.put("14", "\uc544");
                return hashMap;
            }
            case 18: {
                // Uses the same eight characters in the same order as kind 17, but the keys run
                // from "13" to "20", six higher. Key "13" appears in both maps with different
                // values.
                HashMap hashMap2 = new HashMap();
                hashMap2.put("13", "\uac00");
                hashMap2.put("14", "\ub098");
                hashMap2.put("15", "\ub2e4");
                hashMap2.put("16", "\ub77c");
                hashMap2.put("17", "\ub9c8");
                hashMap2.put("18", "\ubc14");
                hashMap2.put("19", "\uc0ac");
                hashMap2.put("20", "\uc544");
                return hashMap2;
            }
            case 19: {
                // Each call passes two numeric ids, each followed by its name. The ids rise from 1
                // to 72 but skip 16 and 68, so nothing is registered under those two numbers.
                Hashtable hashtable = new Hashtable();
                HtmlFormatter.putAttributePair(1, hashtable, "dogs", 2, "fee");
                HtmlFormatter.putAttributePair(3, hashtable, "rappelling", 4, "boat");
                HtmlFormatter.putAttributePair(5, hashtable, "scuba", 6, "kids");
                HtmlFormatter.putAttributePair(7, hashtable, "onehour", 8, "scenic");
                HtmlFormatter.putAttributePair(9, hashtable, "hiking", 10, "climbing");
                HtmlFormatter.putAttributePair(11, hashtable, "wading", 12, "swimming");
                HtmlFormatter.putAttributePair(13, hashtable, "available", 14, "night");
                HtmlFormatter.putAttributePair(15, hashtable, "winter", 17, "poisonoak");
                HtmlFormatter.putAttributePair(18, hashtable, "snakes", 19, "ticks");
                HtmlFormatter.putAttributePair(20, hashtable, "mine", 21, "cliff");
                HtmlFormatter.putAttributePair(22, hashtable, "hunting", 23, "danger");
                HtmlFormatter.putAttributePair(24, hashtable, "wheelchair", 25, "parking");
                HtmlFormatter.putAttributePair(26, hashtable, "public", 27, "water");
                HtmlFormatter.putAttributePair(28, hashtable, "restrooms", 29, "phone");
                HtmlFormatter.putAttributePair(30, hashtable, "picnic", 31, "camping");
                HtmlFormatter.putAttributePair(32, hashtable, "bicycles", 33, "motorcycles");
                HtmlFormatter.putAttributePair(34, hashtable, "quads", 35, "jeeps");
                HtmlFormatter.putAttributePair(36, hashtable, "snowmobiles", 37, "horses");
                HtmlFormatter.putAttributePair(38, hashtable, "campfires", 39, "thorn");
                HtmlFormatter.putAttributePair(40, hashtable, "stealth", 41, "stroller");
                HtmlFormatter.putAttributePair(42, hashtable, "firstaid", 43, "cow");
                HtmlFormatter.putAttributePair(44, hashtable, "flashlight", 45, "landf");
                HtmlFormatter.putAttributePair(46, hashtable, "rv", 47, "field_puzzle");
                HtmlFormatter.putAttributePair(48, hashtable, "UV", 49, "snowshoes");
                HtmlFormatter.putAttributePair(50, hashtable, "skiis", 51, "s-tool");
                HtmlFormatter.putAttributePair(52, hashtable, "nightcache", 53, "parkngrab");
                HtmlFormatter.putAttributePair(54, hashtable, "AbandonedBuilding", 55, "hike_short");
                HtmlFormatter.putAttributePair(56, hashtable, "hike_med", 57, "hike_long");
                HtmlFormatter.putAttributePair(58, hashtable, "fuel", 59, "food");
                HtmlFormatter.putAttributePair(60, hashtable, "wirelessbeacon", 61, "partnership");
                HtmlFormatter.putAttributePair(62, hashtable, "seasonal", 63, "touristOK");
                HtmlFormatter.putAttributePair(64, hashtable, "treeclimbing", 65, "frontyard");
                HtmlFormatter.putAttributePair(66, hashtable, "teamwork", 67, "geotour");
                HtmlFormatter.putAttributePair(69, hashtable, "bonus", 70, "power");
                HtmlFormatter.putAttributePair(71, hashtable, "challenge", 72, "checker");
                return hashtable;
            }
            case 20:
                // Registers adapters for UUID, Date and byte-array fields. The Date adapter is
                // given two patterns, with and without milliseconds, so both timestamp forms are
                // accepted.
                return JsonFactory.create(new Object[]{new UtilsJsonAco.MoshiAdapterUuid(),
                        new UtilsJsonAco.MoshiAdapterDate(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS",
                        "yyyy-MM-dd'T'HH:mm:ss"}, null), new UtilsJsonAco.MoshiAdapterByteArray()}, null, 6);
            case 21:
                return new NetworkStateCallback(new CallbackFactory(18));
            case 22:
                // On a device without Bluetooth, getDefaultAdapter returns null, and that null is
                // passed straight to the caller.
                return BluetoothAdapter.getDefaultAdapter();
            case 23: {
                // Shows a warning toast with the data-loss message as a side effect. Unit is
                // returned so the provider still satisfies Function0.
                String string = ResourceUtils.getString(R.string.file_manager_cancel_task_data_loss);
                ToastDuration duration = ToastDuration.MEDIUM;
                ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                toastPresenter.text = string;
                toastPresenter.show(0L);
                return Unit.INSTANCE;
            }
            case 24: {
                // The logger database lives at a fixed relative path under the app data directory.
                File file = new File(AppContext.getApp().getDataDirectory(), "data/database/logger.db");
                RoomDatabase.Builder builder = Room.databaseBuilder(AppContext.getApp(), LoggerHardwareDatabase.class, file.getAbsolutePath());
                // Unlike the CRS database, no journal mode is set here, so Room's default journal
                // mode applies.
                builder.allowMainThreadQueries();
                LoggerHardwareDatabase loggerHardwareDatabase = (LoggerHardwareDatabase) builder.build();
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger iLogger = Logger.logger;
                    ILogger logger = iLogger == null ? LoggerDefault.INSTANCE : iLogger;
                    String tag = Logger.createTag(category, null);
                    LoggerDao dao = loggerHardwareDatabase.getDao();
                    logger.logDebug(tag, "db " + loggerHardwareDatabase + " created, dao: " + dao);
                }
                return loggerHardwareDatabase;
            }
            case 25:
                return new KortforsyningenTokenProvider(86400000L);
            case 26:
                return new ArcGisTokenProvider(3600000L);
            case 27:
                // Returns a newly built array on each call. Its order is the order callers see.
                // Three entries are the shared SPHERE, AIRY and WGS84 constants, and every other
                // entry is a new Ellipsoid.
                return new Ellipsoid[]{Ellipsoid.SPHERE, new Ellipsoid("MERIT", 6378137.00, 0.00, 298.257, "MERIT 1983"), new Ellipsoid("SGS85", 6378136.00, 0.00, 298.257, "Soviet Geodetic System 85"), new Ellipsoid("GRS80", 6378137.00, 0.00, 298.257222101, "GRS 1980 (IUGG, 1980)"), new Ellipsoid("IAU76", 6378140.00, 0.00, 298.257, "IAU 1976"), Ellipsoid.AIRY, new Ellipsoid("APL4.9", 6378137.00, 0.00, 298.25, "Appl. Physics. 1965"), new Ellipsoid("NWL9D", 6378145.00, 298.25, 0.00, "Naval Weapons Lab., 1965"), new Ellipsoid("mod_airy", 6377340.189, 6356034.446, 0.0, "Modified Airy"), new Ellipsoid("andrae", 6377104.43, 300.0, 0.0, "Andrae 1876 (Den., Iclnd.)"), new Ellipsoid("aust_SA", 6378160.00, 0.00, 298.25, "Australian Natl & S. Amer. 1969"), new Ellipsoid("GRS67", 6378160.00, 0.00, 298.2471674270, "GRS 67 (IUGG 1967)"), new Ellipsoid("bessel", 6377397.155, 0.00, 299.1528128, "Bessel 1841"), new Ellipsoid("bess_nam", 6377483.865, 0.00, 299.1528128, "Bessel 1841 (Namibia)"), new Ellipsoid("clrk66", 6378206.4, 6356583.8, 0.0, "Clarke 1866"), new Ellipsoid("clrk80", 6378249.145, 0.00, 293.4663, "Clarke 1880 mod."), new Ellipsoid("CPM", 6375738.7, 0.00, 334.29, "Comm. des Poids et Mesures 1799"), new Ellipsoid("delmbr", 6376428., 0.00, 311.5, "Delambre 1810 (Belgium)"), new Ellipsoid("engelis", 6378136.05, 0.00, 298.2566, "Engelis 1985"), new Ellipsoid("evrst30", 6377276.345, 0.00, 300.8017, "Everest 1830"), new Ellipsoid("evrst48", 6377304.063, 0.00, 300.8017, "Everest 1948"), new Ellipsoid("evrst56", 6377301.243, 0.00, 300.8017, "Everest 1956"), new Ellipsoid("evrst69", 6377295.664, 0.00, 300.8017, "Everest 1969"), new Ellipsoid("evrstSS", 6377298.556, 0.00, 300.8017, "Everest (Sabah & Sarawak)"), new Ellipsoid("fschr60", 6378166.00, 0.00, 298.3, "Fischer (Mercury Datum) 1960"), new Ellipsoid("fschr60m", 6378155.00, 0.00, 298.3, "Modified Fischer 1960"), new Ellipsoid("fschr68", 6378150.00, 0.00, 298.3, "Fischer 1968"), new Ellipsoid("helmert", 6378200.00, 0.00, 298.3, "Helmert 1906"), new Ellipsoid("hough", 6378270.00, 0.00, 297.00, "Hough"), new Ellipsoid("intl", 6378388.00, 0.00, 297.00, "International 1909 (Hayford)"), new Ellipsoid("krass", 6378245.00, 298.3, 0.0, "Krassovsky, 1942"), new Ellipsoid("kaula", 6378163.00, 0.00, 298.24, "Kaula 1961"), new Ellipsoid("lerch", 6378139.00, 0.00, 298.257, "Lerch 1979"), new Ellipsoid("mprts", 6397300.00, 0.00, 191.00, "Maupertius 1738"), new Ellipsoid("new_intl", 6378157.5, 6356772.2, 0.0, "New International 1967"), new Ellipsoid("plessis", 6376523., 6355863., 0.0, "Plessis 1817 France)"), new Ellipsoid("SEasia", 6378155.0, 6356773.3205, 0.0, "Southeast Asia"), new Ellipsoid("walbeck", 6376896.0, 6355834.8467, 0.0, "Walbeck"), new Ellipsoid("WGS60", 6378165.00, 0.00, 298.3, "WGS 60"), new Ellipsoid("WGS66", 6378145.00, 0.00, 298.25, "WGS 66"), new Ellipsoid("WGS72", 6378135.00, 0.00, 298.26, "WGS 72"), Ellipsoid.WGS84, new Ellipsoid("NAD27", 6378249.145, 0.00, 293.4663, "NAD27: Clarke 1880 mod."), new Ellipsoid("NAD83", 6378137.00, 0.00, 298.257222101, "NAD83: GRS 1980 (IUGG, 1980)")};
            case 28:
                try {
                    // Without a class loader, windowProvider stays null and the branch returns
                    // null.
                    ClassLoader classLoader = n8.g_2.class.getClassLoader();
                    n8.e_2 windowProvider = null;
                    if (classLoader != null) {
                        // Both the provider and the adapter are built from the same class loader.
                        windowProvider = new n8.e_2(classLoader, new d60.d_2(classLoader, 1));
                    }
                    if (windowProvider != null) {
                        WindowLayoutComponent component = windowProvider.a();
                        if (component != null) {
                            d60.d_2 adapter = new d60.d_2(classLoader, 1);
                            // pick the implementation matching the extensions vendor API level
                            int apiLevel = l8.e_2.a();
                            // Checks run from the highest level down, so the newest matching
                            // implementation wins. For example, level 7 fails the ">= 9" check and
                            // passes ">= 6", so p8.e_2 is returned.
                            if (apiLevel >= 9) {
                                return new p8.f_2(component, adapter);
                            }
                            if (apiLevel >= 6) {
                                return new p8.e_2(component, adapter);
                            }
                            if (apiLevel >= 2) {
                                return new p8.d_2(component, adapter);
                            }
                            // Level 1 has its own implementation. Any level below 1 gets p8.a_2,
                            // which is built without the component or the adapter.
                            return apiLevel == 1 ? new p8.c_2(component, adapter) : new p8.a_2();
                        }
                    }
                } catch (Throwable unused) {
                }
                // Reached when there is no class loader, no provider or no layout component, or
                // when anything above throws. The empty catch handles Throwable, so even linkage
                // errors end here.
                return null;
            default:
                // Any unlisted kind, including negative values, does nothing and returns Unit.
                return Unit.INSTANCE;
        }
    }

    /**
     * The caller picks the branch. Values outside 0–28 fall to the default branch.
     */
    public DefaultProvider(int i) {
        this.kind = i;
    }
}
