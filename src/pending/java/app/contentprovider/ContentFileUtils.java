/*
 * Copies the content behind a content-provider Uri into a temporary file and reads provider
 * metadata for it. getFileFromContentProvider first asks getItemMetadata for a name and MIME type;
 * these are built by getDisplayName, getMimeType and getString from the first cursor row. It then
 * derives a file name with an extension and copies the stream into the TEMP directory. For images,
 * it fills a missing EXIF capture time from the provider's datetaken column. Failures are logged
 * and turned into null results, and a matching SecurityException can launch an
 * ExternalStorageWarning guarded by accessWarned. Cursors and streams opened here are closed in
 * finally blocks.
 */
package app.contentprovider;


import kotlin.text.StringsKt;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import app.system.BuildFlags;
import app.common.AppContext;
import app.dialog.SidePanelActivity;
import app.io.StreamCloser;
import app.lifecycle.FragmentHelper;
import app.location3.FileUtils;
import app.limits.MimeGroup;
import app.parse.ValueParser;
import app.text.StringUtils;
import app.util5.AppHelper;
import app.util5.AppUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import forms.FormScopes;

import media.exif.ExifMetadata;

import java.io.File;
import java.io.InputStream;

public abstract class ContentFileUtils {
    /**
     * Set to true when the access warning is launched; while it is true, later SecurityExceptions
     * are only logged and show no warning.
     */
    public static boolean accessWarned;

