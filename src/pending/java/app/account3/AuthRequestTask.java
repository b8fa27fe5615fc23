/*
 * Runs one blocking Identity Toolkit REST call on a worker thread and routes the outcome back to
 * the presenters. The mode picks the call: 0 checks whether an email is registered and collects
 * its sign-in providers, 1 signs in with email and password, and any other value creates an
 * account. Every branch follows the same steps. It builds the endpoint URL with the API key as a
 * query parameter, posts a JSON body through ResponseUtils and HttpHelper, and on a successful
 * status parses the body into a result for the owner or its host. On any other status it passes a
 * localized message and the raw response to the host's onRequestError.
 */
package app.account3;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import app.jsonutil.FragmentHelper;

import failures.Failures;

import app.http.HttpHelper;
import app.http.ResponseUtils;

import java.util.ArrayList;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import app.json4.JsonParsing;

import app.ui.Utils;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import app.parse.ValueParser;

/**
 * Class used for creating request in background
 */
public final class AuthRequestTask implements Runnable {

    /**
     * Presenter that started the task; its host is the AuthPresenter whose email state and error
     * reporting the branches use, and its own methods continue the login and sign-up flows.
     */
    public final ThreadedAuthPresenter owner;
    /**
     * Selects the switch branch: 0 validates the email, 1 logs in, and anything else falls to the
     * default sign-up branch (ThreadedAuthPresenter passes 2 for it).
     */
    public final int mode;
    /**
     * Supplies the email and password for the request bodies, and in mode 0 also receives the
     * parsed providers list, so this object is written from the worker thread.
     */
    public final EmailLoginValidator credentials;

    /**
     * The two-argument form always sets mode 0 (email validation); note that its argument order is
     * the reverse of the three-argument form.
     */
    public AuthRequestTask(
            EmailLoginValidator credentials,
            ThreadedAuthPresenter owner) {

        this.mode = 0;
        this.credentials = credentials;
        this.owner = owner;
    }

