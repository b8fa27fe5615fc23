package viewstate

import app.log.ResultInfo

/**
 * State of a screen's content: shown ([Ready]), on its way ([Loading]), nothing to show ([Empty])
 * or failed ([Failed]).
 */
sealed class ScreenState

/** The content is there and is shown. */
object Ready : ScreenState()

/** The content is being loaded. */
object Loading : ScreenState()

/** There is nothing to show; [message], when given, tells the user why. */
class Empty(@JvmField val message: ResultInfo?) : ScreenState()

/** Loading failed; [message] tells the user why. */
class Failed(@JvmField val message: ResultInfo) : ScreenState()