    /**
     * Any exception from close is logged when the category's minimum priority is at most 6 and
     * never reaches the caller.
     */
    public static final void closeQuietly(Cursor cursor) {
        try {
            cursor.close();
            return;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "closeQuietly()", e);
            }
        }
    }

    /**
     * Reads a column as trimmed text. A missing column (index -1) or a blank value yields ""
     * rather than null, so callers only need to test for emptiness.
     */
    public static String getString(Cursor cursor, String key) {
        // The bare getClass call is a null check: a null cursor throws NullPointerException here.
        cursor.getClass();
        int index = cursor.getColumnIndex(key);
        if (index >= 0) {
            String value = cursor.getString(index);
            if (AppHelper.isNotBlankText(value)) {
                return StringsKt.trim(value).toString();
            }
        }
        return "";
    }

    public static File getFileFromContentProvider(ContextWrapper receiver, Uri contentProviderUri, String mimeType) {
        String newMimeType = mimeType;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        receiver.getClass();
        contentProviderUri.getClass();
        Cursor cursor = null;
        InputStream inputStream = null;
        try {
            ContentProviderItem metadata = getItemMetadata(receiver, contentProviderUri);
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                        "getFileFromContentProvider(" + receiver + ", " + contentProviderUri + ", " + mimeType
                        + "), metadata: " + metadata);
            }
            // A null result means the metadata query threw; an empty result still carries a blank
            // name and type, and processing continues.
            if (metadata == null) {
                return null;
            }
            String name = metadata.name;
            boolean missingExtension;
            // A blank name is replaced by the current time in milliseconds, an all-digit name, and
            // is always treated as lacking an extension.
            if (!AppHelper.isNotBlank(name)) {
                name = String.valueOf(System.currentTimeMillis());
                missingExtension = true;
            } else {
                missingExtension = FileUtils.getExtension(name).length() == 0;
            }
            if (missingExtension) {
                // without a given mime type, fall back to the one reported by the provider
                if (mimeType == null || mimeType.length() == 0) {
                    newMimeType = metadata.mimeType;
                }
                // For example, the name photo with MIME type image/jpeg becomes photo.jpeg when
                // FileUtils reports no extension for the type, because getFileName then takes the
                // text after the last slash.
                name = name + "." + getFileName(newMimeType);
            }
            String tempPath = CacheFileHelper.getDirectory(DirType.TEMP).getAbsolutePath();
            tempPath.getClass();
            File file = new File(FileUtils.filePath(tempPath, FileUtils.getBaseName(name), FileUtils.getExtension(name), false));
            // Any file already at this path is deleted first, so the copy starts with no existing
            // file.
            FileUtils.deleteQuietly(file, true);
            inputStream = receiver.getContentResolver().openInputStream(contentProviderUri);
            // openInputStream can return null. getClass turns that into an exception, which the
            // catch below turns into a null result.
            inputStream.getClass();
            FileUtils.copyStreamToFile(inputStream, file, false);
            String absolutePath = file.getAbsolutePath();
            absolutePath.getClass();
            // Only files whose path maps to the IMAGE MIME group get EXIF handling. A missing EXIF
            // block is replaced by an empty one, so the write below still happens.
            if (app.media.AppUtils.isMimeTypeInGroup(absolutePath, MimeGroup.IMAGE)) {
                ExifMetadata exif = AppUtils.getMetadata(file);
                if (exif == null) {
                    exif = new ExifMetadata();
                }
                // take the capture time from the provider if the image itself has none
                if (exif.time == 0L) {
                    // This second query is stored in the outer cursor variable, so the finally
                    // block closes it even if later steps throw.
                    cursor = receiver.getContentResolver().query(contentProviderUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // A missing or unparsable datetaken value gives 0, which leaves the EXIF
                        // time unchanged.
                        long dateTaken = ValueParser.toLongOrDefault(getString(cursor, "datetaken"), 0L);
                        if (dateTaken > 0L) {
                            exif.time = dateTaken;
                        }
                    }
                }
                AppUtils.writeExifMetadata(file, exif);
            }
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                        "getFileFromContentProvider(" + receiver + ", " + contentProviderUri + ", " + mimeType
                        + "), return " + file);
            }
            return file;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null),
                        "getFileFromContentProvider(" + receiver + ", " + contentProviderUri + ", " + newMimeType + ")", e);
            }
            // Only a SecurityException whose message exactly equals the app package name plus "
            // has no access to " plus the Uri can trigger the warning. It also requires
            // BuildFlags.enabled to be set and accessWarned to be false.
            if (e instanceof SecurityException) {
                String message = e.getMessage();
                if (message != null && message.equals(AppContext.getApp().getPackageName() + " has no access to " + contentProviderUri)
                        && BuildFlags.enabled && !accessWarned) {
                    SidePanelActivity activity = AppContext.currentActivity;
                    if (activity != null) {
                        // A current activity that FragmentHelper reports as not attached is
                        // dropped, so no warning is launched on it.
                        if (!FragmentHelper.isAttached(activity)) {
                            activity = null;
                        }
                        if (activity != null) {
                            // The flag is set before launching, so later matching failures skip
                            // the warning.
                            accessWarned = true;
                            // Mode 0 of ExternalStorageWarning shows the info dialog, and it is
                            // started through FormScopes.launchIO.
                            FormScopes.launchIO(new ExternalStorageWarning(activity, null, 0));
                        }
                    }
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                StreamCloser.close(cursor);
            }
            if (inputStream != null) {
                StreamCloser.close(inputStream);
            }
        }
    }

    /**
     * Given a path or MIME type, returns FileUtils' extension when it is non-blank, otherwise the
     * text after the last slash, otherwise "". For example, text/plain with no reported extension
     * gives plain.
     */
    public static String getFileName(String path) {
        FileUtils fileUtils = FileUtils.INSTANCE;
        String extension = FileUtils.getExtension(path == null ? "" : path);
        if (AppHelper.isNotBlank(extension)) {
            return extension;
        }
        path.getClass();
        // The search runs backward from the last index, and index++ skips the slash itself.
        int index = StringsKt.lastIndexOf(path, "/", StringsKt.getLastIndex(path), false);
        if (index >= 0) {
            index++;
            return path.substring(index);
        }
        return "";
    }

    /**
     * Same as {@link #getItemMetadata}.
     */
    public static ContentProviderItem getItemMetadata2(Context receiver, Uri contentProviderUri) {
        return getItemMetadata(receiver, contentProviderUri);
    }

    /**
     * Same as {@link #getFileFromContentProvider}.
     */
    public static File copyToTempFile(ContextWrapper receiver, Uri contentProviderUri, String mimeType) {
        return getFileFromContentProvider(receiver, contentProviderUri, mimeType);
    }

    /**
     * The result has three cases: null when the query throws, a blank name and type when the
     * cursor is null or has no rows, and otherwise the values from the first row.
     */
    public static ContentProviderItem getItemMetadata(Context receiver, Uri contentProviderUri) {
        receiver.getClass();
        contentProviderUri.getClass();
        Cursor cursor = null;
        try {
            cursor = receiver.getContentResolver().query(contentProviderUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return new ContentProviderItem(contentProviderUri, getDisplayName(cursor), getMimeType(cursor));
                }
            }
            return new ContentProviderItem(contentProviderUri, "", "");
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "getItemMetadata(" + receiver + ", " + contentProviderUri + ")", e);
            }
            return null;
        } finally {
            if (cursor != null) {
                StreamCloser.close(cursor);
            }
        }
    }

    /**
     * Prefers the provider's mime_type column; if that is blank, it infers the type from the _data
     * file path, and otherwise returns "".
     */
    public static String getMimeType(Cursor cursor) {
        String value = getString(cursor, "mime_type");
        if (!AppHelper.isNotBlankText(value)) {
            value = null;
        }
        if (value != null) {
            return value;
        }
        String path = getString(cursor, "_data");
        if (!StringsKt.isBlank(path)) {
            return app.media.AppUtils.getMimeTypeByPath2(path);
        }
        return "";
    }

    /**
     * Tries the file name from the path column, then from the _data column, and only then
     * _display_name. It returns the first non-blank value, or "".
     */
    public static String getDisplayName(Cursor cursor) {
        String it = getString(cursor, "path");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String value = FileUtils.getFileName(it);
        if (!StringsKt.isBlank(value)) {
        } else {
            value = null;
        }
        if (value != null) {
            return value;
        }
        // getString never returns null, so FileUtils.getFileName always receives a string here.
        it = getString(cursor, "_data");
        String value2 = FileUtils.getFileName(it);
        if (!StringsKt.isBlank(value2)) {
        } else {
            value2 = null;
        }
        if (value2 != null) {
            return value2;
        }
        it = getString(cursor, "_display_name");
        if (!StringsKt.isBlank(it)) {
        } else {
            it = null;
        }
        if (it != null) {
            return it;
        }
        return "";
    }
}
