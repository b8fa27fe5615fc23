/*
 * Holds two suspend checks tied to the GIS main activity. checkNtripStart waits five seconds and,
 * if NTRIP start is enabled, shows a warning toast when the starter reports that it cannot start.
 * checkTrialStart logs a debug line and asks LicenseManager to check the license state.
 */
package app.init

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis

import base.Texts

import globals.Globals

import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.milliseconds

import location.LocationState

import ntripcheck.CannotStart
import ntripcheck.NtripStarter

import app.ntrip.NtripPrefs

import toasts.ToastBuilder
import toasts.ToastLength
import toasts.ToastType

import tracking.TrackingSettings

import app.coroutines3.LicenseManager

class StartupCheckJob(
        val gis: MainActivityGis
) {

    suspend fun checkNtripStart() {
        // wait a moment before the check
        delay(5000.milliseconds)

        // check if NTRIP client start is enabled
        val prefs = gis.getCore()
        if (!NtripPrefs.enabled.get()) {
            return
        }

        // create NTRIP caster parameter
        val id = NtripPrefs.selectedCasterName.get()
        // If no caster matches the selected name, caster is null and the check still runs with
        // null caster parameters.
        val caster = prefs.ntripCasters.getCaster(id)
                ?.let { Globals.toCasterParams(it) }

        // check possibility to start NTRIP
        val result = NtripStarter.check(
                casterParams = caster,
                trackingParams = TrackingSettings.getActiveParams(),
                posProvider = LocationState.getProvider()
        )
        // Only a CannotStart result produces output. The toast text is the ntr_cannot_start
        // string, a colon, a blank line and then the reason's message, e.g.
        // "<title>:\n\n<reason>".
        if (result is CannotStart) {
            val message = Texts.getString(R.string.ntr_cannot_start) + ":\n\n" + Texts.getString(result.reason.messageRes)
            ToastBuilder(
                    iconType = ToastType.WARNING,
                    toastLength = ToastLength.SHORT,
                    actHost = null
            ).apply {
                showText = message
            }.show(0L)
        }
    }

    /**
     * Returns nothing to the caller; the debug line is written only when the GENERAL category
     * allows priority 3.
     */
    suspend fun checkTrialStart() {
        val category = LogCategory.GENERAL
        if (category.minPriority.value <= 3) {
            (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null),
                            "onMainActivityInitialized($gis), valid trial defined, testing")
        }

        LicenseManager.checkLicenseState(false)
    }
}
