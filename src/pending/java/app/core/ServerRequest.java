/*
 * Runs one step of a server request and interprets its reply. bind posts the request's
 * DataContainer through ServerHelper.sendServerDataRequest using a MultiAdapter. The outcome
 * arrives in responseCode, responseData and responseStatus. processResponse reads those fields and
 * moves the ShapeHandler flow to its next step, reports a failure code through the request's
 * callback, or hands the data to ShapeHandler.executeRequestStep1.
 */
package app.core;

import android.text.SpannableStringBuilder;

import app.account3.AuthManager;
import app.account3.LocusWorldUser;
import app.bridge.MultiAdapter;
import app.delegate.ServerUrlBuilder;
import app.server.ServerErrors;
import app.shape.handler.ShapeHandler;
import app.task4.BackgroundTask;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import app.account4.UserManager2;
import app.util5.AppHelper;
import app.util.AppUtils;
import app.wire.ColorPickerHost;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.api.v1.server.DataContainer;
import com.dradenia.locus.api.v1.server.ServerResponseStatus;

public final class ServerRequest extends AppUtils {

    public final ShapeHandler flow;
    public final ColorPickerHost request;

    /**
     * Reply state read by processResponse; the ServerHelper failure paths set responseCode and
     * clear responseData.
     */
    public int responseCode;
    public DataContainer responseData;
    public ServerResponseStatus responseStatus;

    public ServerRequest(ShapeHandler flow, ColorPickerHost request) {
        super(24);
        this.flow = flow;
        this.request = request;
        this.responseCode = 0;
        this.responseData = null;
    }

    @Override
    public final void processResponse() {
        final ColorPickerHost r = request;

        app.callback.AppUtils serverRequest = (app.callback.AppUtils) r.callback;
        // No data means the request failed or the body was empty, so responseCode is passed on
        // unchanged as the status.
        if (responseData == null) {
            // invalid code
            serverRequest.onStatusChanged(responseCode);
            return;
        }

        // Data without a status is reported as code 11100 and passed on as status 1819's neighbour
        // code 1818.
        if (responseStatus == null) {
            ToastUtils.reportCode(11100, "empty lastResponse object");
            serverRequest.onStatusChanged(1818);
            return;
        }

        // parse status
        int lastResponseCode = responseStatus.code;

        ShapeHandler flow = this.flow;
        // Codes 22 and 25 advance the flow to shapeType + 1 with the same request.
        if (lastResponseCode == 22 || lastResponseCode == 25) {
            // proceed to next step
            flow.executeRequestStep(r, flow.shapeType + 1);
            return;
        }

        // For 50034 the stored user is cleared before the next step runs.
        if (lastResponseCode == 50034) {
            // clean stored user
            AuthManager.setUser2(null);
            // try to execute once again
            flow.executeRequestStep(r, flow.shapeType + 1);
            return;
        }

        // For 40132 the current user, if any, is marked unverified and its idToken is emptied and
        // saved before the next step runs.
        if (lastResponseCode == 40132) {
            // set current user as not verified
            LocusWorldUser user = UserManager2.findCurrentUser(false);
            if (user != null) {
                user.emailVerified = false;
                user.idToken = "";
                AuthManager.setUser2(user);
            }

            // try to execute once again
            flow.executeRequestStep(r, flow.shapeType + 1);
            return;
        }

        // Any code other than 1 or 3021 is a failure: it is logged and may be shown as a toast
        // before its code is passed to the callback.
        if (lastResponseCode != 1 && lastResponseCode != 3021) {
            // notify about failed request
            ServerResponseStatus status = responseStatus;
            Logger.e("notifyAboutFailedRequest(), response:" + status);
            if (status != null) {
                SpannableStringBuilder text = ServerErrors.getErrorText(status.code, "", null);
                if (AppHelper.hasContent(text)) {
                    int code = status.code;
                    // The toast is skipped for 22, 3042, 3043 and for codes 1001 to 1998. For
                    // example, 1500 is silent, while 999 or 1999 show a toast if the error text
                    // has content.
                    if (code != 22 && code != 3042 && code != 3043 && (code <= 1000 || code >= 1999)) {
                        ToastPresenter p = new ToastPresenter(NotificationLevel.ALERT,
                                ToastDuration.SHORT, null);
                        p.text = text;
                        p.show(0L);
                    }
                }
            }
            serverRequest.onStatusChanged(responseStatus.code);
            return;
        }

        // check if request was successful result
        if (ShapeHandler.executeRequestStep1(r, responseData)) {
            return;
        }
        // Codes 1 and 3021 are passed to executeRequestStep1, and a false result is reported as
        // 11102 and passed on as status 1819.
        ToastUtils.reportCode(11102, "response do not match any option");
        Logger.b("executeRequestStep1(" + r + "), invalid result");
        serverRequest.onStatusChanged(1819);
    }

    @Override
    public final void bind(BackgroundTask task) {
        // The adapter is built around this request, so replies are routed back through it.
        MultiAdapter adapter = new MultiAdapter(this, 21);

        ColorPickerHost r = this.request;
        DataContainer dataContainer = (DataContainer) r.payload;
        // "verifyLicense" posts to "license/libs" with no path parameters. Any other name posts to
        // "store" with the request's params as path segments.
        if (r.name.equals("verifyLicense")) {
            String u = ServerUrlBuilder.getInstance().buildUrl("license/libs", null, null).toExternalForm();
            ServerHelper.sendServerDataRequest(u, dataContainer, adapter);
            return;
        }

        // extract methodName
        String[] params = r.params;
        String u = ServerUrlBuilder.getInstance().buildUrl("store", params, null).toExternalForm();
        ServerHelper.sendServerDataRequest(u, dataContainer, adapter);
    }

}
