/*
 * Builds a dialog that lists every layer of a project and lets the user pick database layers, with
 * the layer named by the "selected_id" argument highlighted at the start. createDialog2 turns each
 * layer into a ListItemParams whose tag holds the layer and marks non-editable database layers
 * with a status icon. It then enables selection only for database rows. The adapter and project
 * are public because LayersActionFunction reads the highlighted flags and tags to toggle or export
 * the selection. The dialog is full screen unless the isTablet resource is true.
 */
package app.layers3

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import attributepanel.MultiTypeListAdapter
import app.callbacks.FragmentCallback
import app.map.control.ActionDispatcher
import app.colors.ColorUtils
import app.common.ResourceStrings
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.fragment.MessageBuilder
import app.common2.LayerFlag
import layermodel.LayerStatus
import app.list2.ActionClickListener
import app.listitem.RecyclerViewBuilder
import app.listitem.ListItemParams
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

class LayersMultiSelectDialog : BaseDialogFragment() {

    // main elements
    private lateinit var mainView: LinearLayout
    /**
     * Set only in createDialog2, so reading it before the dialog is built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiTypeListAdapter

    // reference to project
    val project: Project = MessageBuilder.defaultProject()

    // ID of initially selected layer
    private var selectedId = ""

    /**
     * selectedId becomes an empty string when there are no arguments or no "selected_id" entry.
     * Each row's ID is its index in project.layers.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {

        // initialize
        selectedId = arguments
            ?.getString("selected_id") ?: ""

        // initialize main view
        mainView = View.inflate(
            activity,
            R.layout.dialog_layers_multiselect,
            null
        ) as LinearLayout
        val p = requireActivity()

        // prepare adapter items
        val items = project.layers
            .mapIndexed { i, layer ->
                ListItemParams(i).also { item ->
                    layer.fillListData(project, item)
                    // The tag is read back with unchecked casts to AProjectLayer and LayerDb, both
                    // in this dialog and in LayersActionFunction.
                    item.tag = layer

                    // mark locked, read-only or edited database layers with an icon
                    if (layer is LayerDb) {
                        // Only non-editable database layers get an icon. The first matching case
                        // wins, so a locked layer shows the lock icon even when edits are in
                        // progress.
                        if (!layer.isEditable()) {
                            // build final sequence
                            val finalString = SpannableStringBuilder()
                            val status = layer.status
                            when {
                                status == LayerStatus.LOCKED -> {
                                    ColorUtils.appendIconSpan(
                                        finalString, R.drawable.ic_lock, 0
                                    )
                                }

                                status == LayerStatus.READ_ONLY -> {
                                    ColorUtils.appendIconSpan(
                                        finalString, R.drawable.ic_read_only, 0
                                    )
                                }

                                !layer.getSelectionStatesInProgress(project).isEmpty() -> {
                                    ColorUtils.appendIconSpan(
                                        finalString, R.drawable.ic_edit, 0
                                    )
                                }
                            }

                            // This replaces whatever subtitle fillListData set, even when no case
                            // matched and the builder is still empty.
                            item.subtitle = finalString
                        }
                    }
                }
            }
            .toMutableList()

        // prepare adapter
        adapter = MultiTypeListAdapter(
            p, ArrayList(items), 3
        )
        // The list_view inside mainView is set up by this fragment's ActionDispatcher, case
        // 19.
        RecyclerViewBuilder(requireActivity(), ActionDispatcher(this, 19)).apply {
            findRecyclerView(R.id.list_view, mainView)
        }

        // allow selection of database layers only
        adapter.getItems().forEach {
            // Runs after the adapter is built and sets flags directly on the adapter's items.
            val layer = (it.tag as AProjectLayer)
            // Database rows are made visible and may start highlighted; every other row is
            // disabled so it cannot be picked.
            if (layer.type == LayerFlag.DATABASE) {
                it.visible = true
                if (layer.id == selectedId) {
                    it.highlighted = true
                }
            } else {
                it.enabled = false
            }
        }

        // build dialog
        val dialog = DialogBuilder(requireActivity(), true).apply {
            contentComposable = composableLambdaInstance(-1376432893, true, @Composable {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                }
            })
            setCustomView(mainView)
        }
        // Passes true for full screen, using the same choice defaultDisplayStyle returns.
        return dialog.buildWithStyle(defaultDisplayStyle() == PresentationMode.FULLSCREEN)
    }

    override fun defaultDisplayStyle(): PresentationMode {
        // The isTablet resource defaults to true when unset, giving the normal dialog style; false
        // gives full screen.
        return if (ResourceStrings.getBoolean(R.bool.isTablet, true)) {
            PresentationMode.DEFAULT
        } else {
            PresentationMode.FULLSCREEN
        }
    }

    override fun getContent(): AnalyticsParams? {
        return AnalyticsParams(
            12,
            "Layer multi select",
            "LayersMultiSelectFragment",
            null,
            null
        )
    }
}
