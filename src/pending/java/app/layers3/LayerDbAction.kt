/*
 * Wraps one operation on a database-backed layer as a single-argument function object, and
 * actionType chooses the operation. Type 0 applies a Filter passed as the argument. Any other type
 * treats the argument as an SqlDatabase and returns the row count of the layer's table. Each
 * branch casts the argument directly, so the caller must pass the matching kind of value.
 */
package app.layers3

import android.content.SharedPreferences
import android.database.DatabaseUtils
import app.actions.SqlDatabase
import app.actions.querySingle
import app.project.events.OnLayerFilterChanged
import app.settings.GisPreferences
import com.dradenia.locus.gis.project.layers.Filter
import com.dradenia.locus.gis.project.layers.LayerDb
import com.google.android.gms.internal.firebase_auth_api.y8_2
import org.greenrobot.eventbus.EventBus

internal class LayerDbAction(
    val layer: LayerDb,
    val actionType: Int,
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (actionType) {
            0 -> {
                // A null filter is accepted and ignored. A non-null argument that is not a Filter
                // throws ClassCastException.
                val newFilter = value as Filter?
                if (newFilter != null) {
                    // set filter and notify about the change
                    layer.filter = newFilter
                    EventBus.getDefault().post(OnLayerFilterChanged(layer))

                    // display filter hint
                    if (newFilter.enabled) {
                        val prefs = y8_2.prim.c as SharedPreferences
                        val pref = GisPreferences.bottomBarFilterVisible
                        // Only the first enabled filter turns on bottom-bar filter visibility.
                        // Once the preference key exists, even with a stored false, this leaves it
                        // unchanged.
                        if (!prefs.contains(pref.key)) {
                            pref.setValue(true)
                        }
                    }
                }

                // final value
                return Unit
            }

            else -> {
                // count all rows of the layer table
                val countFilter = "SELECT COUNT(*) FROM ${DatabaseUtils.sqlEscapeString(layer.id)} "
                // querySingle yields a nullable value here, and the elvis below turns a missing
                // result into 0.
                val num = (value as SqlDatabase).querySingle(countFilter) { cursor -> cursor.getInt(1) }

                // return the count, zero if not available
                return num ?: 0
            }
        }
    }
}
