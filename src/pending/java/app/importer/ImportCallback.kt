/*
 * Routes each callback value to ImportActivity by the kind fixed at construction: 0 sends a backup
 * operation state to handleEvent, 1 shows the importing text with an integer on the loading
 * switcher, and any other kind stores a CRS srid on the model.
 */
package app.importer

import app.backup.BackupOperationState
import app.common.ResourceStrings
import app.crs3.CrsEntity
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.import_.ImportActivity

/**
 * Callback forwarding import events to [ImportActivity].
 */
class ImportCallback(val activity: ImportActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        // A value whose type does not match the kind throws ClassCastException at the cast.
        when (kind){
            0 -> {
                val f = obj as BackupOperationState
                activity.handleEvent(f)
            }
            1 -> {
                val i = obj as Int
                LoadingSwitcher.showTextAsync(activity.loadingSwitcher, i,ResourceStrings.getString(R.string.importing))
            }
            else -> {
                val crs = obj as CrsEntity
                activity.model.crs = crs.srid
            }
        }
    }
}
