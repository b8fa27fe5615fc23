package app.download

import com.dradenia.locus.features.tasksQueue.actions.ActionLocusActions
import app.actions2.ActionListener

/**
 * Class used for publishing part of progress to parent progress reported.
 *
 */
class ProgressReporter(
    private val offset: Int,
    private val scale: Double,
    private val action: ActionLocusActions
) : ActionListener {

    override fun isReady(): Boolean {
        return action.paused
    }

    /**
     * @inheritdoc
     */
    override fun onMessage(progress: Int, message: String) {
        // Maps child progress 0–100 into the parent range. For example, offset 50, scale 50 and
        // progress 40 give 70; fractions are truncated.
        val toSend: Int = (offset + scale / 100.0 * progress).toInt()
        action.onProgressChanged(message, toSend)
    }
}