    public AuthRequestTask(ThreadedAuthPresenter owner,
                           EmailLoginValidator credentials,
                           int mode) {
        this.mode = mode;
        this.owner = owner;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        switch (mode) {
            // validateEmail
            case 0: {
                AuthPresenter authHost = owner.host;
                HttpUrl url = null;
                // HttpUrl.get throws IllegalArgumentException for a malformed address; catching it
                // leaves url null, so the else branch reports "Invalid uri" through Failures
                // instead of ending the thread with an exception.
                try {
                    url = HttpUrl.Companion.get("https://www.googleapis.com/identitytoolkit/v3/relyingparty/createAuthUri");
                } catch (IllegalArgumentException e) {
                    // invalid address, reported below
                }
                if (url != null) {
                    HttpUrl.Builder urlBuilder = url.newBuilder();
                    // The key is read from string resources on each run and sent as the "key"
                    // query parameter, as in the other two branches.
                    urlBuilder.addQueryParameter("key", ResourceStrings.getString(R.string.google_api_key));
                    Request.Builder build = new Request.Builder();
                    build.url(urlBuilder.build());
                    JSONObject obj = new JSONObject();
                    obj.put("identifier", credentials.email);
                    obj.put("continueUri", "http://localhost:8080/app");
                    ResponseUtils.setJsonBody(build, obj);
                    // execute blocks until the response arrives, which is why the presenter runs
                    // this task on its own Thread rather than the caller's.
                    Response response = HttpHelper.execute(build.build(), null, null);
                    if (response.isSuccessful()) {
                        // If parsing fails and yields null, an empty object stands in, so
                        // "registered" reads as false and the call still ends in setSuccess with
                        // an empty providers list.
                        obj = JsonParsing.parseObject(-8193, ResponseUtils.getBodyAsString(response));
                        if (obj == null) {
                            obj = new JSONObject();
                        }
                        // A fresh list replaces any earlier one on each successful validation, so
                        // providers from a previous email never carry over; it stays empty unless
                        // "registered" is true and "allProviders" is present.
                        credentials.providers = new ArrayList<>();
                        if (ValueParser.toBooleanOrDefault(obj.get("registered"), false)) {
                            ArrayList allProviders = FragmentHelper.getArray("allProviders", obj);
                            if (allProviders != null) {
                                // Each element is cast to String, so a non-string entry in
                                // "allProviders" would throw ClassCastException on this worker
                                // thread.
                                for (Object provider : allProviders) {
                                    ArrayList<String> providers = credentials.providers;
                                    if (providers != null) {
                                        providers.add((String) provider);
                                    }
                                }
                            }
                        }
                        // Success is reported for registered and unregistered emails alike; the
                        // two cases differ only in whether credentials.providers has entries.
                        authHost.emailState.setSuccess(credentials);
                    } else {
                        String msg = ResourceStrings.getString(R.string.auth_validate_email_problem);
                        authHost.onRequestError(msg, response);
                    }
                } else {
                    Failures.report("Invalid uri");
                }
                break;
            }
            // logInWithPassword
            case 1: {
                HttpUrl url = null;
                try {
                    url = HttpUrl.Companion.get("https://www.googleapis.com/identitytoolkit/v3/relyingparty/verifyPassword");
                } catch (IllegalArgumentException e) {
                    // invalid address, reported below
                }
                if (url != null) {
                    HttpUrl.Builder urlBuilder = url.newBuilder();
                    urlBuilder.addQueryParameter("key", ResourceStrings.getString(R.string.google_api_key));
                    Request.Builder build = new Request.Builder();
                    build.url(urlBuilder.build());
                    JSONObject obj = new JSONObject();
                    obj.put("email", credentials.email);
                    obj.put("password", credentials.password);
                    obj.put("returnSecureToken", Boolean.TRUE);
                    ResponseUtils.setJsonBody(build, obj);

                    Response response = HttpHelper.execute(build.build(), null, null);
                    boolean successful = response.isSuccessful();
                    AuthPresenter authHost = owner.host;
                    if (successful) {
                        // Email state is cleared before the user is built, so the validation
                        // result from mode 0 does not linger after a successful login.
                        authHost.emailState.reset();
                        LocusWorldUser user = new LocusWorldUser();
                        obj = JsonParsing.parseObject(-8193, ResponseUtils.getBodyAsString(response));
                        if (obj == null) {
                            obj = new JSONObject();
                        }
                        // The body may either wrap the account in a "users" array, of which only
                        // the first element is used, or hold the user fields at the top level;
                        // both shapes feed fromMap. An empty "users" array would make get(0)
                        // throw.
                        if (obj.containsKey("users")) {
                            obj = (JSONObject) ((JSONArray) obj.get("users")).get(0);
                            user.fromMap(obj);
                        } else {
                            user.fromMap(obj);
                        }
                        // Login does not set the user here; loadUserDetails on the owner starts
                        // another thread that fetches the details and finishes the flow.
                        owner.loadUserDetails(user);
                    } else {
                        String msg = ResourceStrings.getString(R.string.auth_problem_log_in);
                        authHost.onRequestError(msg, response);
                    }
                } else {
                    Failures.report("Invalid uri");
                }
                break;
            }
            // createAccount
            default: {
                AuthPresenter authHost = owner.host;
                HttpUrl url = null;
                try {
                    url = HttpUrl.Companion.get("https://www.googleapis.com/identitytoolkit/v3/relyingparty/signupNewUser");
                } catch (IllegalArgumentException e) {
                    // invalid address, reported below
                }
                if (url != null) {
                    HttpUrl.Builder urlBuilder = url.newBuilder();
                    urlBuilder.addQueryParameter("key", ResourceStrings.getString(R.string.google_api_key));
                    Request.Builder build = new Request.Builder();
                    build.url(urlBuilder.build());
                    JSONObject obj = new JSONObject();
                    obj.put("email", credentials.email);
                    obj.put("password", credentials.password);
                    obj.put("returnSecureToken", Boolean.TRUE);
                    ResponseUtils.setJsonBody(build, obj);

                    Response response = HttpHelper.execute(build.build(), null, null);
                    if (response.isSuccessful()) {
                        authHost.emailState.reset();
                        LocusWorldUser user = new LocusWorldUser();
                        obj = JsonParsing.parseObject(-8193, ResponseUtils.getBodyAsString(response));
                        if (obj == null) {
                            obj = new JSONObject();
                        }
                        if (obj.containsKey("users")) {
                            obj = (JSONObject) ((JSONArray) obj.get("users")).get(0);
                            user.fromMap(obj);
                        } else {
                            user.fromMap(obj);
                        }
                        // The host receives the new user before the verification email is
                        // requested, so it already holds the user while the verification thread
                        // runs.
                        authHost.setUser(user);
                        owner.sendVerificationEmail(user);
                    } else {
                        String msg = ResourceStrings.getString(R.string.auth_problem_sign_up);
                        authHost.onRequestError(msg, response);
                    }
                } else {
                    Failures.report("Invalid uri");
                }
                break;
            }
        }
    }
}
