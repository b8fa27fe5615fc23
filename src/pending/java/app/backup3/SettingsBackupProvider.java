/*
 * Saves the app's shared preferences and a fixed list of configuration files into a backup zip,
 * and restores them. backupEntry serialises each non-excluded preference as a record made of an
 * int type tag, the key and the value. These records follow a leading record that carries this
 * device's Android id and end with tag 100. The result is stored as one entry, after which each
 * config file is copied. restoreEntry clears non-excluded keys and replays the records, skipping
 * collectPrefKeys keys when the stored id differs; any other entry is restored only if it names a
 * listed config file.
 */
package app.backup3;

import android.content.Context;
import android.content.SharedPreferences;

import app.backup.BackupProgressCallback;
import app.backup.BackupSizeCounter;

import app.backup2.BackupCategory;
import app.backup2.BackupMode;
import app.backup2.BackupTask;
import app.backup2.FileAnalysisContent;

import app.common.AppContext;
import app.common.ResourceStrings;

import app.crypto.UserCipher;

import app.limits.StreamCopier;

import app.location3.FileUtils;

import prefs.PathLayer;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.services.Type;
import com.dradenia.locus.settings.SettingsKeys;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.toast.ToastUtils;

import app.io.StreamCloser;

import app.parse.ValueParser;
import kotlin.text.StringsKt;

public final class SettingsBackupProvider extends BackupTask {

    public final long totalSize;
    public final BackupMode[] modes;
    public final BackupCategory category;
    /**
     * Zip entry name for the serialised preferences; backup, matching and restore all compare
     * against this value.
     */
    public final String settingsEntryName;
    /**
     * Config file paths relative to the directory passed in, copied with the preferences and
     * deleted by onFileChanged.
     */
    public final String[] configFiles;

    public SettingsBackupProvider() {
        totalSize = 1;
        modes = new BackupMode[]{
                BackupMode.USER,
                BackupMode.MIGRATE
        };
        category = BackupCategory.SETTINGS;
        settingsEntryName = "_various/settings";
        configFiles = new String[]{
                "data/config/config.db",
                "data/config/wms_maps.lb",
                "data/config/wmts_maps.lb",
                "data/config/wfs_maps.lb",
                "config_projections.cfg",
                "data/config/ntrip.db"
        };
    }

