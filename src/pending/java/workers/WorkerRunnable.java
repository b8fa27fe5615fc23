package workers;

import com.dradenia.gis.t4gis.R;

import app.account3.AuthPresenter;
import app.account3.LocusWorldUser;
import app.account3.ThreadedAuthPresenter;
import app.common.ResourceStrings;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.json4.JsonParsing;

import failures.Failures;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runnable selected by {@link #kind}. Kind 6 loads the account details of a user through the
 * identity toolkit REST API (getAccountInfo) and hands the user to the account screen; it is the
 * same job as kind 6 of DispatchRunnable (package app/task). Other kinds are not written yet and throw.
 */
public final class WorkerRunnable implements Runnable {

    public final Object owner;
    public final Object param;
    public final Object extra;
    public final int kind;

    public WorkerRunnable(Object owner, Object param, Object extra, int kind) {
        this.owner = owner;
        this.param = param;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) {
            throw new UnsupportedOperationException("WorkerRunnable kind " + kind + " is not written");
        }
        AuthPresenter presenter = ((ThreadedAuthPresenter) owner).host;
        LocusWorldUser currentUser = (LocusWorldUser) param;
        LocusWorldUser displayedDataUser = (LocusWorldUser) extra;
        HttpUrl url = null;
        try {
            url = HttpUrl.Companion.get("https://www.googleapis.com/identitytoolkit/v3/relyingparty/getAccountInfo");
        } catch (IllegalArgumentException e) {
            // invalid address, reported below
        }
        if (url == null) {
            Failures.report("Invalid uri");
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        urlBuilder.addQueryParameter("key", ResourceStrings.getString(R.string.google_api_key));
        Request.Builder build = new Request.Builder();
        build.url(urlBuilder.build());
        JSONObject body = new JSONObject();
        body.put("idToken", displayedDataUser.idToken);
        ResponseUtils.setJsonBody(build, body);
        Response response = HttpHelper.execute(build.build(), null, null);
        if (response.isSuccessful()) {
            // A body that does not parse becomes an empty object, so no fields change.
            JSONObject data = JsonParsing.parseObject(-8193, ResponseUtils.getBodyAsString(response));
            if (data == null) {
                data = new JSONObject();
            }
            // When the response wraps users in a "users" array, only its first entry is used.
            if (data.containsKey("users")) {
                data = (JSONObject) ((JSONArray) data.get("users")).get(0);
            }
            displayedDataUser.fromMap(data);
            presenter.onUserLoaded(currentUser);
        } else {
            presenter.onRequestError("T:Problem with getting users data", response);
        }
    }
}
