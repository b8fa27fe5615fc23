package app.init

import analytics.InstallReferrer
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Answer of the Play install-referrer service started at startup: on a working connection the
 * referrer string is handed to [InstallReferrer.trackInstallReferrer]; any other response code is
 * only logged. The connection is closed after the first answer.
 */
class InstallReferrerListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                val referrer = client.installReferrer.installReferrer
                if (!referrer.isNullOrEmpty()) InstallReferrer.trackInstallReferrer(referrer)
            } else {
                warn("onInstallReferrerSetupFinished($responseCode)", null)
            }
        } catch (e: Exception) {
            warn("onInstallReferrerSetupFinished($responseCode)", e)
        } finally {
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    private fun warn(message: String, e: Throwable?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message, e)
        }
    }
}
