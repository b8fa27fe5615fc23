/*
 * Shows a note editing screen over the view model's collected note state and returns the outcome
 * to the requester as a fragment result under the view model's request key. Saving puts the note
 * under "note", while removal from the host without saving sends a bundle without that key.
 */
package app.store.note

import android.os.Bundle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.dialog.EventViewModel
import app.dialog.ScreenDependency
import app.ui.UiComponents
import com.dradenia.gis.t4gis.R

class EditNoteFragment : BaseComposeFragment<NoteRequestViewModel>() {
    override fun getContent(): ScreenDependency
        = ScreenDependency(12, "Edit note", "EditNoteFragment", null, null)

    override val viewModel: NoteRequestViewModel by viewModels()

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        val state = viewModel.noteState.collectAsState()
        UiComponents.ScreenScaffold(
            title = { Text(stringResource(R.string.note)) },
            actions = { NoteSaveAction(onClick = { saveNote(state.value) }) },
            darkTheme = isSystemInDarkTheme()
        ) {
            NoteEditor(state, viewModel)
        }
    }

    override fun removeFromHost() {
        // Dismissal goes through saveNote with null, so the requester still receives a result,
        // only without a note.
        saveNote(null as String?)
    }

    override fun createViewModel(): NoteRequestViewModel {
        return viewModel
    }

    fun saveNote(note: String?) {
        val requestKey = viewModel.requestKey
        val result = Bundle()
        if (note != null) {
            result.putString("note", note)
        }
        setFragmentResult(requestKey, result)
        // Calls the base removal directly, because calling the overridden removeFromHost here
        // would re-enter saveNote endlessly.
        super.removeFromHost()
    }

}
