package app.location.permission

import android.app.Activity
import android.content.IntentSender
import app.logging4.LogCategories
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener of a location settings check: when the user can fix the settings (the failure is
 * a [ResolvableApiException]), the system dialog that offers it is shown over [activity]; other
 * failures are only logged.
 */
class ResolvableApiExceptionResultListener(private val activity: Activity) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val category = LogCategories.LOCATION
        if (e is ResolvableApiException) {
            try {
                // Nothing waits for the answer: the location source sees the new settings when it
                // is started again.
                e.startResolutionForResult(activity, REQUEST_CODE)
            } catch (ex: IntentSender.SendIntentException) {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null), "requestLocationSettings(), dialog", ex
                    )
                }
            }
        } else if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(
                Logger.buildTag(category, null), "requestLocationSettings(), not resolvable", e
            )
        }
    }

    private companion object {
        /** Request code of the settings dialog. */
        const val REQUEST_CODE = 1
    }
}