    @Override
    public final boolean backupEntry(ZipOutputStream zipOutputStream, File obj, BackupProgressCallback backupProgressCallback) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] byteArray;
        Context context = AppContext.getUiContext();
        int settingsInit = SettingsKeys.INIT;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // The first record reuses string tag 0 under a reserved key to carry this device's
            // Android id. restoreEntry compares that id with its own to decide whether
            // device-specific keys may be restored.
            dataOutputStream.writeInt(0);
            dataOutputStream.writeUTF("KEY_S_TEMP_LAST_USED_MAP_ID");
            dataOutputStream.writeUTF(UserCipher.getAndroidId());
            // Mode 0 opens the app's named preference file privately, and getAll returns a map of
            // every stored key.
            Map<String, ?> all = context.getSharedPreferences(PathLayer.getPreferencesName(context), 0).getAll();
            for (String str : all.keySet()) {
                Object value = all.get(str);
                // Excluded keys write nothing. Otherwise the tag follows the value type: 0 String,
                // 1 Boolean, 2 Integer, 4 Float, 5 Long. restoreEntry reads each value back with
                // the matching DataInputStream call, so both tables must stay in step.
                if (!SettingsKeys.isNotExcludedKey(str)) {
                    continue;
                } else if (value instanceof String) {
                    dataOutputStream.writeInt(0);
                    dataOutputStream.writeUTF(str);
                    dataOutputStream.writeUTF(String.valueOf(value));
                } else if (value instanceof Boolean) {
                    dataOutputStream.writeInt(1);
                    dataOutputStream.writeUTF(str);
                    dataOutputStream.writeBoolean(((Boolean) value).booleanValue());
                } else if (value instanceof Integer) {
                    dataOutputStream.writeInt(2);
                    dataOutputStream.writeUTF(str);
                    // Numbers pass through ValueParser with a zero default; for example, an
                    // Integer 7 is written as tag 2, the key, then the four bytes of 7.
                    dataOutputStream.writeInt(ValueParser.toIntOrDefault(0, value));
                } else if (value instanceof Float) {
                    dataOutputStream.writeInt(4);
                    dataOutputStream.writeUTF(str);
                    dataOutputStream.writeFloat(ValueParser.toFloatOrZero(value));
                } else if (value instanceof Long) {
                    dataOutputStream.writeInt(5);
                    dataOutputStream.writeUTF(str);
                    dataOutputStream.writeLong(ValueParser.toLongOrDefault(value, 0L));
                } else {
                    // Values of any other type, such as a string set, are only logged, so no
                    // partial record enters the stream.
                    Logger.logWarning("getPreferences(), unknown value type:" + value + " for key:" + str);
                }
            }
            // Tag 100 ends the record list, and restoreEntry stops reading when it meets it.
            dataOutputStream.writeInt(100);
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.logError(e, "getPreferences()");
            byteArray = null;
        } finally {
            if (byteArrayOutputStream != null) {
                StreamCloser.closeQuietly(byteArrayOutputStream);
            }
            if (dataOutputStream != null) {
                StreamCloser.closeQuietly(dataOutputStream);
            }
        }

        boolean isEmpty = false;

        // A null or empty payload writes neither the preferences entry nor the config files, and
        // the method returns false.
        if (byteArray != null) {
            if (byteArray.length != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (isEmpty != true) {
                LogCategory logCategory = LogCategory.DEFAULT;
                // The debug line is emitted only when the default category's minimum priority
                // value is 3 or lower; a null global logger falls back to LoggerDefault.
                if (logCategory.minPriority.value <= 3) {
                    ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(com.dradenia.kmp.logger.Logger.buildTag(logCategory, null), "backupItem, backup settings");
                }
                // The preferences go in first, under settingsEntryName, and then each listed
                // config file is added through backupFile2 relative to obj.
                zipOutputStream.putNextEntry(new ZipEntry(this.settingsEntryName));
                zipOutputStream.write(byteArray);
                zipOutputStream.closeEntry();
                Iterator it = listConfigFiles(obj).iterator();
                while (it.hasNext()) {
                    BackupTask.backupFile2(zipOutputStream, obj, (String) it.next(), backupProgressCallback);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean matchesContent(FileAnalysisContent fileAnalysisContent) {
        Iterable files = fileAnalysisContent.files;
        String entryName = this.settingsEntryName;
        // Returns true at the first listed file for which q50.c_2.t(name, settingsEntryName)
        // holds; an empty list or no match gives false.
        Iterator iterator = files.iterator();
        Object match = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String name = (String) iterator.next();
            boolean matches = q50.c_2.t(name, entryName);
            if (matches) {
                match = name;
                break;
            }
        }
        if (match == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final Long getFileSize(File file) {
        // Reports the constant 1048576 bytes, whatever the directory holds.
        return new Long(1048576L);
    }

    @Override
    public final long getTotalSize() {
        return this.totalSize;
    }

    @Override
    public final BackupCategory getCategory() {
        return this.category;
    }

    @Override
    public final BackupMode[] getModes() {
        return this.modes;
    }

    @Override
    public final String getDescription() {
        return ResourceStrings.getString(R.string.settings);
    }

    @Override
    public final String getLabel() {
        // The label is built from the settings title, the WMS and WMTS type titles and an ellipsis
        // character, passed as an array to t40.l_2.z0 together with null arguments and 63.
        return t40.l_2.z0(new String[]{
                ResourceStrings.getString(R.string.settings),
                Type.WMS.getTitle(),
                Type.WMTS.getTitle(),
                "\u2026"
        }, null, null, null, null, 63);
    }

    @Override
    public final boolean restoreEntry(InputStream inputStream, File file, String str, BackupSizeCounter backupSizeCounter) {
        boolean result = false;
        // Only the preferences entry is decoded here; every other name is checked against the
        // config file list below.
        if (str.equals(this.settingsEntryName)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataInputStream dataInputStream = null;
            // The whole entry is buffered in memory first, so an empty payload is detected before
            // any preference is touched.
            StreamCopier.copy(inputStream, byteArrayOutputStream, null);

            byte[] array = byteArrayOutputStream.toByteArray();
            int settingsInit = SettingsKeys.INIT;
            // An empty payload shows an unsuccessful-process toast but still leads to a true
            // result, so the entry counts as handled.
            if (array == null || array.length == 0) {
                ToastUtils.INSTANCE.showProcessUnsuccessful();
            } else {
                String androidId = UserCipher.getAndroidId();
                Context context = AppContext.getApp();
                // Writes go through one editor on the preference file that PathLayer names for the
                // app context, and the same editor later receives the restored values.
                SharedPreferences prefs = context.getSharedPreferences(PathLayer.getPreferencesName(context), 0);
                SharedPreferences.Editor edit = prefs.edit();

                // remove existing values
                Context fallbackContext = AppContext.fallbackActivity;
                // The key set to clear is read through the fallback activity's context, while the
                // removals are queued on the app context's editor; excluded keys stay untouched.
                SharedPreferences appPreferences = fallbackContext.getSharedPreferences(PathLayer.getPreferencesName(fallbackContext), 0);
                Map<String, ?> currentAppPreferences = appPreferences.getAll();
                Set<String> keys = currentAppPreferences.keySet();
                for (String key : keys) {
                    if (SettingsKeys.isNotExcludedKey(key)) {
                        edit.remove(key);
                    }
                }
                // Removals are committed before parsing starts. If parsing fails part way, the
                // non-excluded keys are already gone, and only the records read up to that point
                // are committed afterwards.
                edit.commit();

                // restore preferences
                try {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
                    dataInputStream = new DataInputStream(byteArrayInputStream);
                    boolean sameDevice = false;
                    // Loops until tag 100. A stream that ends without it makes readInt throw
                    // EOFException, which the catch below logs.
                    while (true) {
                        int readInt = dataInputStream.readInt();
                        if (readInt == 100) {
                            break;
                        }
                        String readUTF = dataInputStream.readUTF();
                        // sameDevice starts false and is set here, so the result applies to every
                        // later record; backupEntry always writes this record first.
                        if (readUTF.equals("KEY_S_TEMP_LAST_USED_MAP_ID")) {
                            String storedId = dataInputStream.readUTF();
                            sameDevice = storedId.equals(androidId);
                            Logger.logWarning("restorePreferences(), same device: " + sameDevice + " ( " + androidId + " vs " + storedId + " )");
                        } else {
                            boolean restored = SettingsKeys.isNotExcludedKey(readUTF);
                            // on another device, keys listed by collectPrefKeys() are not restored
                            if (restored && !sameDevice) {
                                // The comparison ignores case, so a stored key that differs from a
                                // collectPrefKeys entry only in letter case is still skipped.
                                for (String key : SettingsKeys.collectPrefKeys()) {
                                    if (key.equalsIgnoreCase(readUTF)) {
                                        restored = false;
                                        break;
                                    }
                                }
                            }
                            // Each value is read even when it will not be restored, which keeps
                            // the stream positioned at the next tag.
                            if (readInt == 0) {
                                String readUTF2 = dataInputStream.readUTF();
                                if (restored) {
                                    edit.putString(readUTF, readUTF2);
                                }
                            } else if (readInt == 1) {
                                boolean readBoolean = dataInputStream.readBoolean();
                                if (restored) {
                                    edit.putBoolean(readUTF, readBoolean);
                                }
                            } else if (readInt == 2) {
                                int readInt2 = dataInputStream.readInt();
                                if (restored) {
                                    edit.putInt(readUTF, readInt2);
                                }
                            } else if (readInt != 4) {
                                if (readInt == 5) {
                                    long readLong = dataInputStream.readLong();
                                    if (restored) {
                                        edit.putLong(readUTF, readLong);
                                    }
                                }
                            } else {
                                float readFloat = dataInputStream.readFloat();
                                if (restored) {
                                    edit.putFloat(readUTF, readFloat);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // After a logged error the loop is over, and any puts made before it are still
                    // committed below.
                    Logger.logError(e, "restorePreferences()");
                    if (dataInputStream != null) {
                        StreamCloser.closeQuietly(dataInputStream);
                    }
                }
                edit.commit();

            }
            // Any settings entry, even an empty one, reports success.
            result = true;
        } else {
            // Any other entry is restored only if its name equals, ignoring case, one of the
            // listed config paths, and it is then written to that name under file. Otherwise false
            // tells the caller that this provider did not take it.
            Iterator iterator = listConfigFiles(file).iterator();
            boolean found = false;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (!StringsKt.equals((String) iterator.next(), str, true)) {
                    continue;
                }
                found = true;
                break;
            }
            if (found) {
                BackupTask.restoreFile(inputStream, new File(file, str), backupSizeCounter);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final void onFileChanged(File file) {
        // Deletes each listed config file under the given directory through
        // FileUtils.deleteQuietly, passing true.
        Iterator iterator = this.listConfigFiles(file).iterator();
        while (iterator.hasNext()) {
            FileUtils instance = FileUtils.instance;
            FileUtils.deleteQuietly(new File(file, (String) iterator.next()), true);
        }
    }

    /**
     * Returns one path for each configFiles element, in the same order, resolved against file.
     */
    public final ArrayList listConfigFiles(File file) {
        String[] storedValue = this.configFiles;
        ArrayList list = new ArrayList<>(storedValue.length);
        int i = 0;
        while (true) {
            if (i >= storedValue.length) {
                break;
            }
            String path = storedValue[i];
            /*
             * absolute paths inside the directory are turned into paths relative to it
             */
            String absolutePath = file.getAbsolutePath();
            // With the relative paths set in the constructor this test fails, because
            // data/config/config.db, for example, does not begin with any directory's absolute
            // path; each path is therefore added unchanged.
            if (StringsKt.startsWith(path, absolutePath, false)) {
                path = d50.l_2.n0(new File(path), file);
            }
            list.add(path);
            i = i + 1;
        }
        return list;
    }
}
