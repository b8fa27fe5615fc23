/*
 * Handles the completion of three kinds of authentication tasks in one listener, with the integer
 * mode choosing the branch and deciding how the untyped owner and payload are cast. Mode 0 stores
 * a refreshed ID token and its expiry on the user, reports the outcome to a state listener and
 * then wakes a thread blocked on AuthManager.lock. Mode 1 finishes a Google sign-in on the
 * presenter. Any other mode reports the result of sending a verification email. In every branch, a
 * failed task goes first to the host's error handler or to the listener, and only some failures
 * reach the form state.
 */
package app.account3

import com.dradenia.android.library.logger.Logger as AndroidLogger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.common.ResourceStrings
import app.ui.handlers.AuthErrorHandler
import forms.FormStateHolder
import app.log.ResultInfo
import listeners.StateListener
import com.google.firebase.auth.GetTokenResult as IdTokenResult

class AuthTaskListener(
    val mode: Int,
    val owner: Any?,
    val payload: Any?,
) : OnCompleteListener<Any?> {

    /**
     * Builds the email-verification listener (mode 2); the presenter goes into payload and the
     * user into owner, the reverse of mode 1, and the else branch casts to match.
     */
    constructor(payload: FirebaseSignInPresenter, owner: LocusWorldUser) : this(2, owner, payload)

    override fun onComplete(task: Task<Any?>) {
        // Any mode other than 0 or 1 falls into the else branch; a cast that does not match the
        // owner or payload type throws ClassCastException.
        when (mode) {
            0 -> {
                owner as LocusWorldUser
                payload as StateListener
                val category = LogCategory.AUTH
                // The debug line is built only when the AUTH category allows priority 3 (debug);
                // the error branch below uses 6.
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = Logger.instance ?: LoggerDefault
                    logger.logDebug(Logger.buildTag(category, null), "getIdToken(), task success: ${task.isSuccessful}")
                }
                if (task.isSuccessful) {
                    // A null result leaves the user with an empty token and expiresAt 0.
                    val res = task.result as IdTokenResult?
                    owner.idToken = res?.token ?: ""
                    // The JWT "exp" claim is read in seconds; if the claim is missing, both fall
                    // back to 0.
                    val expiresIn = res?.let {
                        (it.claims["exp"] as Int?)?.toLong() ?: 0L
                    } ?: 0L
                    // Turns seconds into milliseconds, for example exp 100 gives expiresAt 100000.
                    owner.expiresAt = expiresIn * 1000
                    if (AuthManager.user2 == owner) {
                        AuthManager.user2 = owner
                    }
                    payload.onSuccess(owner.idToken)
                } else {
                    // Runs when the token request fails; the failure goes to the listener with a
                    // re-login message and the task's exception.
                    val message = ResourceStrings.getString(R.string.auth_problem_account_re_login)
                    val error = AuthErrorHandler(0, task.exception, message)
                    payload.onFailed(ResultInfo(11305, error, AndroidLogger.callerTag()))
                }
                // wake up the thread waiting for the token
                AuthManager.lock.apply { synchronized(this) { (this as java.lang.Object).notify() } }
            }
            1 -> {
                owner as FirebaseSignInPresenter
                payload as GoogleSignInAccount
                val fallbackLogger: ILogger = LoggerDefault
                // Success needs both a successful task and a signed-in current user; a successful
                // task with no user takes the failure path.
                if (task.isSuccessful && owner.auth.currentUser != null) {
                    val category = LogCategory.AUTH
                    if (category.minPriority.value <= 3) {
                        val logger = Logger.instance ?: fallbackLogger
                        logger.logDebug(Logger.buildTag(category, null), "handleGoogleSignInResult($payload), success")
                    }
                    owner.refreshUser(null, false)
                } else {
                    val exception = task.exception
                    val category = LogCategory.AUTH
                    if (category.minPriority.value <= 6) {
                        val logger = Logger.instance ?: fallbackLogger
                        val tag = Logger.tag(category, null)
                        val successful = task.isSuccessful
                        val user = owner.auth.currentUser
                        logger.logError(tag, "handleGoogleSignInResult($payload), failure, success: $successful, user: $user", exception)
                    }
                    // The host's handleTaskError gets the first chance; a generic failure goes to
                    // the form state only when it returns false.
                    if (!owner.host.handleTaskError(task, "handleGoogleSignInResult")) {
                        FormStateHolder.dispatch(owner.host.formState, ResultInfo(0).apply {
                            message = "T: Google authentication failed"
                            throwable = task.exception
                        })
                    }
                }
            }
            else -> {
                payload as FirebaseSignInPresenter
                owner as LocusWorldUser
                val exception = task.exception
                val category = LogCategory.AUTH
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = Logger.instance ?: LoggerDefault
                    val tag = Logger.tag(category, null)
                    val successful = task.isSuccessful
                    logger.d(tag, "sendVerifyEmail($owner), res: $successful", exception)
                }
                // Successful sends produce only the debug log. Failures first go to the host's
                // handler, then to the form state, using an empty message if the exception has
                // none.
                if (!task.isSuccessful && !payload.host.handleTaskError(task, "sendVerifyEmail")) {
                    FormStateHolder.dispatch(payload.host.formState, ResultInfo(0).apply {
                        title = ResourceStrings.getString(R.string.auth_problem_send_email_verify)
                        message = task.exception?.message ?: ""
                        throwable = task.exception
                    })
                }
            }
        }
    }
}
