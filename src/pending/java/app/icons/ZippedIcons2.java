/*
 * Opens a zip archive of icons and, at construction, records every entry plus the subset whose
 * names look like images. Later calls read from the open archive by name, ignoring case: the
 * info.xml bytes, decoded bitmaps, icon names by position, and the icon count. When the file is
 * missing, a warning is logged and a toast is shown only the first time each absolute path is
 * seen, tracked in the shared static missingFiles list. In that case the archive and the lists
 * stay null. The index is built lazily on the first getIndex call, and close releases the archive.
 */
package app.icons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;

import app.bluetooth.DispatchFunction;
import app.common.ResourceStrings;
import app.coordinate.IndexInfo;
import app.coordinate.ItemSerializer;
import app.coordinate.ServiceHelpers;
import app.coordinate.ValueMap;
import app.io.StreamCloser;
import app.location3.FileExtensions;
import app.limits.StreamCopier;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Lazy;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

/**
 * Class for work with zip files which contains some icons.
 */
public final class ZippedIcons2 {

    public static WeakReference weakRef;

    public final File file;
    public final Lazy lazyIndex;
    /**
     * Null when the file was missing or could not be opened.
     */
    public ZipFile zipFile;
    /**
     * Every entry in archive order; openStream searches this list, so non-image files such as
     * info.xml stay reachable.
     */
    public ArrayList<ZipEntry> allEntries;
    /**
     * Image entries only; getIconName positions refer to this order.
     */
    public ArrayList<ZipEntry> iconEntries;

    public ZippedIcons2(File srcFile) {
        ToastDuration duration = ToastDuration.MEDIUM;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        this.file = srcFile;
        // index of the archive, loaded on first access
        lazyIndex = LazyKt.lazy(new DispatchFunction(this, 26));

        try {
            if (!srcFile.exists()) {
                // A second instance for the same missing path returns silently, so the user sees
                // the toast only once per path.
                if (!missingFiles.contains(srcFile.getAbsolutePath())) {
                    // Created only so the log entry carries a stack trace; it is never thrown.
                    Exception ex = new Exception();
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        (logger == null ? defaultLogger : logger).logWarning(Logger.buildTag(category, null),
                                "ZippedIcons(" + srcFile.getAbsolutePath() + "), file is missing", ex);
                    }
                    missingFiles.add(srcFile.getAbsolutePath());
                    String message = ResourceStrings.getString(R.string.unable_to_find_custom_icon, srcFile.getAbsolutePath());
                    ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                    toast.text = message;
                    toast.show(0L);
                    return;
                }
                return;
            }
            // open the archive for reading only
            zipFile = new ZipFile(srcFile, 1);
            // Created only after the archive opens, so if opening throws, both lists stay null and
            // getIconCount reports 0.
            allEntries = new ArrayList<>();
            iconEntries = new ArrayList<>();

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                allEntries.add(entry);
                if (FileExtensions.isImageUrl(entry.getName())) {
                    iconEntries.add(entry);
                }
            }
        } catch (IllegalArgumentException e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "ZippedIcons()", e);
            }
            SpannableStringBuilder message = ServiceHelpers.errF(11209, "ZippedIcons",
                    "Zip file '" + srcFile.getName() + "' cannot be loaded, filenames probably not in UTF-8");
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
            toast.text = message;
            toast.show(0L);
        } catch (IOException e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "ZippedIcons()", e);
            }
        }
    }

    /**
     * Shared by all instances for the life of the process; each absolute path is added once.
     */
    public static final ArrayList missingFiles = new ArrayList();

    /**
     * Streams requested after closing fail inside openStream, where the exception is caught and
     * null is returned.
     */
    public final void close() {
        ZipFile zipFile = this.zipFile;
        if (zipFile != null) {
            StreamCloser.closeQuietly(zipFile);
        }
    }

    /**
     * Read the info.xml file from the archive.
     *
     * @return byte array containing XML file or null in case of any error.
     */
    public final byte[] readInfoXml() {
        // openStream compares names ignoring case, so an entry named "INFO.XML" also matches.
        InputStream inputStream = openStream("info.xml".toLowerCase(Locale.ROOT));
        if (inputStream == null) return null;
        try {
            return StreamCopier.readBytes(0, inputStream);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "getData(info.xml)", e);
            }
            return null;
        } finally {
            // Runs on success and on failure, so the entry stream is always closed here.
            StreamCloser.closeQuietly(inputStream);
        }
    }

    /**
     * Load icon by specified icon name.
     *
     * @param name icon name
     * @return specified icon or null in case of any error.
     */
    public final Bitmap getIcon3(String name) {
        InputStream inputStream = openStream(name.toLowerCase(Locale.ROOT));
        if (inputStream == null) return null;
        try {
            // Returns null rather than throwing when the data is not a decodable image.
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "getIcon(" + name + ")", e);
            }
            return null;
        } finally {
            StreamCloser.closeQuietly(inputStream);
        }
    }

    /**
     * Get name of icon at specific position.
     *
     * @param index position of icon
     * @return name of icon with extension
     */
    public final String getIconName(int index) {
        // Valid indexes run from 0 to getIconCount() - 1; anything else throws.
        return this.iconEntries.get(index).getName();
    }

    /**
     * @return Number of icons in the archive.
     */
    public final int getIconCount() {
        ArrayList<ZipEntry> arrayList = this.iconEntries;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public final ItemSerializer getIndex() {
        // The first call builds the index; later calls return the same object.
        return (ItemSerializer) lazyIndex.getValue();
    }

    public final String getSourceName() {
        // Prefers the name from the index, then the archive path, then "" when the archive never
        // opened.
        ValueMap item = getIndex().item;
        if (item != null) {
            IndexInfo info = (IndexInfo) item.value;
            if (info != null) {
                return info.getName();
            }
        }
        String name = this.zipFile != null ? this.zipFile.getName() : null;
        return name == null ? "" : name;
    }

    public final InputStream openStream(String name) {
        // The loop matches "Icons/Tree.PNG" against "icons/tree.png", and the first of several
        // matching entries wins. The caller owns the returned stream and must close it.
        String lowerName = name.toLowerCase(Locale.ROOT);
        try {
            int size = allEntries.size();
            for (int i = 0; i < size; i++) {
                if (StringsKt.equals(allEntries.get(i).getName(), lowerName, true)) {
                    return zipFile.getInputStream(allEntries.get(i));
                }
            }
            return null;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "getStream(" + name + ")", e);
            }
            return null;
        }
    }
}
