package app.account3;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ResourceStrings;
import app.http.HttpHelper;
import app.http.ResponseUtils;

import failures.Failures;

import net.minidev.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runnable that performs one of several small jobs, selected by {@link #kind}, with its two
 * arguments. Kind 0 sends the verification e-mail of a user through the identity toolkit REST API
 * (first: {@link ThreadedAuthPresenter}, second: {@link LocusWorldUser}). The other kinds that
 * callers use (2, 3, 5, 6, 7, 8, 18) are not written yet and throw.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            // sendVerificationEmail
            case 0: {
                AuthPresenter authHost = ((ThreadedAuthPresenter) first).host;
                LocusWorldUser user = (LocusWorldUser) second;
                HttpUrl url = null;
                try {
                    url = HttpUrl.Companion.get("https://www.googleapis.com/identitytoolkit/v3/relyingparty/getOobConfirmationCode");
                } catch (IllegalArgumentException e) {
                    // invalid address, reported below
                }
                if (url == null) {
                    Failures.report("Invalid uri");
                    break;
                }
                HttpUrl.Builder urlBuilder = url.newBuilder();
                urlBuilder.addQueryParameter("key", ResourceStrings.getString(R.string.google_api_key));
                Request.Builder build = new Request.Builder();
                build.url(urlBuilder.build());
                JSONObject obj = new JSONObject();
                obj.put("requestType", "VERIFY_EMAIL");
                obj.put("idToken", user.idToken);
                ResponseUtils.setJsonBody(build, obj);
                Response response = HttpHelper.execute(build.build(), null, null);
                boolean successful = response.isSuccessful();
                // A sent e-mail is only logged; a failure is shown on the user page.
                LogCategory category = LogCategory.AUTH;
                if (category.minPriority.value <= 3) {
                    ILogger custom = Logger.logger;
                    (custom == null ? LoggerDefault.INSTANCE : custom).d(Logger.buildTag(category, null),
                            "sendVerifyEmail(" + user + "), res: " + successful, null);
                }
                if (!successful) {
                    authHost.onRequestError(ResourceStrings.getString(R.string.auth_problem_send_email_verify), response);
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("TaskRunnable kind " + kind + " is not written");
        }
    }
}
