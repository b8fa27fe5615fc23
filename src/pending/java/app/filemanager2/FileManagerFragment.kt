package app.filemanager2

import android.content.Context
import app.dialog.BaseFragment
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.fileManager.FileManagerActivity
import app.ui8.LoadingSwitcher
import app.state.BackupOperationState
import app.state.DialogState
import app.state.SearchEmpty as EmptyState
import app.state.LoadSuccess
import app.state.RunningState

/**
 * Base fragment for pages of the file manager.
 */
abstract class FileManagerFragment : BaseFragment() {

    open val titleResId: Int = R.string.file_manager

    lateinit var act: FileManagerActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        act = context as FileManagerActivity
    }

    override fun onResume() {
        super.onResume()
        act.setTitle(titleResId)
    }

    /**
     * Maps each operation state to the UI. isMoveAction decides whether success offers a resume
     * with a restart or only an exit.
     */
    fun handleState(
        loadingSwitcher: LoadingSwitcher,
        state: BackupOperationState,
        isMoveAction: Boolean,
    ) {
        when (state) {
            is EmptyState -> {
                // nothing to do
            }

            // finish transfer activity
            is LoadSuccess -> {
                // Short markers are appended to the activity's flow log: "S" for success, "ER"
                // plus the result code for errors.
                act.model.appendFlow("S")

                if (!isMoveAction) {
                    // show dialog for resume with current state
                    act.showMoveSuccessRestart(true)
                } else {
                    // in this state we need to stop everything and wait for app close
                    act.showMoveSuccessExit()
                }
            }

            is DialogState -> {
                // log action
                val result = state.info
                act.model.appendFlow("ER" + result.code)

                // show new dialog
                loadingSwitcher.showInfo(result)
            }

            // currently in progress
            is RunningState -> {
                loadingSwitcher.showLoading()
                // RunningState data must be a Pair of CharSequence text and a Number progress,
                // otherwise the casts throw.
                val info = state.data as Pair<*, *>
                loadingSwitcher.updateProgress((info.second as Number).toInt(), info.first as CharSequence)
            }
        }
    }

    /**
     * Back pressed on this page: true when the page consumed it, false (the default) to let the
     * file manager handle it.
     */
    open fun onBackPressed(): Boolean = false
}
