/*
 * Click listener for the auth screen's sign-in buttons: kind 0 starts Google sign-in, 1 Facebook,
 * any other value the email flow. Each branch logs a debug line first.
 */
package app.account3

import android.view.View
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity

class AuthClickListener(
        val activity: FirebaseAuthActivity,
        val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                val category = LogCategory.AUTH
                // The message is built only when the auth category's minimum priority is 3 or
                // lower; a null Logger.logger falls back to LoggerDefault.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                            "loginGoogle($activity)")
                }
                viewModel.authProvider.startGoogleSignIn(activity)
            }
            1 -> {
                val viewModel = activity.viewModel
                val category = LogCategory.AUTH
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                            "loginFacebook()")
                }
                viewModel.authProvider.startFacebookSignIn(activity)
            }
            else -> {
                val viewModel = activity.viewModel
                val category = LogCategory.AUTH
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                            "loginEmail()")
                }
                // The email branch calls no provider; it only sets email state to loading.
                viewModel.emailState.setLoading()
            }
        }
    }
}
