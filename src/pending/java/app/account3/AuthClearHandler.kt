/*
 * Resets the auth view model's email state and then its UI state; every kind takes the same steps,
 * so kind does not change the outcome.
 */
package app.account3

import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity

class AuthClearHandler(
        val activity: FirebaseAuthActivity,
        val kind: Int
) : Function0<Unit> {

    override fun invoke(): Unit {
        return when (kind) {
            0 -> {
                activity.viewModel.emailState.reset()
                activity.viewModel.uiState.reset()
                Unit
            }
            else -> {
                activity.viewModel.emailState.reset()
                activity.viewModel.uiState.reset()
                Unit
            }
        }
    }
}
