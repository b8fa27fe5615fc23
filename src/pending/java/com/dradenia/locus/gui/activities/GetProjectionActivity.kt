/*
 * Runs the screen for projecting a point from a picked location using a distance, an azimuth and,
 * where supported, an elevation. Distance and azimuth text is saved and restored across
 * recreation. Between onStart and onStop the activity is registered with the shared
 * OrientationManager, so the azimuth field can follow the device heading while the check button is
 * on. The activity also builds its Hilt component manager lazily under a lock, and onCreate has to
 * go through onCreateBase so that super.onCreate runs before the layout loads.
 */
package com.dradenia.locus.gui.activities

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider.Factory

import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.getLocation.panel.GetLocationPanelView

import app.common.AppFormatter
import app.common.ResourceStrings
import app.compass2.OrientationData
import app.compass2.OrientationListener
import app.compass2.OrientationManager
import app.compass2.SensorRequirement
import app.coordinate.CoordUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.ui10.BaseActivity
import app.ui4.AnalyticsParams
import app.util.setupNumericInput
import app.view.ContentViewLoader
import app.view.ViewUtils

class GetProjectionActivity : BaseActivity(), OrientationListener,
    GeneratedComponentManager<Any> {

    /**
     * Declares that this screen needs the orientation sensor.
     */
    override fun getSensorRequirement(): SensorRequirement =
        SensorRequirement.REQUIRED_SENSOR

    /**
     * Volatile makes a manager created by one thread visible to others, which the double-checked
     * lookup in componentManager relies on.
     */
    @Volatile
    var _componentManager: ComponentHolder? = null

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var cooView: GetLocationPanelView

    lateinit var etAzim: EditText

    lateinit var elevationLinearLayout: LinearLayout

    lateinit var refreshElevationImageButton: ImageButton

    lateinit var elevationEditText: EditText

    lateinit var etDist: EditText

    /**
     * Nullable and checked before use, so orientation updates that arrive before a button is
     * assigned are ignored.
     */
    var checkButton: ImageButtonCheckable? = null

    val lock: Any = Any()

    var injected: Boolean = false

    init {
        // members are injected once, as soon as a context is available
        addOnContextAvailableListener {
            // The flag only ever goes from false to true, so later context callbacks leave it
            // unchanged.
            if (!injected) {
                injected = true
            }
        }
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the manager exists, and the
     * test inside the lock keeps two threads from each creating one.
     */
    val componentManager: ComponentHolder
        get() {
            if (_componentManager == null) {
                synchronized(lock) {
                    if (_componentManager == null) {
                        _componentManager = ComponentHolder(this)
                    }
                }
            }
            return _componentManager!!
        }

    override val defaultViewModelProviderFactory: Factory get() {
        return ViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    fun onCreateBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are set only when the application itself is a generated component manager and the
        // saved-state holder reports that it is invalid.
        componentManager.savedStateHandleHolder.takeIf { application is GeneratedComponentManager<*> && it.isInvalid }?.setExtras(defaultViewModelCreationExtras)
    }

    /**
     * Show the elevation row only if custom elevation is supported and the selected location
     * contains the elevation parameter, then refresh the elevation value.
     */
    fun refreshElevationVisibility() {
        val layout = elevationLinearLayout
        val visible = if (ResourceStrings.getBoolean(
                        R.bool.param_get_projection_support_custom_elevation, true)) {
            // The row is shown only when the selected location carries extra parameter 10; if the
            // resource flag is false, the row stays hidden without checking the location.
            cooView.result.location.extraData.getParameter(10.toByte()) != null
        } else {
            false
        }
        ViewUtils.setVisible(layout, visible, null)
        // Clicks the refresh button from code so its listener reloads the elevation, even when the
        // row has just been hidden.
        refreshElevationImageButton.callOnClick()
    }

    /** [refreshElevationVisibility] under the name the location result handler uses. */
    fun updateElevationVisibility() = refreshElevationVisibility()

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateBase(savedInstanceState)
        // etDist and etAzim are lateinit, so the restore is kept in the loader callback; calling
        // setText before they are assigned would throw.
        ContentViewLoader.setContentView(this, R.layout.project_point_screen) {
            // restore values entered before recreation
            if (savedInstanceState != null) {
                etDist.setText(savedInstanceState.getString("distance"))
                etAzim.setText(savedInstanceState.getString("azimuth"))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (application is GeneratedComponentManager<*>) componentManager.savedStateHandleHolder.clear()
    }

    /**
     * The "distance" and "azimuth" keys must match the ones read back in onCreate.
     */
    override fun onSaveInstanceState(out: Bundle) {
        super.onSaveInstanceState(out)

        // save info about pre-populated distance value
        out.putString("distance", etDist.text.toString())

        // save input azimuth
        out.putString("azimuth", etAzim.text.toString())
    }

    override fun onStart() {
        super.onStart()
        // Creates the shared OrientationManager on first use, guarded by its own lock with a
        // second null check inside.
        if (OrientationManager.instance == null) {
            synchronized(OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        // The listener is added here and removed in onStop, so orientation updates arrive only
        // while the activity is started.
        OrientationManager.instance!!.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        // The same lazy creation runs here, so removeListener never dereferences a null instance
        // even if onStart did not run first.
        if (OrientationManager.instance == null) {
            synchronized(OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        OrientationManager.instance!!.removeListener(this)
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams("Get projection", "GetProjectionActivity")
    }

    override fun onOrientationChanged(data: OrientationData) {
        // azimuth follows the device orientation only while the button is checked
        val button = checkButton
        if (button != null && button.isChecked) {
            // The raw heading is normalized before it is written into the azimuth field in the
            // current angle unit.
            setupNumericInput(etAzim, CoordUtils.normalizeCoordinate(data.heading.toDouble(), true, true), AppFormatter.getAngleUnit(),
                    R.string.azimuth, 1)
            return
        }
    }

    companion object {
        const val requestCode: Int = 0
    }

}
