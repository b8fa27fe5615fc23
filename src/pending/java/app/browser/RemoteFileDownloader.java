/*
 * Saves a remote HTTP response body into the app's download cache directory and returns the
 * resulting file. downloadRemoteFile first picks a file extension from the URL's MIME type,
 * falling back to the response's Content-Type header. It then returns null if the coroutine scope
 * is no longer active. Otherwise it copies the body stream to a file named by the SHA-1 hex of the
 * URL plus the extension. It also returns null when the body stream is null or an IOException
 * occurs.
 */
package app.browser;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.dialog.EventViewModel;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.http.ResponseUtils;
import app.limits.MimeGroup;
import app.limits.NameWithArgs;
import app.location3.FileUtils;
import app.media.AppUtils;
import app.util5.AppHelper;
import forms.FormStateHolder;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Simple class used to handle remote files download.
 */
public final class RemoteFileDownloader extends EventViewModel {

    public final FormStateHolder downloader = new FormStateHolder();
    
    public static final File downloadRemoteFile(RemoteFileDownloader downloader, kotlinx.coroutines.CoroutineScope coroutineScope, String url, Response response) {
        downloader.getClass();
        ILogger iLogger = LoggerDefault.INSTANCE;
        NameWithArgs mimeType = AppUtils.findMimeType(url);
        String extension = mimeType != null ? (String) t40.l_2.m0(mimeType.args) : null;
        // An empty extension from the URL lookup counts as none, and only then is the header
        // consulted.
        if (extension == null || extension.length() == 0) {
            extension = null;
            String contentType = response.header("Content-Type");
            if (contentType != null) {
                // A blank header value leaves extension null.
                String typeName = AppHelper.isNotBlankText(contentType) ? contentType : null;
                if (typeName != null) {
                    // search all groups for a MIME type with the same name
                    NameWithArgs foundType = null;
                    Iterator groups = MimeGroup.ALL.iterator();
                    // The outer loop stops at the first group that holds a match, and the inner
                    // break ends that group's scan, so the first case-insensitive match in
                    // MimeGroup.ALL order wins.
                    while (foundType == null && groups.hasNext()) {
                        Iterator types = AppUtils.getMimeTypesByGroup((MimeGroup) groups.next()).iterator();
                        while (types.hasNext()) {
                            NameWithArgs type = (NameWithArgs) types.next();
                            if (type.name.equalsIgnoreCase(typeName)) {
                                foundType = type;
                                break;
                            }
                        }
                    }
                    if (foundType != null) {
                        extension = (String) t40.l_2.m0(foundType.args);
                    }
                }
            }
        }
        // This check runs before any body is read, so a cancelled task writes nothing to the
        // cache.
        if (!CoroutineScopeKt.isActive(coroutineScope)) {
            LogCategory logCategory = LogCategory.DEFAULT;
            // The debug message is built only when the category's minimum priority is at most 3;
            // the logger falls back to LoggerDefault when Logger.logger is null.
            if (logCategory.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                if (current != null) {
                    iLogger = current;
                }
                iLogger.logDebug(Logger.buildTag(logCategory, null), "loadRemoteFile(" + url + "), task cancelled");
            }
            return null;
        }
        try {
            // the helpers below may throw IOException without declaring it
            if (false) {
                throw new IOException();
            }
            InputStream stream = ResponseUtils.bodyAsStream(response);
            if (stream != null) {
                // For example, a URL with the extension gpx gives the SHA-1 hex of the URL
                // followed by .gpx, while a blank extension leaves just the hash, so the same URL
                // always maps to the same file name.
                File file = new File(CacheFileHelper.getDirectory(DirType.DOWNLOAD_01), app.util4.AppUtils.sha1Hex(url) + ((extension == null || StringsKt.isBlank(extension)) ? "" : ".".concat(extension)));
                FileUtils.copyStreamToFile(stream, file, false);
                return file;
            }
        } catch (IOException e) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 6) {
                ILogger current = Logger.logger;
                if (current != null) {
                    iLogger = current;
                }
                iLogger.logError(Logger.buildTag(logCategory, null), "loadRemoteFile(" + url + ")", e);
            }
        }
        return null;
    }
}
