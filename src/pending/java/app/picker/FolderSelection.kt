package app.picker

import android.content.Context
import app.listitem.ListItemParams
import app.track3.TrackRecordActions
import com.dradenia.locus.gis.project.layers.LayerDb

/**
 * A row picked in the track stop's "save to" list (TrackRecordActions.stop, kind 1, the only
 * one): the row's tag is the chosen LayerDb, whose id goes to TrackRecordActions.finish as the
 * service's extra, so the track is saved into that layer. True lets the list close the dialog.
 */
class FolderSelection(private val context: Context, kind: Int) : (ListItemParams) -> Boolean {
    override fun invoke(item: ListItemParams): Boolean {
        TrackRecordActions.finish(context, (item.tag as LayerDb).id, false, true)
        return true
    }
}
