/*
 * Observer callback for the auth screen: kind 0 passes each state to bindUser2; other kinds draw
 * the email sign-in layout from it.
 */
package app.account3

import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity

class AuthResultHandler(
        val activity: FirebaseAuthActivity,
        val kind: Int
) : Function1<BackupOperationState, Unit> {

    override fun invoke(state: BackupOperationState) {
        when (kind) {
            0 -> {
                activity.bindUser2(state)
            }
            else -> {
                when (state) {
                    is SearchEmpty -> {
                        // An empty email state rebinds the user from the current UI state instead.
                        activity.bindUser2(activity.viewModel.uiState.value)
                    }
                    is RunningState -> {
                        activity.setLayoutSignInEmail(null as? ActionItem)
                    }
                    is LoadSuccess -> {
                        // The cast throws if a successful load carries anything but an ActionItem;
                        // running and dialog states pass null, and other states do nothing.
                        activity.setLayoutSignInEmail(state.data as ActionItem)
                    }
                    is DialogState -> {
                        activity.setLayoutSignInEmail(null as? ActionItem)
                    }
                }
            }
        }
    }
}
