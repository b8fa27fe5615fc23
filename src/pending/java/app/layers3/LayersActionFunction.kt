/*
 * Runs one command on a LayersMultiSelectDialog, picked by the action code given at construction.
 * The commands are: close the dialog, toggle the highlight of every database layer, or open
 * ExportFormatFragment for the highlighted layers with sharing on or off. Each run reads the
 * owner's adapter items, whose tag holds the layer object, and their highlighted flags, so the
 * owner's createDialog2 must have built the adapter already. Export runs also read the owner's
 * project ID and need the dialog attached to an activity.
 */
package app.layers3

import android.os.Bundle
import app.common.ResourceStrings
import app.export6.ExportFormatFragment
import app.common2.LayerFlag
import app.helper.FragmentHelper as FragmentUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb

class LayersActionFunction(
    private val owner: LayersMultiSelectDialog,
    private val action: Int
) : Function0<Unit> {

    override fun invoke() {
        when (action) {
            0 -> {
                owner.dismiss()
            }

            1 -> {
                // Only database layers take part in the toggle; other rows keep their flags.
                val dbLayerAdapterItems = owner.adapter.getItems()
                    .filter { (it.tag as AProjectLayer).type == LayerFlag.DATABASE }

                // This is computed before any flag changes, so it reflects the old state. With
                // three database rows of which two are highlighted, allSelected is false and all
                // three become highlighted; if all three were highlighted, all are cleared. With
                // no database rows, all() is true and the forEach below has nothing to change.
                val allSelected = dbLayerAdapterItems.all { it.highlighted }

                owner.adapter.getItems()
                    .filter { (it.tag as AProjectLayer).type == LayerFlag.DATABASE }
                    .forEach { it.highlighted = !allSelected }

                // The flags are changed in place, so the whole list is redrawn to show the new
                // highlights.
                owner.adapter.notifyDataSetChanged()
            }

            2 -> {
                // The export is offered only when at least one database row is highlighted;
                // otherwise a short info toast asks for a selection.
                val anySelected =
                    owner.adapter.getItems()
                        .filter { (it.tag as AProjectLayer).type == LayerFlag.DATABASE }
                        .any { it.highlighted }

                if (anySelected) {
                    val activity = owner.requireActivity()
                    val projectId = owner.project.projectId
                    // IDs are gathered from every highlighted row, read through the tag as
                    // LayerDb.
                    val layerIds = owner.adapter.getItems()
                        .filter { it.highlighted }
                        .map { (it.tag as LayerDb).id }
                    FragmentUtils.showFragment(
                        ExportFormatFragment().apply {
                            arguments = Bundle().apply {
                                putLong("project_id", projectId)
                                putStringArrayList("layers_ids", ArrayList(layerIds))
                                // Passing true makes this branch the sharing variant; the else
                                // branch builds the same arguments with false.
                                putBoolean("share", true)
                            }
                        },
                        activity
                    )
                } else {
                    val text = ResourceStrings.getString(R.string.select_at_least_one_layer)
                    ToastPresenter(
                        NotificationLevel.INFO,
                        ToastDuration.SHORT,
                        null
                    ).apply {
                        message = text
                    }.show(0L)
                }
            }

            else -> {
                // Any action code other than 0, 1 and 2 lands here and runs the export without
                // sharing.
                val anySelected =
                    owner.adapter.getItems()
                        .filter { (it.tag as AProjectLayer).type == LayerFlag.DATABASE }
                        .any { it.highlighted }

                if (anySelected) {
                    val activity = owner.requireActivity()
                    val projectId = owner.project.projectId
                    val layerIds = owner.adapter.getItems()
                        .filter { it.highlighted }
                        .map { (it.tag as LayerDb).id }
                    FragmentUtils.showFragment(
                        ExportFormatFragment().apply {
                            arguments = Bundle().apply {
                                putLong("project_id", projectId)
                                putStringArrayList("layers_ids", ArrayList(layerIds))
                                putBoolean("share", false)
                            }
                        },
                        activity
                    )
                } else {
                    val text = ResourceStrings.getString(R.string.select_at_least_one_layer)
                    ToastPresenter(
                        NotificationLevel.INFO, ToastDuration.SHORT, null
                    ).apply {
                        message = text
                    }.show(0L)
                }
            }
        }
    }
}
