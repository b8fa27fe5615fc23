package app.coroutines3

import android.os.Bundle

import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.dialog.SidePanelActivity
import app.dialogs2.CloseDialogFragment
import app.errors.ErrorReporter
import app.fragments.FragmentHelper
import app.json.JsonFactory
import app.license.LicenseExpirationFragment
import app.license.LicenseFragment
import app.license.task.licenseRequest
import app.license.task.PrefsHolder
import app.log.ResultInfo
import app.network.ApiError
import app.network.ApiSuccess
import app.network.RetrofitFactory
import app.ui4.DialogBuilder
import app.ui4.DialogType

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.license.data.network.model.LicenseDeviceEntity
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.settings.values.PrefStringEncrypt

import java.util.concurrent.TimeUnit

/**
 * General manager class for helping with LAS model.
 */
object LicenseManager {

    // holder for saved code, with encryption
    val licenseCode = PrefStringEncrypt("KEY_S_LICENSE_CODE")

    // encrypted and save info as Json. Json contains more info then just raw license
    val dradeniaLicenseCode = PrefStringEncrypt("KEY_S_LICENSE_DRADENIA")

    // holder for trial validity
    @JvmField
    val trialExpiry = PrefLong("KEY_L_LICENSE_TRIAL_EXPIRY", 0L)

    // holder for trial license level
    val trialLicenseLevel = PrefString("KEY_S_TRIAL_LICENSE_LEVEL", "")

    // do we require app license at start?
    @JvmField
    val requireAtStart = PrefBoolean("KEY_B_LICENSE_REQUIRE_AT_START", false)

    // don't show license expiration dialog again
    val expirationDontShowAgain = PrefBoolean("KEY_B_LICENSE_EXPIRATION_DONT_SHOW_AGAIN", false)

    // mode for LAS
    val lasMode = ResourceStrings.getInteger(R.integer.las_mode)

    /**
     * LAS is required - this depends on application mode.
     */
    val isLasRequired = lasMode == ResourceStrings.getInteger(R.integer.VALUE_LAS_MODE_REQUIRED)
            || lasMode == ResourceStrings.getInteger(R.integer.VALUE_LAS_MODE_REQUIRED_WITH_TRIAL)

    /**
     * LAS can be activated also with trial version.
     */
    val isLasRequiredWithTrial = lasMode == ResourceStrings.getInteger(R.integer.VALUE_LAS_MODE_REQUIRED_WITH_TRIAL)

    /**
     * Runs once, on first access to this object.
     */
    init {
        dradeniaLicenseCode.initialize()
    }

    /**
     * Clear stored license code and device license.
     */
    fun clearLicense() {
        licenseCode.value = ""
        saveDeviceLicense(null)
    }

    /**
     * Call to check current trial state for Dradenia license. Returns:
     *
     * * In case of no trial: result with empty title and message.
     * * In case of active trial: message with trial end date.
     * * In case of trial expired: message with trial end date.
     */
    fun getTrialStatus(): ResultInfo {

        // is there any trial started at all?
        val trialExpiry = trialExpiry.value
        // Zero means no trial was started; reset and failed server checks also write 0.
        if (trialExpiry == 0L) {
            return ResultInfo(11653)
        }

        // get info about validity
        return if (trialExpiry > System.currentTimeMillis()) {
            ResultInfo.success(
                    title = ResourceStrings.getString(R.string.licence_trial_valid),
                    message = ResourceStrings.getString(
                            R.string.licence_trial_active_till_X,
                            AppFormatter.formatDateAndTime(trialExpiry))
            )
        } else {
            ResultInfo.success(
                    title = ResourceStrings.getString(R.string.license_trial_expired),
                    message = ResourceStrings.getString(
                            R.string.licence_trial_active_till_X,
                            AppFormatter.formatDateAndTime(trialExpiry))
            )
        }
    }

    /**
     * Handle given license status result.
     */
    fun handleLicenseStatus(activity: MainActivityGis, result: ResultInfo) {

        val dontShowAgain = expirationDontShowAgain
        when {
            // success
            result.isSuccess -> {
                val devJson = dradeniaLicenseCode.value
                // A blank value means no device license, matching the empty string
                // saveDeviceLicense(null) writes.
                val license = if (devJson.isBlank()) {
                    null
                } else {
                    // A parse failure is logged and treated as no license, so no expiration dialog
                    // is shown.
                    try {
                        JsonFactory.create().adapter(LicenseDeviceEntity::class.java).fromJson(devJson)
                    } catch (e: Exception) {
                        val category = LogCategory.CORE
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault)
                                    .logWarning(Logger.buildTag(category, null), "fromJson($devJson)", e)
                        }
                        null
                    }
                }
                if (license != null) {

                    // how much time left
                    val timeLeft = license.licenseValidTill - System.currentTimeMillis()
                    val periodForShow = ResourceStrings.getInteger(R.integer.VALUES_LAS_EXPIRATION_WARNING_THRESHOLD_IN_DAYS)
                    // Example: with a 14-day threshold, the dialog appears once less than
                    // 1,209,600,000 ms remain. An already expired license has a negative time left
                    // and also qualifies.
                    if (timeLeft < TimeUnit.DAYS.toMillis(periodForShow.toLong())) {
                        if (!dontShowAgain.value) {
                            LicenseExpirationFragment().apply {
                                arguments = Bundle().apply {
                                    putLong("millis", license.licenseValidTill)
                                }
                            }.also {
                                FragmentHelper.showFragment(it, activity)
                            }
                        }
                    } else {
                        // Resetting the flag outside the warning window lets the dialog show again
                        // in a later window.
                        dontShowAgain.value = false
                    }
                }
            }

