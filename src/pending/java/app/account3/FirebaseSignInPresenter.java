/*
 * Carries out sign-in through the Firebase Auth SDK and Google Play services. The constructor gets
 * the shared FirebaseAuth instance and builds Google sign-in options from the defaults plus the
 * web client id. It also creates the Google sign-in client and registers on the EventBus, then
 * reloads the stored user unless the host's mode is 1. Email login, sign-up, password reset and
 * validation each start an SDK task whose completion listener (EmailAuthListener,
 * AuthActionListener or AuthTaskListener) reports back. Google sign-in launches an activity with
 * request code 12300. Its result comes back as a TaskResult event in onEvent, which passes the
 * account to handleGoogleSignInResult to exchange the ID token for a Firebase credential. Loading
 * and error states are dispatched to host.formState, and unregister must be called to undo the
 * EventBus registration made in the constructor.
 */
package app.account3;


import kotlin.text.StringsKt;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.dialog.SidePanelActivity;

import api.ApiHandle;

import audio.AudioFocusController;

import authconfig.AuthConfig;

import app.base.BaseApplication;

import callbacks.AuthCallback;

import checks.Checks;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.firebase_auth_api.c3_2;
import com.google.android.gms.internal.firebase_auth_api.w_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.internal.zzad;

import app.common.AppContext;
import app.common.ResourceStrings;

import config.AppConfig;

import app.ui.handlers.AuthErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.TaskResult;

import firebase.FirebaseApp;

import forms.FormStateHolder;

import helpers.TagLogger;

import app.support4.GoogleSignInIntents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import logging.LogFormat;

import mapping.ExceptionMapper;

import app.oauth.FacebookOAuthProvider;

import org.greenrobot.eventbus.ThreadMode;

import requests.EmailActionRequest;
import requests.SignInRequest;

import app.log.ResultInfo;


import signin.GoogleSignInClient;
import signin.GoogleSignInResult;


import texts.Texts;

import app.util5.AppHelper;
import util.AppUtils;

/**
 * Presenter mode for working with Firebase SDK (using services).
 */
public final class FirebaseSignInPresenter extends AuthRepository {

    /**
     * Single FirebaseAuth instance shared by every operation in this presenter.
     */
    public final FirebaseAuth auth;
    /**
     * Play services client used both to build the sign-in intent and to sign out of Google.
     */
    public final GoogleSignInClient signInClient;
    /**
     * Google and email sign-in are always offered; Facebook is offered only when the
     * facebook_app_id resource has content.
     */
    public final boolean googleEnabled;
    public final boolean facebookEnabled;
    public final boolean emailEnabled;

    public FirebaseSignInPresenter(AuthPresenter host) {
        super(host);
        LogCategory category = LogCategory.GENERAL;
        // Debug messages are built only when the general category's minimum priority is at or
        // below 3, the threshold this class pairs with logDebug; error logging uses 6.
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            String tag = Logger.getTag(category, null);
            FirebaseAuth firebaseInstance = FirebaseAuth.getInstance();
            String clientId = ResourceStrings.getString(R.string.default_web_client_id);
            String appId = ResourceStrings.getString(R.string.google_app_id);
            LogFormat.appendAndLog(new StringBuilder("fb: ").append(firebaseInstance).append(", clientId: ").append(clientId).append(", appId: "),
                    appId, logger, tag, null);
        }

