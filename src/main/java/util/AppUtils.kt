package util

import com.dradenia.android.library.logger.Logger
import java.util.UUID

/**
 * Small helpers of the orientation code.
 */
object AppUtils {

    /** Logs [message] as a warning (used for invalid input that is then ignored). */
    @JvmStatic
    fun log(message: String) = Logger.logWarning(message)

    /** A new random UUID (SettingsSupplier's fresh ids). */
    @JvmStatic
    fun newUuid(): UUID = UUID.randomUUID()
}
