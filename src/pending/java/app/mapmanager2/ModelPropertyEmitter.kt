/*
 * Writes values collected from a flow into the view model, with the target picked by kind: 0
 * display style, 1 online, 2 local and 3 web service maps, and any other kind a ProviderGroup
 * history. Every branch does nothing while model.hasPickedTypes() is true. A value of the wrong
 * type for its kind throws ClassCastException.
 */
package app.mapmanager2

import net.minidev.json.JSONObject
import net.minidev.json.JSONStyle
import app.providers.ProviderGroup
import app.util3.toHistoryMap
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.flow.FlowCollector

class ModelPropertyEmitter(private val model: MapSearchViewModel, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // toInt truncates toward zero, so 2.9 becomes display style 2.
                var intValue = (value as Number).toInt()
                if (!model.hasPickedTypes()) {
                    model.displayStyle.setValueChecked(intValue)
                }
            }
            1 -> {
                var boolValue = (value as Boolean)
                if (!model.hasPickedTypes()) {
                    model.onlineMapsEnabled.setValueChecked(boolValue)
                }
            }
            2 -> {
                var boolValue = (value as Boolean)
                if (!model.hasPickedTypes()) {
                    model.localMapsEnabled.setValueChecked(boolValue)
                }
            }
            3 -> {
                var boolValue = (value as Boolean)
                if (!model.hasPickedTypes()) {
                    model.webServiceMapsEnabled.setValueChecked(boolValue)
                }
            }
            else -> {
                var pg = value as ProviderGroup
                if (!model.hasPickedTypes()) {
                    // The group's history map is serialised to JSON with NO_COMPRESS and passed
                    // with model.structureLastPathKey to y8_2.sec.Y0.
                    y8_2.sec.Y0(JSONObject.toJSONString(pg.toHistoryMap(), JSONStyle.NO_COMPRESS), model.structureLastPathKey)
                }
            }
        }
    }
}