        // initialize connection to Firebase
        FirebaseAuth instance = FirebaseAuth.getInstance();
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            (custom == null ? LoggerDefault.INSTANCE : custom).logDebug(Logger.buildTag(category, null), "firebaseInstance: " + instance);
        }
        synchronized (instance.g) {
            instance.h = c3_2.q();
        }
        this.auth = instance;

        // build Google sign in options from the defaults
        GoogleSignInOptions defaults = GoogleSignInOptions.G;
        new HashSet<>();
        new HashMap<>();
        Checks.requireNonNull(defaults);
        ArrayList scopes = defaults.b;
        // Copying the default scopes into a new set lets scopes be added or removed without
        // touching the defaults' own list, and duplicates collapse.
        HashSet scopeSet = new HashSet<>(scopes);
        boolean requestFlag = defaults.e;
        boolean forceFlag = defaults.f;
        String serverClientId = defaults.C;
        Account account = defaults.c;
        String domainName = defaults.D;
        HashMap extensions = GoogleSignInOptions.p(defaults.E);
        String sessionId = defaults.F;
        String clientId = ResourceStrings.getString(R.string.default_web_client_id);
        services.Checks.notEmpty(clientId);
        // Fails when the defaults already carry a server client id that differs from the resource
        // value; a null or equal id passes.
        Checks.checkArgument("two different server client ids provided", serverClientId == null || serverClientId.equals(clientId));
        scopeSet.add(GoogleSignInOptions.H);
        if (scopeSet.contains(GoogleSignInOptions.K)) {
            Scope scope = GoogleSignInOptions.J;
            if (scopeSet.contains(scope)) {
                scopeSet.remove(scope);
            }
        }
        if (account == null || !scopeSet.isEmpty()) {
            scopeSet.add(GoogleSignInOptions.I);
        }
        ArrayList scopeList = new ArrayList<>(scopeSet);
        // The options are rebuilt from the defaults' fields with the resource client id and the
        // adjusted scope list substituted.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, scopeList, account, true, requestFlag, forceFlag, clientId, domainName, extensions, sessionId);

        // create client for Google sign in
        BaseApplication context = AppContext.getApp();
        ApiHandle signInApi = AuthConfig.signInApi;
        ExceptionMapper mapper = new ExceptionMapper(0);
        Looper mainLooper = Looper.getMainLooper();
        com.google.android.gms.common.api.e_2 apiSettings = new com.google.android.gms.common.api.e_2(mapper, mainLooper);
        this.signInClient = new GoogleSignInClient(context, null, signInApi, signInOptions, apiSettings);

        // register for events
        EventBus.getDefault().register(this);

        // check version presence
        if (host.mode != 1) {
            // The stored user is reloaded only when the host's mode is not 1; a null user from
            // AuthManager is ignored by loadUserDetails.
            loadUserDetails(AuthManager.getUser2());
        }

        // set user interface
        googleEnabled = true;
        // An empty or missing facebook_app_id resource hides Facebook sign-in.
        facebookEnabled = AppHelper.hasContent(ResourceStrings.getString(R.string.facebook_app_id));
        emailEnabled = true;
    }

    @Override
    public boolean isGoogleEnabled() {
        return googleEnabled;
    }

    @Override
    public boolean isFacebookEnabled() {
        return facebookEnabled;
    }

    @Override
    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    @Override
    public void startGoogleSignIn(SidePanelActivity act) {
        // start Google dialog for login
        GoogleSignInClient client = signInClient;
        com.google.android.gms.common.api.b_2 options = client.e;
        Context context = client.a;
        int implementation = client.f();
        // The client's implementation value, shifted down by one, chooses the intent action. For
        // example, a value of 3 gives index 2 and the APPAUTH_SIGN_IN action, a value of 4 gives
        // index 3 and an unchanged intent, and any other non-zero value gets the NO_IMPL action.
        int index = implementation - 1;
        if (implementation == 0) {
            throw null;
        }
        Intent signInIntent;
        if (index != 2) {
            if (index != 3) {
                GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
                GoogleSignInIntents.logger.debug("getNoImplementationSignInIntent()");
                signInIntent = GoogleSignInIntents.createSignInIntent(context, signInOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                signInIntent = GoogleSignInIntents.createSignInIntent(context, (GoogleSignInOptions) options);
            }
        } else {
            GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
            GoogleSignInIntents.logger.debug("getFallbackSignInIntent()");
            signInIntent = GoogleSignInIntents.createSignInIntent(context, signInOptions);
            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // The request code 12300 must match the check in onEvent; results carrying any other code
        // are ignored there.
        act.startActivityForResult(signInIntent, 12300);
    }

    @Override
    public void startFacebookSignIn(SidePanelActivity act) {
        // show loading
        FormStateHolder.showLoading(host.formState, 0, null, null, null, 15);
        String configName = AppConfig.name;

        // start Facebook OAuth process
        AudioFocusController facebookOAuth = FacebookOAuthProvider.create();
        // The callback is built around this presenter so the OAuth result returns to it after
        // startAuth.
        facebookOAuth.mHost = new AuthCallback(this, 3);
        facebookOAuth.startAuth(3, null);
    }

    /**
     * Signs out of Firebase first, then asks the Google client to sign out; completion of the
     * Google task is handled by AuthActionListener with code 0.
     */
    @Override
    public void signOut() {
        // sign out from Firebase auth
        auth.e();

        // sign out from Google
        signInClient.e().addOnCompleteListener(new AuthActionListener(this, 0));
    }

    /**
     * Acts only on a user that carries a FirebaseUser: it shows loading, reloads the account, and
     * leaves the rest to AuthActionListener with code 2. Exceptions are only logged.
     */
    @Override
    public void loadUserDetails(LocusWorldUser user) {
        try {
            // show loading
            if (user != null && user.firebaseUser != null) {
                FormStateHolder.showLoading(host.formState, 0, null, null, user, 7);

                // load user data
                Task<?> task = user.firebaseUser.reload();
                task.addOnCompleteListener(new AuthActionListener(this, 2));
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger custom = Logger.logger;
                (custom == null ? LoggerDefault.INSTANCE : custom).logError(Logger.buildTag(category, null), "loadUserDetail()", e);
            }
        }
    }

    /**
     * Fills the user from the current Firebase account and hands it to the host. A null argument
     * is replaced by a new user object first. When resend is true and the email is unverified, a
     * verification email follows; for example, resend true with emailVerified true sends nothing.
     */
    public void refreshUser(LocusWorldUser user, boolean resend) {
        // check user object
        if (user == null) {
            user = new LocusWorldUser();
        }

        // load data from authentication system
        FirebaseUser firebaseUser = auth.getCurrentUser();
        user.fromFirebaseUser(firebaseUser, true);
        host.setUser(user);

        // send verification email (if unverified user exists)
        user = resend && !user.emailVerified ? user : null;
        // After the reassignment above, user is null whenever no email should be sent.
        if (user != null) {
            sendVerificationEmail(user);
        }
    }

    @Override
    public void sendVerificationEmail(final LocusWorldUser user) {
        try {
            // Users without a FirebaseUser are skipped silently, with no error dispatched.
            final FirebaseUser current = user.firebaseUser;
            if (current != null) {
                // get instance for the user's app
                Task task = FirebaseAuth.getInstance(FirebaseApp.getInstance(((zzad) current).c))
                        .f(current, false)
                        .continueWithTask(new AuthCallback(current));

                // receive response from auth.
                if (task != null) {
                    // AuthTaskListener receives the user so the outcome of the send can be tied to
                    // it.
                    task.addOnCompleteListener(new AuthTaskListener(this, user));
                }
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger custom = Logger.logger;
                (custom == null ? LoggerDefault.INSTANCE : custom).logError(Logger.buildTag(category, null), "sendVerifyEmail(" + user + ")", e);
            }

            // print error
            FormStateHolder formState = host.formState;
            // Any exception in building or starting the task is both logged and shown through the
            // form state, with the exception attached to the result info.
            ResultInfo info = new ResultInfo(0);
            String tmpStr = ResourceStrings.getString(R.string.auth_problem_send_email_verify);
            info.message = tmpStr;
            info.throwable = e;
            FormStateHolder.dispatch(formState, info);
        }
    }

    /**
     * Email and password are checked as non-empty before the sign-in request is built; the result
     * goes to EmailAuthListener with code 1, the code the sign-up path below replaces with 2.
     */
    @Override
    public void logInWithPassword(final EmailLoginValidator item) {
        // log in with given credentials to Firebase
        String email = item.email;
        String password = item.password;
        services.Checks.notEmpty(email);
        services.Checks.notEmpty(password);
        String authValue = auth.j;
        new SignInRequest(auth, email, false, null, password, authValue).execute(auth, authValue, auth.m)
                .addOnCompleteListener(new EmailAuthListener(this, item, 1));
    }

    @Override
    public void createAccount(final EmailLoginValidator item) {
        // register new user to Firebase
        String email = item.email;
        String password = item.password;
        services.Checks.notEmpty(email);
        services.Checks.notEmpty(password);
        // Sign-up uses the same listener type as login and is told apart by code 2.
        new EmailActionRequest(auth, email, password, 2).execute(auth, auth.j, auth.n)
                .addOnCompleteListener(new EmailAuthListener(this, item, 2));
    }

    @Override
    public void sendPasswordResetEmail(final String email) {
        // send password reset email
        services.Checks.notEmpty(email);
        services.Checks.notEmpty(email);
        // Action settings start from an empty builder; one field is copied from the auth instance
        // only when it is non-null, and another is set to 1 before the request goes out with
        // AuthActionListener code 1.
        ActionCodeSettings codeSettings = new ActionCodeSettings(new ActionCodeSettings.Builder());
        String languageValue = auth.h;
        if (languageValue != null) {
            codeSettings.D = languageValue;
        }
        codeSettings.E = 1;
        new EmailActionRequest(auth, email, codeSettings, 1).execute(auth, auth.j, auth.l)
                .addOnCompleteListener(new AuthActionListener(this, 1));
    }

    /**
     * Validate email in Firebase backend.
     *
     * @param item input email to validate.
     */
    @Override
    public void validateEmail(final EmailLoginValidator item) {
        // log start
        LogCategory category = LogCategory.GENERAL;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            (custom == null ? LoggerDefault.INSTANCE : custom).logDebug(Logger.buildTag(category, null), "validateEmail(" + item + "), start");
        }

        // validate email to Firebase
        String email = item.email;
        // The validation request is bound to the auth instance's app before it runs; its result
        // goes to the EmailAuthListener constructor that takes the item first, unlike login and
        // sign-up.
        services.Checks.notEmpty(email);
        ApiHandle apiHandle = auth.e;
        FirebaseApp app = auth.a;
        String authValue = auth.j;
        w_2 request = new com.google.android.gms.internal.firebase_auth_api.f_2(email, authValue);
        request.e(app);
        apiHandle.execute(request)
                .addOnCompleteListener(new EmailAuthListener(item, this));
    }

    @Override
    public void unregister() {
        // unregister from event bus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handle result from Google sign in screen.
     *
     * @param r intent result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskResult r) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.GENERAL;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            (custom == null ? defaultLogger : custom).logDebug(Logger.buildTag(category, null), "onEvent(" + r + ")");
        }
        // Every TaskResult on the bus reaches this handler, so results from other activities are
        // dropped by request code.
        if (r.getRequestCode() != 12300) {
            return;
        }

        // internally handle Intent data
        app.util5.AppUtils.logIntent(r.getData());

        // check result
        int resultCode = r.getResultCode();
        Intent data = r.getData();

        // check canceled result
        if (resultCode == Activity.RESULT_CANCELED) {
            boolean connectionFailure = false;
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Status status = bundle.getParcelable("googleSignInStatus");
                    if (status != null && status.getStatusCode() == 7) {
                        connectionFailure = true;
                    }
                }
            }

            if (connectionFailure) {
                // handle connection failure
                String msg = ResourceStrings.getString(R.string.check_connection_or_try_again_later);
                FormStateHolder.dispatch(
                        host.formState, new ResultInfo(
                                11320,
                                new AuthErrorHandler(2, null, msg),
                                com.dradenia.android.library.logger.Logger.callerTag()));
            } else {
                // just reset holder
                host.formState.reset();
            }
            return;
        }

        // get sign in from result
        TagLogger signInLogger = GoogleSignInIntents.logger;
        Status canceledStatus = Status.C;
        GoogleSignInResult rr;
        // Rebuilds the sign-in result from the intent extras. Missing data yields the canceled
        // status, a missing account yields the extra status or the canceled status, and a present
        // account yields success.
        if (data == null) {
            rr = new GoogleSignInResult(null, canceledStatus);
        } else {
            Status extraStatus = (Status) data.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount extraAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
            if (extraAccount == null) {
                rr = new GoogleSignInResult(null, extraStatus != null ? extraStatus : canceledStatus);
            } else {
                rr = new GoogleSignInResult(extraAccount, Status.RESULT_SUCCESS);
            }
        }

        // handle result
        final Status status = rr.a;
        GoogleSignInAccount acct = rr.b;

        Task<GoogleSignInAccount> completedTask;
        // Wrapping the outcome in a Task lets getResult(ApiException.class) rethrow a failed
        // status as ApiException, so every failure reaches the catch below.
        if (status.isSuccess() && acct != null) {
            completedTask = Tasks.forResult(acct);
        } else {
            completedTask = Tasks.forException(ApiExceptionUtil.fromStatus(status));
        }

        try {
            handleGoogleSignInResult(completedTask.getResult(ApiException.class));
        } catch (Exception e) {
            LogCategory errorCategory = LogCategory.GENERAL;
            if (errorCategory.minPriority.value <= 6) {
                ILogger custom = Logger.logger;
                (custom != null ? custom : defaultLogger).logError(Logger.buildTag(errorCategory, null), "Google sign in failed", e);
            }

            // Only an ApiException message is appended. For example, an ApiException with message
            // "x" produces the description plus "\nExtra: x", while other exceptions or blank
            // messages give the description alone.
            String bodyText = "";
            if (e instanceof ApiException) {
                String tmpStr = e.getMessage();
                bodyText = tmpStr == null ? "" : tmpStr;
            }
            // Same result code as the connection-failure path, both using AuthErrorHandler with
            // kind 2.
            int rCode = 11320;
            bodyText = Texts.concat(
                    ResourceStrings.getString(R.string.auth_unsuccessful_desc),
                    StringsKt.isBlank(bodyText) ? "" : ("\nExtra: " + bodyText));
            FormStateHolder.dispatch(
                    host.formState, new ResultInfo(
                            rCode,
                            new AuthErrorHandler(2, e, bodyText),
                            com.dradenia.android.library.logger.Logger.callerTag()));
        }
    }

    /**
     * Expects a non-null account, which onEvent guarantees. It shows loading, builds a Google
     * credential from the account's ID token, and signs in to Firebase; AuthTaskListener with code
     * 1 receives the result along with the account.
     */
    public void handleGoogleSignInResult(GoogleSignInAccount acct) {
        // show loading
        LogCategory category = LogCategory.GENERAL;
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            (custom == null ? LoggerDefault.INSTANCE : custom).logDebug(Logger.buildTag(category, null), "handleGoogleSignInResult(" + acct + ")");
        }
        FormStateHolder.showLoading(host.formState, 0, null, null, null, 15);

        // get id token
        String idToken = acct.getIdToken();

        // sign in with new credential
        AuthCredential credential = new GoogleAuthCredential(idToken, null);
        Task<AuthResult> resultTask = auth.signInWithCredential(credential);
        resultTask.addOnCompleteListener(new AuthTaskListener(1, this, acct));
    }
}
