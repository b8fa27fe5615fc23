/*
 * Static helpers for talking to the server: storing downloaded bytes in the export directory,
 * downloading an elevation file for a point, building the client identity sent with requests, and
 * posting a DataContainer. downloadHgt checks that the export directory is writable, builds a
 * "tools/getHgtFile" URL from the point name and fetches it. The bytes go to a MultiTypeHolder,
 * and failures go to the ServerCallback. sendServerDataRequest fills the request with data from
 * createClientData and device fields, posts it, then passes the parsed reply to the MultiAdapter.
 * On any failure it writes a response code into the adapter's ServerRequest payload instead.
 */
package app.core;


import kotlin.text.StringsKt;
import android.content.pm.Signature;
import android.os.Build;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v1.client.ClientData;
import com.dradenia.locus.api.v1.server.DataContainer;
import com.dradenia.locus.api.v1.server.device.ClientDevice;
import com.dradenia.locus.settings.Prefs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

import app.account3.LocusWorldUser;
import app.actions.AppHelpers;
import app.archive2.ArchiveUtils;
import app.bridge.MultiAdapter;
import app.client.UserConsumer;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.CoordinateProvider;
import app.crypto.DeviceIdStore;
import app.delegate.ServerUrlBuilder;
import app.file.LocusFile;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.io.StreamCloser;
import app.lang.AppLanguage;
import app.log.ResultInfo;
import app.support.AppUtils;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui.holder.MultiTypeHolder;
import app.account4.UserManager2;
import app.util5.AppHelper;
import app.util.android.AndroidUtils;
import views.ViewUtils;

