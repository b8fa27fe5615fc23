package app.account3

import android.content.Context
import app.dialog.SidePanelActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Sign-in service behind [AuthPresenter]: [FirebaseSignInPresenter] with the Firebase SDK, or
 * [ThreadedAuthPresenter] with the REST endpoints. Results go to [host].
 */
abstract class AuthRepository(@JvmField val host: AuthPresenter) {

    open fun isGoogleEnabled(): Boolean = false

    open fun isFacebookEnabled(): Boolean = false

    abstract fun isEmailEnabled(): Boolean

    /** Only the Firebase service offers Google sign-in. */
    open fun startGoogleSignIn(act: SidePanelActivity) {}

    /** Only the Firebase service offers Facebook sign-in. */
    open fun startFacebookSignIn(act: SidePanelActivity) {}

    abstract fun signOut()

    abstract fun loadUserDetails(user: LocusWorldUser?)

    abstract fun sendVerificationEmail(user: LocusWorldUser)

    abstract fun logInWithPassword(item: EmailLoginValidator)

    abstract fun createAccount(item: EmailLoginValidator)

    abstract fun sendPasswordResetEmail(email: String)

    abstract fun validateEmail(item: EmailLoginValidator)

    /** Releases what the service registered (event bus). */
    abstract fun unregister()

    companion object {

        /** True when Google Play services can be used, so the Firebase SDK works. */
        @JvmStatic
        fun hasGoogleServices(ctx: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS
    }
}
