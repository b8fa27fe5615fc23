package broadcast

import net.minidev.json.JSONObject

/**
 * Builds the tasks that keys bound in the settings run: each is a JSON object with the task
 * type as its only key and the task's properties as its value, e.g. `{"map_zoom":{"action":"+"}}`,
 * in the form the task handler reads (type, then its "action").
 */
object TaskFactory {

    /** Map centring on or off. */
    fun createTaskMapCenterToggle(): JSONObject = task("map_center", "toggle")

    /** Screen on or off. */
    fun createTaskScreenOnOffToggle(): JSONObject = task("screen_on_off", "toggle")

    /** GNSS on or off. */
    fun createTaskGpsOnOffToggle(): JSONObject = task("gps_on_off", "toggle")

    /** Map rotation on or off. */
    fun createTaskMapRotateToggle(): JSONObject = task("map_rotate", "toggle")

    /** Map zoomed in by one level. */
    fun createTaskMapZoomIn(): JSONObject = task("map_zoom", "+")

    /** Map zoomed out by one level. */
    fun createTaskMapZoomOut(): JSONObject = task("map_zoom", "-")

    /** Screen lock on or off. */
    fun createTaskScreenLockToggle(): JSONObject = task("screen_lock", "toggle")

    private fun task(type: String, action: String): JSONObject {
        val props = JSONObject()
        props["action"] = action
        val task = JSONObject()
        task[type] = props
        return task
    }
}
