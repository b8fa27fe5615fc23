/*
 * Base for a map service provider that holds credentials, extra headers and query parameters,
 * caches the provider description on disk and keeps per-service state. It is set up in one of two
 * ways. setupFromBytes parses raw bytes, saves them encrypted, writes a parsed cache and saves
 * state. setServiceId tries the parsed cache first and falls back to decrypting the raw cache.
 * Every cache file sits in the directory AppUtils.getMapCacheFile gives for the type and
 * serviceId, so serviceId must be set before any file is read or written. Subclasses supply the
 * parsing, cache writing and state serialization.
 */
package app.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.services.Type;

import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.crypto.CryptoUtils;
import app.crypto.ServiceKeys;
import app.file.LocusFile;
import app.intent.AppUtils;
import app.location3.FileUtils;
import com.dradenia.locus.maps.services.entities.ServiceProvider;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;


import java.io.File;
import java.io.InvalidObjectException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;
import kotlin.text.StringsKt;

public abstract class AbstractServiceProvider {

    public String serviceId = "";
    public String label = "";

    public String username = "";
    public String password = "";
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> queryParams = new HashMap<>();

    public static void warnIncorrectlyLoaded(
            @NonNull String tag,
            @NonNull String reason) {
        LogCategory category = LogCategory.DEFAULT;
        // The warning is logged only when the default category's minimum priority is at most 5;
        // the toast below is shown either way.
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(
                    Logger.buildTag(category, tag),
                    reason,
                    null
            );
        }
        String message = "T: '" + tag + ":" + reason + "' incorrectly loaded!";
        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
        toast.text = message;
        toast.show(0L);
    }

    public abstract String getServiceName();

    @NonNull
    public abstract Type getType();

    @NonNull
    public final File getCapabilitiesFile() {
        // The name is the lower-cased type name after "capabilities.", so a type whose name() is
        // ABC gives capabilities.abc; on Android the leading slash still places the file inside
        // typeDir.
        final File typeDir = AppUtils.getMapCacheFile(getType(), serviceId);
        String typeName = getType().name().toLowerCase(Locale.ROOT);
        return new File(typeDir, "/capabilities.".concat(typeName));
    }

    @Nullable
    public ServiceProvider getServiceProvider() { return null; }

    /**
     * The id is assigned first because both cache paths come from it. If capabilities.lb parses,
     * only state is loaded. Otherwise the encrypted raw cache is decrypted and parsed, which
     * throws InvalidObjectException on failure, and state is loaded after it.
     */
    public final void setServiceId(@NonNull String serviceId) throws InvalidObjectException {
        this.serviceId = serviceId;
        File svcCacheFile = new File(AppUtils.getMapCacheFile(getType(), this.serviceId), "/capabilities.lb");
        boolean parsed = this.parseCapabilitiesFile(svcCacheFile);
        if (parsed) {
            this.loadState2();
        } else {
            this.loadCapabilitiesFile();
            this.loadState2();
        }
    }

    public abstract boolean parseCapabilitiesFile(@NonNull File capabilities) throws InvalidObjectException;

    public abstract boolean parseProvider2(@NonNull byte[] root);

    /**
     * The maps are stored by reference, so later changes by the caller show up in requests.
     * Parsing must set serviceId, because a blank id is rejected afterwards and every cache path
     * depends on it.
     */
    public final void setupFromBytes(@NonNull byte[] bytes,
                                     @NonNull String username,
                                     @NonNull String password,
                                     @NonNull HashMap headers,
                                     @NonNull HashMap queryParams) throws InvalidObjectException {

        this.username = username;
        this.password = password;
        this.headers = headers;
        this.queryParams = queryParams;

        boolean parsed = this.parseProvider2(bytes);
        if (!parsed) {
            throw new InvalidObjectException("Unable to parse 'provider'");
        }

        if (StringsKt.isBlank(this.serviceId)) {
            throw new InvalidObjectException("`serviceId` not set");
        }

        // State already stored for this id is read in first, so saveState2 at the end writes it
        // back together with the fresh setup.
        this.loadState2();
        final File svcCacheFile = this.getCapabilitiesFile();
        // raw capabilities are cached only in encrypted form
        final byte[] encrypted = CryptoUtils.encryptNoPadding(bytes, ServiceKeys.KEY);
        // When encryption yields null, the raw cache is not written, but the parsed cache and
        // state are still saved.
        if (encrypted != null) {
            FileUtils.INSTANCE.saveBytes(encrypted, svcCacheFile, false);
        }

        File parsedCacheFile = new File(AppUtils.getMapCacheFile(getType(), serviceId), "/capabilities.lb");
        writeCapabilities(parsedCacheFile);
        saveState2();
    }

    public abstract boolean writeCapabilities(@NonNull File dst);

    /**
     * Used by setServiceId as the fallback when the parsed cache cannot be read.
     */
    public final void loadCapabilitiesFile() throws InvalidObjectException {
        final File capFile = getCapabilitiesFile();
        final byte[] fileData = CryptoUtils.decryptFileData(
                new LocusFile(capFile),
                ServiceKeys.KEY
        );

        // A null or empty decrypt result and a failed parse all end in the same exception.
        if (fileData == null || fileData.length == 0 || !parseProvider2(fileData)) {
            throw new InvalidObjectException("Unable to create a AServiceProvider");
        }
    }

    public abstract void readState(@NonNull ByteArrayReader reader);

    public abstract void writeState(@NonNull ByteArrayWriter writer);

    /**
     * Reads config.dat for the current id and passes it to readState through restoreState.
     */
    public final void loadState2() {
        try {
            restoreState(
                    FileUtils.INSTANCE.readBytes(
                            new File(AppUtils.getMapCacheFile(getType(), serviceId), "/config.dat"),
                            -1
                    )
            );
        } catch (Exception ex) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), "loadState()", ex);
            }
            // Any failure, in reading or in the subclass's readState, deletes config.dat, so a
            // corrupt state file is dropped and the next load starts clean instead of failing
            // again.
            FileUtils.deleteQuietly(
                    new File(AppUtils.getMapCacheFile(getType(), serviceId), "/config.dat"),
                    true
            );
        }

    }

    /**
     * Null or zero-length data does nothing, so readState is only ever given at least one byte.
     */
    public final void restoreState(@Nullable byte[] data) {
        ByteArrayReader ar;
        if (data != null) {
            if (data.length != 0) {
                ar = new ByteArrayReader(data);
                readState(ar);
            }
        }
    }

    /**
     * Every request built here carries this provider's credentials, headers and query parameters.
     */
    @NonNull
    public final Request.Builder newRequest(@NonNull HttpUrl.Builder ub) {
        return ServiceRequestFactory.newRequest(ub, username, password, headers, queryParams);
    }

    /**
     * Writes to the same config.dat that loadState2 reads; failures are only logged, never
     * rethrown to the caller.
     */
    public final void saveState2() {
        try {
            FileUtils fileUtils = FileUtils.INSTANCE;
            ByteArrayWriter writer = new ByteArrayWriter();
            writeState(writer);
            fileUtils.saveBytes(
                    writer.toByteArray(),
                    new File(AppUtils.getMapCacheFile(getType(), serviceId), "/config.dat"),
                    false
            );
        } catch (Exception ex) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), "saveState()", ex);
            }
        }

    }
}
