package base

import app.flow.BaseMainActivity

import kotlinx.coroutines.flow.Flow

import support.ActivityHelper

/**
 * Base of the map activity: the main activity with the bottom sheet over the map.
 */
abstract class MapBaseActivity : BaseMainActivity() {

    /**
     * Helper bound to this activity, set by the subclass when it is constructed.
     */
    @JvmField
    var activityHelper: ActivityHelper? = null

    /**
     * Flag whether the helper is attached to the activity.
     */
    @JvmField
    var helperAttached = false

    /**
     * Flow of the state of the bottom sheet shown over the map.
     */
    abstract fun getSheetStateFlow(): Flow<*>

    /**
     * Flow of the setting that toggles the map controls.
     */
    abstract fun getSettingFlow(): Flow<*>
}
