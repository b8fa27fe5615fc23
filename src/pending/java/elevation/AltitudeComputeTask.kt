package elevation

import app.task4.BackgroundTask
import app.util5.AppUtils
import com.dradenia.locus.gui.activities.PressureValueUpdater

/**
 * Computes the elevations of [processor] behind a progress dialog, for the runs its callers find
 * too long to do inline (100 locations or more); [callback] then gets the result, as the inline
 * path hands it over.
 */
class AltitudeComputeTask(
    @JvmField val processor: ElevationProcessor,
    @JvmField val callback: PressureValueUpdater
) : AppUtils(24) {

    /** Result of the computation; false until it finished successfully. */
    private var success = false

    /** The processor publishes the number of processed locations as progress. */
    override fun getDefaultPriority(): Int = processor.locations.size

    override fun bind(task: BackgroundTask) {
        success = processor.processElevations2(task)
    }

    override fun onPostExecute() {
        callback.setEnabledState(success)
    }
}
