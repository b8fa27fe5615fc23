package app.account3

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.log.ResultInfo
import app.state.RunningState
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.tasks.Task
import forms.FormStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

/**
 * ViewModel of the account screen. It keeps the screen states and the sign-in [repository]: the
 * Firebase one when Google services are present, otherwise the one that calls the REST endpoints.
 * Task type 1 of the intent only signs out.
 */
class AuthPresenter(app: Application, intent: Intent) : AndroidViewModel(app) {

    /** 0 opens the login flow, 1 the logout. */
    @JvmField
    val mode: Int = intent.getIntExtra("taskType", 0)

    /** Request id handed back to UserManager2.continueLogin. */
    @JvmField
    val userId: Int = intent.getIntExtra("requestId", 0)

    /** Set once the login has been reported as finished, so closing does not report it again. */
    @JvmField
    var finishing = false

    /** State of the user page: loading, the loaded user or an error. */
    @JvmField
    val formState = FormStateHolder()

    /** State of the e-mail page: the validated e-mail credentials while the e-mail form is open. */
    @JvmField
    val emailState = FormStateHolder()

    @JvmField
    val repository: AuthRepository =
        if (AuthRepository.hasGoogleServices(app)) FirebaseSignInPresenter(this) else ThreadedAuthPresenter(this)

    /** The user page state, as the screen reads it. */
    val userState: FormStateHolder
        get() = formState

    /** The user page state, as the page handlers read it. */
    val uiState: FormStateHolder
        get() = formState

    /** The sign-in service, as the page handlers read it. */
    val authProvider: AuthRepository
        get() = repository

    /** True while a request of the user page runs. */
    val isBusy: Boolean
        get() = formState.value is RunningState

    /**
     * Takes the user read from the sign-in service: a signed-in user is checked against the
     * account endpoint (GDPR confirmation), any other is shown as it is.
     */
    fun setUser(user: LocusWorldUser) {
        onUserLoaded(user)
    }

    fun onUserLoaded(user: LocusWorldUser) {
        if (user.idToken.isNullOrEmpty()) {
            formState.setSuccess(user)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            loadGdprAccount(user, this@AuthPresenter)
        }
    }

    /** The confirmation was stored on the server: load the account again to show it. */
    fun onGdprConfirmed(user: LocusWorldUser) {
        onUserLoaded(user)
    }

    /** Stores the GDPR confirmation of [user] on the account endpoint. */
    suspend fun confirmGdpr(user: LocusWorldUser) {
        confirmGdpr(user, this)
    }

    /** The reset e-mail is out: leave the e-mail form and show the user page again. */
    fun onPasswordResetSent() {
        emailState.reset()
        formState.reset()
    }

    /** A request of the REST sign-in failed: show [msg] with the HTTP status. */
    fun onRequestError(msg: String, response: Response) {
        val info = ResultInfo(response.code)
        info.title = msg
        info.message = response.message
        FormStateHolder.dispatch(formState, info)
    }

    /**
     * Returns true when the failed task needs no error dialog: a cancelled task only returns the
     * page to its start. Other failures are logged here and left to the caller to show.
     */
    fun handleTaskError(task: Task<*>, operation: String): Boolean {
        if (task.isCanceled) {
            formState.reset()
            return true
        }
        val category = LogCategory.AUTH
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                    "$operation(), failed", task.exception)
        }
        return false
    }

    override fun onCleared() {
        repository.unregister()
        super.onCleared()
    }
}
