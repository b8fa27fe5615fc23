package app.update

import androidx.lifecycle.LifecycleCoroutineScope as r_2
import app.notify.BasePreference
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class UpdateCheckCoroutine(private val lifecycleOwner: r_2) {

	/**
	 * Perform an update check, decide on the appropriate update mode (Flexible, Immediate,
	 * or None) based on update availability, priority and staleness, and dispatch accordingly.
	 * Catches and logs all exceptions.
	 */
	suspend fun checkForUpdate() {
		try {
			val notifier = InAppUpdateNotifier.getNotifier()
			val updateInfo = notifier.checkUpdateAvailability2()

			// Persist the time of this check
			BasePreference.setValueChecked(InAppUpdateNotifier.lastCheckPref, System.currentTimeMillis())

			// Build adaptive cooldown: tighten to 14 days for older app versions
			val staleness = updateInfo.clientVersionStalenessDays
			// 1209600000 ms is 14 days and 2419200000 ms is 28 days. At a staleness of 28 days or
			// more, the cooldown is 14 days; otherwise it is 28 days.
			val baseCooldownMs = if (staleness != null && staleness >= 28) 1209600000L else 2419200000L
			val effectiveCooldownMs = baseCooldownMs
			// Snoozed while the last dismissal is within the cooldown. With staleness 30, a
			// dismissal 10 days ago is still snoozed (10 < 14), while one 20 days ago is not.
			val isSnoozed = System.currentTimeMillis() - InAppUpdateNotifier.lastDismissPref.value2 < effectiveCooldownMs

			// "None" means: no update, priority too low, or the flexible update is snoozed
			val decision = when {
				!updateInfo.updateAvailable -> NoneMode.INSTANCE
				// An immediate update at priority 4 or higher comes before flexible and ignores
				// the snooze.
				updateInfo.updatePriority >= 4 && updateInfo.immediateAllowed -> ImmediateMode.INSTANCE
				updateInfo.flexibleAllowed && !isSnoozed -> FlexibleMode.INSTANCE
				else -> NoneMode.INSTANCE
			}

			val category = LogCategory.GENERAL
			if (category.minPriority.value <= 3) {
				val logger = Logger.current ?: LoggerDefault.instance
				// The cooldown is logged in hours; 14 days is 336h.
				logger.debug(
					Logger.tagFor(category, null),
					"checkForUpdate(), decision: $decision, staleness: $staleness, effectiveCooldown: ${effectiveCooldownMs / 1000 / 3600}h",
					null
				)
			}

			// Without a registered scope it returns after recording the check time and dispatches
			// nothing.
			val scope = InAppUpdateNotifier.updateScope ?: run {
				if (category.minPriority.value <= 5) {
					val logger = Logger.current ?: LoggerDefault.instance
					logger.warn(Logger.tagFor(category, null), "checkForUpdate(), launcher not registered", null)
				}
				return
			}

			when (decision) {
				is FlexibleMode -> {
					val flexListener = InAppUpdateNotifier.UpdateResultListener(notifier, scope, false)
					notifier.manager.appUpdateInfo
						.addOnSuccessListener(flexListener)
						.addOnFailureListener(InAppUpdateNotifier.UpdateFailureListener())
					// Observe the install state of the flexible download
					InAppUpdateNotifier.launchFlexibleUpdate(lifecycleOwner, InAppUpdateNotifier.getNotifier())
				}
				is ImmediateMode -> {
					// Mark the immediate update as in progress
					BasePreference.setValueChecked(InAppUpdateNotifier.immediateInProgressPref, true)
					// The in-progress flag is set before the request, so handleResumeForUpdate
					// resumes the update if it is interrupted.
					val immListener = InAppUpdateNotifier.UpdateResultListener(notifier, scope, true)
					notifier.manager.appUpdateInfo
						.addOnSuccessListener(immListener)
						.addOnFailureListener(InAppUpdateNotifier.UpdateFailureListener())
				}
				is NoneMode -> {}
			}

		} catch (e: Exception) {
			val category = LogCategory.GENERAL
			if (category.minPriority.value <= 6) {
				val logger = Logger.current ?: LoggerDefault.instance
				logger.error(Logger.tagFor(category, null), "checkForUpdate() failed", e)
			}
		}
	}

	/**
	 * Re-handle on resume: resume interrupted immediate updates and recover
	 * flexible updates that are downloading or already downloaded.
	 */
	suspend fun handleResumeForUpdate() {
		try {
			// Handle interrupted immediate update resume
			if (InAppUpdateNotifier.immediateInProgressPref.value2) {
				// With no scope, the flag stays set and the resume is tried again next time.
				val launcher = InAppUpdateNotifier.updateScope ?: return
				val completed = InAppUpdateNotifier.getNotifier().resumeImmediateUpdate2(launcher)
				if (!completed) {
					// Not resumed: clear the in-progress flag
					BasePreference.setValueChecked(InAppUpdateNotifier.immediateInProgressPref, false)
				}
				// Returns here so flexible recovery is not attempted while an immediate update is
				// pending.
				return
			}

			// Re-register the install state observer if a flexible download is in progress
			val stalenessCode = InAppUpdateNotifier.getNotifier().getUpdateStaleness()
			if (stalenessCode == 1 || stalenessCode == 2) {
				val category = LogCategory.GENERAL
				if (category.minPriority.value <= 3) {
					val logger = Logger.current ?: LoggerDefault.instance
					logger.debug(
						Logger.tagFor(category, null),
						"handleResumeForUpdate(), flexible download in progress \u2014 re-registering observer",
						null
					)
				}
				InAppUpdateNotifier.launchFlexibleUpdate(lifecycleOwner, InAppUpdateNotifier.getNotifier())
			} else if (stalenessCode == 11) {
				// Download already complete
				val category = LogCategory.GENERAL
				if (category.minPriority.value <= 3) {
					val logger = Logger.current ?: LoggerDefault.instance
					logger.debug(Logger.tagFor(category, null), "handleResumeForUpdate(), flexible update already downloaded", null)
				}
				// The downloaded notification is shown only when downloadInProgress is false.
				if (!InAppUpdateNotifier.downloadInProgress) {
					InAppUpdateNotifier.showDownloadedNotification()
				}
			}

		} catch (e: Exception) {
			val category = LogCategory.GENERAL
			if (category.minPriority.value <= 6) {
				val logger = Logger.current ?: LoggerDefault.instance
				logger.error(Logger.tagFor(category, null), "handleResumeForUpdate() failed", e)
			}
		}
	}
}