            // specific failure: clear license and warn user
            result.code == 11651 -> {
                clearLicense()

                // set proper dialog
                val currentContext = AppContext.currentActivity!!
                DialogBuilder(currentContext, DialogType.WARNING, null).apply {
                    message = result.message
                    positiveTextRes = R.string.insert_code
                    // Runs handleFinishType with the dialog's value before opening the license
                    // screen.
                    positiveAction = { prefValue, _ ->
                        CloseDialogFragment.handleFinishType(prefValue, currentContext)

                        // show license fragment
                        FragmentHelper.showFragment(LicenseFragment(), currentContext)
                    }
                }.show()
            }
        }
    }

    /**
     * Check if current trial is valid, or not.
     */
    @JvmStatic
    fun isTrialValid(): Boolean {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "isTrialValid, time: ${System.currentTimeMillis()}, pref: ${trialExpiry.value}")
        }

        // check if expired
        val trialExpire = trialExpiry.value
        // Strictly greater: an expiry of 0, or one equal to now, counts as invalid.
        return trialExpire > System.currentTimeMillis()
    }

    /**
     * Method to reset current trial info and require license
     */
    @JvmStatic
    fun resetTrialAndRequireLicense(activity: SidePanelActivity) {

        // remove trial & license
        clearLicense()
        // Trial and license are both cleared, and a license is required at start, before shutdown
        // begins.
        trialExpiry.value = 0L
        trialLicenseLevel.value = ""

        // make sure that app requires valid license
        requireAtStart.value = true

        // finish application
        AppContext.app.prepareShutdown()
        CloseDialogFragment.handleFinishType(4, activity)
    }

    /**
     * Save given objects to appropriate preferences.
     *
     * @param device device license, or null to clear it
     */
    fun saveDeviceLicense(device: LicenseDeviceEntity?) {
        if (device == null) {
            dradeniaLicenseCode.value = ""
        } else {
            dradeniaLicenseCode.value = JsonFactory.create().adapter(LicenseDeviceEntity::class.java).toJson(device)
        }
    }

    /**
     * Call to check current trial state on server.
     * @param isSilent               do not show dialog on failure
     */
    suspend fun checkLicenseState(isSilent: Boolean): ResultInfo? {
        val tasks = PrefsHolder.licenseTasks
        return when (val res = RetrofitFactory.instance.executeSafe { tasks.getTrialInfo() }) {
            // handle success
            is ApiSuccess -> {
                with(res.value) {
                    // Only exactly zero counts as expired. A negative value goes to the else
                    // branch, stores an end in the past, and getTrialStatus then reports it as
                    // expired.
                    if (this.remainingTrialMillis == 0L) {
                        // trial expired
                        trialExpiry.value = System.currentTimeMillis()
                        trialLicenseLevel.value = ""

                        ResultInfo(
                            code = 11653,
                            title = ResourceStrings.getString(R.string.license_trial_expired)
                        )
                    } else {
                        // trial active
                        val trialEnd = System.currentTimeMillis() + remainingTrialMillis
                        trialExpiry.value = trialEnd
                        trialLicenseLevel.value = this.licenseLevel

                        // Must run after both writes, because it reads the expiry just stored.
                        getTrialStatus()
                    }
                }
            }

            // handle fail
            is ApiError -> {
                val currentContext = AppContext.currentActivity!!

                // show warning message
                val message = res.error.message

                // clear trial info
                trialExpiry.value = 0L
                trialLicenseLevel.value = ""

                // if not quiet, show message
                if (isSilent) {
                    // Both modes return the same error info; the non-silent one also shows a
                    // dialog.
                    res.error
                } else {
                    DialogBuilder(currentContext, DialogType.WARNING, null).apply {
                        this.message = message
                        positiveTextRes = R.string.insert_code
                        positiveAction = { _, _ ->
                            FragmentHelper.showFragment(LicenseFragment(), currentContext)
                        }
                    }.show()

                    res.error
                }
            }

            // something else
            else -> {
                // Any result that is neither success nor error is reported and yields null.
                ErrorReporter.report()
                null
            }
        }
    }

    /**
     * Try to generate device for given license.
     */
    suspend fun registerDevice(licenseId: String): ResultInfo? {
        return when (val res = licenseRequest(1, PrefsHolder(), licenseId)) {
            is ApiSuccess -> {
                // we have license, clear trial and save code
                val category = LogCategory.CORE
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                            Logger.getTag(category, null),
                            "registerDevice, success, lic: ${res.value}",
                            null)
                }
                // A registered license replaces the trial: the trial is cleared, then the code and
                // device JSON are stored.
                trialExpiry.value = 0L
                trialLicenseLevel.value = ""
                this.licenseCode.value = licenseId
                saveDeviceLicense(res.value as LicenseDeviceEntity)
                ResultInfo.success()
            }

            // something wrong happen during setup
            is ApiError -> res.error

            // something else
            else -> {
                ErrorReporter.report()
                null
            }
        }
    }
}
