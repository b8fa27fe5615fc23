package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.gis.core.MainActivityGis
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Listener that runs when the [owner]'s context becomes available; [kind] 1 prepares the main map
 * activity's component once, as Hilt does before the activity is created, kind 3 the store
 * activity's.
 */
class ContextListener(@JvmField val kind: Int, @JvmField val owner: Any) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        when (kind) {
            1 -> {
                val activity = owner as MainActivityGis
                if (!activity.initialized) {
                    activity.initialized = true
                    // The component exists only under an application that generates one.
                    if (activity.application is GeneratedComponentManager<*>) {
                        activity.generatedComponent()
                    }
                }
            }
            3 -> {
                val activity = owner as StoreActivity
                if (!activity.initialized) {
                    activity.initialized = true
                    if (activity.application is GeneratedComponentManager<*>) {
                        activity.generatedComponent()
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown listener kind $kind")
        }
    }
}
