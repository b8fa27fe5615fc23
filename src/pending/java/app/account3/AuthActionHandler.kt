/*
 * Runs one of three account actions on the auth activity's view model, picked by kind at
 * construction; invoke ignores its Int.
 */
package app.account3

import androidx.lifecycle.viewModelScope
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity
import kotlinx.coroutines.launch

class AuthActionHandler(
        val activity: FirebaseAuthActivity,
        val user: AccountUser,
        val kind: Int
) : Function1<Int, Boolean> {

    override fun invoke(index: Int): Boolean {
        return when (kind) {
            0 -> {
                activity.viewModel.authProvider.loadUserDetails(user)
                false
            }
            1 -> {
                activity.viewModel.authProvider.sendVerificationEmail(user)
                false
            }
            else -> {
                // Kinds other than 0 and 1 mark the UI loading, then confirm consent in a
                // view-model-scoped coroutine, returning true before it completes.
                val viewModel = activity.viewModel
                viewModel.uiState.setLoading()
                viewModel.viewModelScope.launch {
                    viewModel.confirmGdpr(user)
                }
                true
            }
        }
    }
}
