/*
 * Handles the completion of email-based Task calls for a FirebaseSignInPresenter, choosing among
 * address validation, email log-in and email sign-up by mode. The two-argument constructor always
 * selects validation (mode 0), while the three-argument one takes the mode, and any value other
 * than 0 or 1 runs the sign-up branch. Validation stores the returned sign-in methods in the
 * EmailLoginValidator, and the sign-up branch reads them to decide whether a failure is reported.
 * Each branch logs the outcome and, on failure, defers to host.handleTaskError before falling back
 * to dispatching a titled ResultInfo to the form state.
 */
package app.account3;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ActionDispatcher;
import app.common.ResourceStrings;
import app.log.ResultInfo;
import app.logging2.AppLogger;
import app.logging2.LoggerHolder;
import forms.FormStateHolder;

import java.util.ArrayList;
import java.util.List;

public final class EmailAuthListener implements OnCompleteListener {

    public final int mode;
    /**
     * Mode 0 writes the providers list of this validator and the sign-up branch reads it, so
     * listeners built on the same validator share that state.
     */
    public final EmailLoginValidator state;
    public final FirebaseSignInPresenter host;

    public EmailAuthListener(EmailLoginValidator emailLoginValidator, FirebaseSignInPresenter firebaseSignInPresenter) {
        this.mode = 0;
        this.state = emailLoginValidator;
        this.host = firebaseSignInPresenter;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                EmailLoginValidator state = this.state;
                FirebaseSignInPresenter firebaseSignInPresenter = this.host;
                ILogger iLogger = LoggerDefault.INSTANCE;
                Exception exception = task.getException();
                if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = iLogger;
                    }
                    boolean successful = task.isSuccessful();
                    logger.logInfo(Logger.buildTag(LogCategory.DEFAULT, null), "validateEmail(" + state + "), res: " + successful, exception);
                }
                if (task.isSuccessful()) {
                    // The list is replaced with a fresh empty one before copying, so a repeated
                    // validation never keeps earlier methods, and a successful task with a null
                    // result or a null method list still leaves it non-null and empty.
                    state.providers = new ArrayList<>();
                    w10.d_2 result = (w10.d_2) task.getResult();
                    if (result != null) {
                        List methods = result.a;
                        if (methods != null) {
                            ArrayList arrayList = state.providers;
                            if (arrayList != null) {
                                arrayList.addAll(methods);
                            }
                        }
                    }
                    if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = iLogger;
                        }
                        logger.logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "validateEmail(" + state + "), sighInMethods: " + state.providers);
                    }
                    // The validator itself, now carrying the methods, is published as the success
                    // value of the host's emailState.
                    firebaseSignInPresenter.host.emailState.setSuccess(state);
                    return;
                }
                // A true result ends here; otherwise a validation-problem error carrying the
                // task's exception is dispatched to the form.
                if (firebaseSignInPresenter.host.handleTaskError(task, "validateEmail")) {
                    return;
                }
                FormStateHolder formStateHolder = firebaseSignInPresenter.host.formState;
                ResultInfo resultInfo = new ResultInfo(0);
                String string = ResourceStrings.getString(R.string.auth_validate_email_problem);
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
            case 1: {
                FirebaseSignInPresenter firebaseSignInPresenter = this.host;
                EmailLoginValidator emailLoginValidator = this.state;
                ILogger iLogger = LoggerDefault.INSTANCE;
                Exception exception = task.getException();
                if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = iLogger;
                    }
                    boolean successful = task.isSuccessful();
                    logger.logInfo(Logger.buildTag(LogCategory.DEFAULT, null), "logInEmail(" + emailLoginValidator + "), res: " + successful, exception);
                }
                boolean successful = task.isSuccessful();
                if (successful) {
                    // The email state is reset before the user is refreshed with no user object
                    // and false, whereas sign-up passes true.
                    firebaseSignInPresenter.host.emailState.reset();
                    firebaseSignInPresenter.refreshUser(null, false);
                    return;
                } else {
                    if (firebaseSignInPresenter.host.handleTaskError(task, "logInEmail")) {
                        return;
                    }
                    FormStateHolder formStateHolder = firebaseSignInPresenter.host.formState;
                    ResultInfo resultInfo = new ResultInfo(0);
                    String string = ResourceStrings.getString(R.string.auth_problem_log_in);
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
            }
            default: {
                FirebaseSignInPresenter firebaseSignInPresenter = this.host;
                EmailLoginValidator emailLoginValidator = this.state;
                ILogger iLogger = LoggerDefault.INSTANCE;
                Exception exception = task.getException();
                if (LogCategory.DEFAULT.getMinPriority().priority <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = iLogger;
                    }
                    boolean successful = task.isSuccessful();
                    logger.logInfo(Logger.buildTag(LogCategory.DEFAULT, null), "signUpEmail(" + emailLoginValidator + "), res: " + successful, exception);
                }
                // Sign-up success follows the log-in path but refreshes with true.
                if (task.isSuccessful()) {
                    firebaseSignInPresenter.host.emailState.reset();
                    firebaseSignInPresenter.refreshUser(null, true);
                    return;
                }
                // report this failure when validation found no sign-in methods for the address
                if (task.getException() != null && (task.getException() instanceof v10.g_2)) {
                    ArrayList providers = emailLoginValidator.providers;
                    // A null providers list skips the report, and so does a non-empty one. The
                    // report goes through LoggerHolder's logger with an ActionDispatcher built
                    // from the validator and 7, and it does not stop the error handling below.
                    if (providers != null && providers.isEmpty()) {
                        AppLogger logger = LoggerHolder.getLogger();
                        Exception failure = task.getException();
                        logger.report2(failure, new ActionDispatcher(emailLoginValidator, 7));
                    }
                }
                // Reporting happens before handleTaskError is consulted, so it runs even when the
                // host handles the failure.
                if (firebaseSignInPresenter.host.handleTaskError(task, "signUpEmail")) {
                    return;
                }
                FormStateHolder formStateHolder = firebaseSignInPresenter.host.formState;
                ResultInfo resultInfo = new ResultInfo(0);
                String string = ResourceStrings.getString(R.string.auth_problem_sign_up);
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
        }
    }

    /**
     * The argument order differs from the other constructor: presenter first, then validator, then
     * mode.
     */
    public EmailAuthListener(FirebaseSignInPresenter firebaseSignInPresenter, EmailLoginValidator emailLoginValidator, int mode) {
        this.mode = mode;
        this.host = firebaseSignInPresenter;
        this.state = emailLoginValidator;
    }
}