import elevation.ElevationPoint;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ServerHelper {

    /**
     * Write file with given name and data into the export directory.
     *
     * @param path
     *         relative path to file
     * @param data
     *         file data
     * @return <code>True</code> if stored file is not empty
     */
    public static boolean writeFile(String path, byte[] data) throws IOException {
        // create and prepare output stream
        String fileName = path;
        // The file is created in the export directory's directory2 with a generic binary MIME
        // type; when creation returns null, no output stream is opened and os stays null.
        LocusFile file = Prefs.getExportDirectory().getDirectory2().createFile(
                "application/octet-stream", fileName);
        OutputStream os = file != null
                ? LocusFile.openOutputStreamDefault(file, AppContext.getApp(), 2) : null;
        try {
            // The in-memory bytes are passed to ArchiveUtils.unpackEntry together with fileName,
            // and the result is written to os.
            ArchiveUtils.unpackEntry(
                    new ByteArrayInputStream(data), fileName, os);
        } catch (Throwable th) {
            // Any Throwable closes the stream with the failure attached as suppressed, then
            // rethrows it, so the caller sees the original error and the stream is not left open.
            AppUtils.closeWithSuppressed(os, th);
            throw th;
        }
        os.close();
        // Success is judged by the stored file's length, so an empty result returns false even
        // when no exception was thrown.
        return (file != null ? file.source.length() : 0L) > 0L;
    }

    /**
     * Downloads the data file for point and reports the outcome through callback or the holder
     * built below. It returns early with error 11222 and the directory path in the message when
     * the export directory cannot be written.
     */
    public static void downloadHgt(final ElevationPoint point,
            final ServerCallback callback) {
        // check if we can save data
        if (!Prefs.getExportDirectory().getDirectory2().canWrite()) {
            String errorMessage = ResourceStrings.getString(R.string.problem_with_dir_read_only,
                    Prefs.getExportDirectory().getDirectory2().getPath());
            callback.onFailure(AppHelpers.createErrorMessage(11222, errorMessage, null));
            return;
        }

        // build URL address
        String fileName = StringsKt.replace(point.name, ".hgt", "", false);
        ServerUrlBuilder urlBuilder = ServerUrlBuilder.getInstance();
        URL urlAddress;
        if (fileName.length() == 0) {
            urlAddress = null;
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", fileName);
            params.put("arc", "3");
            urlAddress = urlBuilder.buildUrl("tools", new String[]{"getHgtFile"}, params);
        }
        String addressStr = null;
        if (urlAddress != null) {
            addressStr = urlAddress.toExternalForm();
        }

        // create correct callback
        MultiTypeHolder holder = new MultiTypeHolder(3, point, callback);

        // With no URL (an empty name) the method only logs an error, if the default category's
        // minimum priority allows it, and returns.
        if (addressStr == null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : LoggerDefault.INSTANCE).logError(Logger.buildTag(category, null),
                        "getServerTime(" + holder + "), incorrect URL", null);
            }
            return;
        }

        Response response = null;
        try {
            // get data
            response = HttpHelper.fetch(addressStr);
            // A non-successful HTTP status is turned into a ResultInfo from the response and the
            // method returns; the finally block still closes the response.
            if (!response.isSuccessful()) {
                // store error
                callback.onFailure(ResponseUtils.buildErrorInfo(null, response));
                return;
            }

            // parse data
            byte[] data = ResponseUtils.bodyAsBytes(response);
            // A missing body is reported as ResultInfo(10102); otherwise the status code and bytes
            // are passed to holder.onDownloadResult.
            if (data != null) {
                holder.onDownloadResult(response.code(), data);
            } else {
                callback.onFailure(new ResultInfo(10102));
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : LoggerDefault.INSTANCE).logWarning(Logger.buildTag(category, null),
                        "getServerData(" + addressStr + ", " + holder + ")", e);
            }
            // Exceptions are reported through the holder's secondary object cast to
            // ServerCallback. Error info is built from the response if one was received, and
            // ResultInfo(0) is used if the fetch itself threw.
            if (response != null) {
                ((ServerCallback) holder.secondary).onFailure(ResponseUtils.buildErrorInfo(null, response));
            } else {
                ((ServerCallback) holder.secondary).onFailure(new ResultInfo(0));
            }
        } finally {
            // The response is closed quietly on every path once fetched, including early returns
            // and exceptions.
            if (response != null) {
                StreamCloser.closeQuietly(response);
            }
        }
    }

    // TOOLS TO CREATE CLIENT DATA
    public static ClientData createClientData(LocusWorldUser user) {
        // Fills the fields shared by anonymous and signed-in modes first: version code, package
        // and platform names, signature hash (0 when no signature is found), APK CRC and language.
        ClientData data = new ClientData();

        // default values, common for user or anonymous mode
        data.appVersion = app.coordinate.Coordinate.get().code;
        data.c = StreamCloser.getAppPackageName();
        data.d = StreamCloser.getPlatformName();
        Signature signature = AndroidUtils.getAppSignature();
        data.e = signature != null ? signature.hashCode() : 0;
        data.f = AndroidUtils.getApkCrc();
        data.language = AppLanguage.getCurrentLanguageCode();

        // check if it's anonymous mode
        if (user == null || !AppHelper.hasContent(user.email)) {
            // A null user, or an email for which AppHelper.hasContent is false, yields anonymous
            // data with no account fields.
            return data;
        }

        // complete client data from user
        data.setAccountType(user.providerId);
        if (user.email != null) {
            data.email = user.email;
        }
        // Further user fields are copied into data through a UserConsumer wrapping it.
        ViewUtils.populateFromUser(user, new UserConsumer(data));
        return data;
    }

    // TOOLS TO CREATE URL AND TO SEND REQUEST
    public static void sendServerDataRequest(String urlStr,
            DataContainer request,
            MultiAdapter adapter) {
        // The request object is changed in place: clientData and clientDevice are replaced before
        // it is serialised.
        try {
            // client data are created for the currently logged user, if any
            LocusWorldUser user = UserManager2.findCurrentUser(true);
            request.clientData = createClientData(user);
            ClientDevice device = new ClientDevice();
            device.deviceId = DeviceIdStore.getShortDeviceId();
            String deviceInfo = Build.MANUFACTURER;
            // Each Build field that is null or empty is sent as "undefined", so the device fields
            // are never empty.
            if (deviceInfo == null || deviceInfo.length() == 0) {
                deviceInfo = "undefined";
            }
            device.deviceManufacturer = deviceInfo;
            deviceInfo = Build.DEVICE;
            if (deviceInfo == null || deviceInfo.length() == 0) {
                deviceInfo = "undefined";
            }
            device.deviceName = deviceInfo;
            deviceInfo = Build.MODEL;
            if (deviceInfo == null || deviceInfo.length() == 0) {
                deviceInfo = "undefined";
            }
            device.deviceModel = deviceInfo;
            request.clientDevice = device;

            // The whole container, serialised by getAsBytes, is posted as an
            // application/octet-stream body.
            Request req = HttpHelper.createRequestBuilder(urlStr)
                    .post(RequestBody.create(request.getAsBytes(),
                            MediaType.parse("application/octet-stream")))
                    .build();
            Response response = HttpHelper.execute(req, null, 6);
            try {
                // On an unsuccessful status, or a successful one with no body, only the code is
                // stored on the adapter's ServerRequest payload and responseData is set to null. A
                // body is parsed into a new DataContainer and handed to adapter.onServerResponse.
                if (!response.isSuccessful()) {
                    ServerRequest serverRequest = (ServerRequest) adapter.payload;
                    serverRequest.responseCode = response.code();
                    serverRequest.responseData = null;
                } else {
                    byte[] responseData = ResponseUtils.bodyAsBytes(response);
                    int code = response.code();
                    if (responseData != null) {
                        DataContainer container = new DataContainer();
                        container.read(responseData);
                        adapter.onServerResponse(code, container);
                    } else {
                        ServerRequest serverRequest = (ServerRequest) adapter.payload;
                        serverRequest.responseCode = code;
                        serverRequest.responseData = null;
                    }
                }
            } catch (Throwable th) {
                // The response is closed with the failure attached as suppressed, and the
                // Throwable is rethrown; an Exception reaches the outer catch below.
                AppUtils.closeWithSuppressed(response, th);
                throw th;
            }
            response.close();
        } catch (Exception e) {
            // Any Exception, including a parse failure or a ClassCastException on the payload, is
            // logged, shown as a short alert toast, and recorded as response code 1808 with no
            // data.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "sendServerDataRequest()", e);
            }

            // show feedback
            String message = ResourceStrings.getString(R.string.unexpected_problem);
            ToastPresenter p = new ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT,
                    null);
            p.text = message;
            p.show(0L);

            // sets data
            ServerRequest serverRequest = (ServerRequest) adapter.payload;
            serverRequest.responseCode = 1808;
            serverRequest.responseData = null;
        }
    }
}
