/*
 * Shows a dialog that names a source map and a target folder, lets the user start importing the
 * map, and follows the import until it ends. The view model is fetched in onAttach, before
 * createDialog2 builds the views. createDialog2 then subscribes to two flows: cache drives
 * renderInitialState and extraMaps drives renderState. Both render methods read the content views,
 * so they can only run after createDialog2 has set them. The folder panel reports the user's pick
 * through onActivityResult, which copies it into the model.
 */
package app.filebrowser

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import forms.collectWithLifecycle
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.document.createDocumentInfo
import app.file.LocusFile
import app.panel.ActivityHolder
import app.project.DispatchFunction
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.ui4.AnalyticsParams
import app.ui8.ContainerBuilder
import views.ViewUtils.hide
import com.dradenia.gis.t4gis.R

class MapsImportDialog : BaseDialogFragment() {

    /**
     * Content panel holder.
     */
    private lateinit var content: ActivityHolder

    /**
     * Panel with target folder.
     */
    private lateinit var panelTargetDir: TargetDirPanel

    /**
     * Access to ViewModel.
     */
    lateinit var model: SourceMapViewModel

    /**
     * Runs before createDialog2, so model already exists when its flows are collected there.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // create view model
        model = ViewModelProvider(
            viewModelStore,
            FileBrowserViewModelFactory(this, 0),
            defaultViewModelCreationExtras
        )[SourceMapViewModel::class]
    }

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // init content panel
        content = ContainerBuilder(requireContext(), DispatchFunction { })
            .buildView(R.layout.maps_import_dialog)
        panelTargetDir = TargetDirPanel(this, content.targetDirView)

        // init dialog
        val dialog = DialogBuilder(requireContext(), false).apply {
            setTitle(R.string.import_data, R.drawable.ic_import)
            customView = content.root as ViewGroup
            wrapContent = true
        }.build()

        // setup view model
        model.cache.collectWithLifecycle(this) {
            this@MapsImportDialog.renderInitialState(it)
        }
        model.extraMaps.collectWithLifecycle(this) {
            this@MapsImportDialog.renderState(it)
        }

        // render current state
        renderInitialState(model.cache.value)

        return dialog
    }

    /**
     * Render initial state.
     */
    fun renderInitialState(initialState: BackupOperationState) {
        // The !! throws if the inflated layout has no loading switcher or button panel.
        val switcher = content.loadingSwitcher!!
        val panelButtons = content.buttons!!

        // Searching and running states draw nothing here. A loaded source hands over to the
        // import-side state, and a dialog state ends with an info text and a single Close button.
        when (initialState) {
            is SearchEmpty -> {}

            is RunningState -> {}

            is LoadSuccess -> {
                // Once the source is loaded, the screen depends on extraMaps, so its current value
                // is drawn at once; for example, SearchEmpty shows the import form.
                renderState(model.extraMaps.value)
            }

            is DialogState -> {
                switcher.showInfo(initialState.info)
                panelButtons.hideAllButtons()
                panelButtons.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.close) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    fun renderState(state: BackupOperationState) {
        val switcher = content.loadingSwitcher!!
        val panelButtons = content.buttons!!

        when (state) {
            is SearchEmpty -> {
                // get source and check result
                val tmp = model.cache.value
                // The form needs the loaded source. If cache is not LoadSuccess yet, nothing is
                // drawn, and renderInitialState calls back here once it is.
                val srcResult = (if (tmp is LoadSuccess) tmp else null)
                    ?: return
                val map = srcResult.data as LocusFile

                // update map name
                (content.findView(R.id.text_view_map_source) as TextView).text = map.name

                // update target directory
                panelTargetDir.postItem(model.targetDir.createDocumentInfo())

                // update panel buttons
                panelButtons.hideAllButtons()
                panelButtons.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    R.string.import_data
                ) {
                    // The dialog closes before the import is dispatched, and allowing state loss
                    // keeps the dismissal from failing after the fragment's state was saved.
                    dismissAllowingStateLoss()

                    // execute import
                    model.dispatchImport(map)
                }
                panelButtons.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    R.string.cancel
                ) { dialog?.dismiss() }
                switcher.isContentVisible = false
            }

            is RunningState -> {
                // While the import runs, the buttons are hidden, so nothing can be pressed until
                // another state redraws them.
                switcher.showLoading(false)
                hide(panelButtons, null)
            }

            is LoadSuccess -> {
                // close dialog after import
                dismissAllowingStateLoss()
            }

            is DialogState -> {
                switcher.showInfo(state.info)
                panelButtons.hideAllButtons()
                panelButtons.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.close) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The folder chooser's results are offered to the panel first. When it accepts one, the path
     * of its chosen item becomes the model's target folder; any other result goes to the base
     * class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (panelTargetDir.onActivityResult(requestCode, resultCode, data)) {
            model.targetDir = LocusFile(panelTargetDir.item!!.path)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getContent(): AnalyticsParams =
        AnalyticsParams(12, "Maps import", "MapsImportFragment", null, null)
}
