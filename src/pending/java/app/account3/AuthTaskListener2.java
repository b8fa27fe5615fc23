/*
 * Routes the completion of a Google Play services Task to one of five handlers, chosen by the mode
 * given at construction, with target cast to the type that handler needs. Modes 0 to 3 expect a
 * FirebaseSignInPresenter and act on its host: resetting the form, reporting a password-reset
 * email result, refreshing after a user reload, or refreshing after a credential sign-in. Any
 * other mode expects a d30.c_2; it publishes the remote config activation state and, when the
 * export feature is enabled, logs the resolved config values. In the presenter modes, a failure
 * goes first to host.handleTaskError and falls through to a form error only when that returns
 * false.
 */
package app.account3;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.ResourceStrings;
import app.log.ResultInfo;
import app.premium.Restrictions;
import app.remoteconfig.ActivationState;
import app.remoteconfig.RemoteConfigHolder;
import app.toast.ToastDuration;
import app.toast.ToastUtils;
import forms.FormStateHolder;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * One instance serves one task, and mode and target are final, so a mode that does not match the
 * target's type fails with a ClassCastException only when the task completes.
 */
public final class AuthTaskListener2 implements OnCompleteListener {

    public final int mode;
    public final Object target;

    public AuthTaskListener2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FirebaseSignInPresenter firebaseSignInPresenter = (FirebaseSignInPresenter) this.target;
                // Runs whether the task succeeded or failed, because the task is never examined in
                // this mode.
                firebaseSignInPresenter.host.formState.reset();
                return;
            }
            case 1: {
                FirebaseSignInPresenter firebaseSignInPresenter = (FirebaseSignInPresenter) this.target;
                Exception exception = task.getException();
                // The log line and its isSuccessful lookup are built only when the default
                // category's minimum priority is at most 3, and a null global Logger.logger falls
                // back to LoggerDefault; every branch below repeats this pattern.
                if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    boolean successful = task.isSuccessful();
                    logger.logInfo(Logger.buildTag(LogCategory.DEFAULT, null), "sendLostPasswordEmail(), res: " + successful, exception);
                }
                boolean successful = task.isSuccessful();
                // On success a medium toast confirms that the reset email was sent and the host is
                // notified, and no form error is dispatched.
                if (successful) {
                    ToastDuration toastDuration = ToastDuration.MEDIUM;
                    ToastUtils.INSTANCE.showResource(R.string.auth_email_reset_pass_send, toastDuration);
                    firebaseSignInPresenter.host.onPasswordResetSent();
                    return;
                }
                // A true return means the host handled the failure itself, so the generic form
                // error below is skipped.
                if (firebaseSignInPresenter.host.handleTaskError(task, "sendLostPasswordEmail")) {
                    return;
                }
                FormStateHolder formStateHolder = firebaseSignInPresenter.host.formState;
                ResultInfo resultInfo = new ResultInfo(0);
                String string = ResourceStrings.getString(R.string.auth_problem_send_email_reset_pass);
                resultInfo.title = string;
                Throwable error = task.getException();
                String message;
                // The message becomes empty when the task has no exception or the exception has no
                // message, so the dispatched ResultInfo never holds a null message, while the
                // throwable is attached as returned.
                if (error == null || (message = error.getMessage()) == null) {
                    message = "";
                }
                resultInfo.message = message;
                resultInfo.throwable = task.getException();
                FormStateHolder.dispatch(formStateHolder, resultInfo);
                return;
            }
            case 2: {
                FirebaseSignInPresenter firebaseSignInPresenter = (FirebaseSignInPresenter) this.target;
                if (task.isSuccessful()) {
                    if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "user reload finished");
                    }
                    // After a successful reload the presenter refreshes with the user from
                    // AuthUsers.getUser2 and false. A failed reload is only handed to
                    // handleTaskError, whose result is ignored because this mode has no fallback
                    // form error.
                    firebaseSignInPresenter.refreshUser(AuthUsers.getUser2(), false);
                    return;
                }
                firebaseSignInPresenter.host.handleTaskError(task, "reloadUserDetail");
                return;
            }
            case 3: {
                FirebaseSignInPresenter firebaseSignInPresenter = (FirebaseSignInPresenter) this.target;
                ILogger iLogger = LoggerDefault.INSTANCE;
                if (task.isSuccessful()) {
                    if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = iLogger;
                        }
                        logger.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "signInWithCredential:success");
                    }
                    // A successful credential sign-in refreshes with no user object and true,
                    // unlike the reload path above.
                    firebaseSignInPresenter.refreshUser(null, true);
                    return;
                }
                Exception exception = task.getException();
                // A failure is logged with its exception at the warning threshold of 5 before the
                // host gets a chance to handle it.
                if (LogCategory.DEFAULT.getMinPriority().priority <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = iLogger;
                    }
                    logger.logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "failure", exception);
                }
                if (firebaseSignInPresenter.host.handleTaskError(task, "handleFacebookSingInResult")) {
                    return;
                }
                FormStateHolder formStateHolder = firebaseSignInPresenter.host.formState;
                ResultInfo resultInfo = new ResultInfo(0);
                String string = ResourceStrings.getString(R.string.auth_failed);
                resultInfo.title = string;
                Throwable error = task.getException();
                String message;
                if (error == null || (message = error.getMessage()) == null) {
                    message = "";
                }
                resultInfo.message = message;
                resultInfo.throwable = task.getException();
                FormStateHolder.dispatch(formStateHolder, resultInfo);
                return;
            }
            default: {
                // Here the target must be a d30.c_2, and only its g field is read, on the export
                // path alone.
                d30.c_2 remoteConfig = (d30.c_2) this.target;
                ILogger iLogger = LoggerDefault.INSTANCE;
                MutableStateFlow mutableState = RemoteConfigHolder.activationState;
                boolean isSuccessful = task.isSuccessful();
                // Starts at the failure state and switches to ACTIVE_FETCH_OK only on success, so
                // each completion sets the flow exactly once, before any logging or export check.
                ActivationState activationState = ActivationState.ACTIVE_FETCH_FAIL;
                if (isSuccessful) {
                    activationState = ActivationState.ACTIVE_FETCH_OK;
                }
                mutableState.setValue(activationState);
                if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = iLogger;
                    }
                    boolean isComplete = task.isComplete();
                    boolean successful = task.isSuccessful();
                    Exception exception = task.getException();
                    logger.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "onStart(), fetchAndActivate, res: " + isComplete + ", suc: " + successful + ", ex: " + exception);
                }
                // The config dump below runs only when the export feature is enabled; otherwise
                // the listener ends after publishing the state.
                if (Restrictions.getFeatureExport().isEnabled()) {
                    if (LogCategory.DEFAULT.getMinPriority().priority <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = iLogger;
                        }
                        logger.logWarning(Logger.buildTag(LogCategory.DEFAULT, null), "onStart(), config loaded, values:", null);
                    }
                    // collect the keys of both config sections and resolve each one, the first section taking precedence
                    e30.j_2 remoteConfigStore = remoteConfig.g;
                    // Because the keys go into a set, a key present in both sections is resolved
                    // only once.
                    HashSet hashSet = new HashSet<>();
                    e30.e_2 configSection = remoteConfigStore.c;
                    hashSet.addAll(e30.j_2.b(configSection));
                    e30.e_2 defaultSection = remoteConfigStore.d;
                    hashSet.addAll(e30.j_2.b(defaultSection));
                    HashMap<String, e30.q_2> hashMap = new HashMap<>();
                    for (String key : (HashSet<String>) hashSet) {
                        String stringValue = e30.j_2.c(configSection, key);
                        e30.q_2 configValue;
                        // Each key resolves in this order. A non-null value from configSection
                        // wins and is wrapped with 2, after remoteConfigStore.a is called with the
                        // key and configSection.c(). Failing that, a non-null value from
                        // defaultSection is wrapped with 1. Otherwise e30.j_2.d is called and an
                        // empty value with 0 is stored. For example, a key found only in
                        // defaultSection ends as ("value", 1) and triggers no call to a.
                        if (stringValue != null) {
                            remoteConfigStore.a(key, configSection.c());
                            configValue = new e30.q_2(stringValue, 2);
                        } else {
                            String defaultValue = e30.j_2.c(defaultSection, key);
                            if (defaultValue != null) {
                                configValue = new e30.q_2(defaultValue, 1);
                            } else {
                                e30.j_2.d(key, "FirebaseRemoteConfigValue");
                                configValue = new e30.q_2("", 0);
                            }
                        }
                        hashMap.put(key, configValue);
                    }
                    // Copying into a TreeMap sorts the entries by key, so the log lists keys in
                    // natural String order rather than hash order; the priority check is repeated
                    // for each entry.
                    for (Map.Entry<String, e30.q_2> entry : new TreeMap<>(hashMap).entrySet()) {
                        if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = iLogger;
                            }
                            Object key = entry.getKey();
                            e30.q_2 configValue = entry.getValue();
                            // a value without any source prints as empty
                            String text = configValue.b == 0 ? "" : configValue.a;
                            logger.logInfo(Logger.buildTag(LogCategory.DEFAULT, null), "  " + key + ": " + text, null);
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
