package app.tolerance

import androidx.lifecycle.SavedStateHandle
import app.classmap.validatedState
import app.common.AppFormatter
import app.dialog.EventViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View model for [AddEditToleranceFragment].
 */
class AddEditToleranceViewModel(
    savedState: SavedStateHandle,
) : EventViewModel() {

    /**
     * Saved original tolerance, if exactly one matches the requested id.
     */
    @JvmField
    val tolerance = ToleranceStore.tolerances.value.singleOrNull { it.id == savedState.get<Any>("id") }

    /**
     * Name of current tolerance.
     */
    val nameState = tolerance.let {
        // tolerance is null when no stored tolerance, or more than one, has the requested id. The
        // screen then starts as a new tolerance with an empty name.
        validatedState(scope = this, initialValue = it?.name ?: "")
    }

    /**
     * Minimum required number of observations.
     */
    val minimumObservationsState = tolerance?.minimumObservations.let {
        // A new tolerance starts with "1" observation. Every other numeric field starts empty,
        // meaning no value was entered.
        validatedState(scope = this, initialValue = it?.toString() ?: "1")
    }

    /**
     * Minimum required solution.
     */
    val minimumSolutionState = MutableStateFlow(tolerance?.minimumSolution)

    /**
     * Maximum PDOP.
     */
    val maximumPdopState = tolerance?.maximumPdop.let {
        validatedState(scope = this, initialValue = it?.toString() ?: "")
    }

    /**
     * Minimum required satellites.
     */
    val minimumSatellitesState = tolerance?.minimumSatellites.let {
        validatedState(scope = this, initialValue = it?.toString() ?: "")
    }

    /**
     * Maximum horizontal accuracy, formatted in current distance units.
     */
    val maximumHorizontalAccuracyState = tolerance?.maximumHorizontalAccuracy.let {
        // The stored value is turned into display text in the user's current distance unit, so the
        // shown number can differ from the stored one.
        validatedState(scope = this, initialValue = if (it != null) {
            val formatter = AppFormatter.distanceFormatter()
            formatter.formatWithSeparator(formatter.getDefaultFormat(), it, false, " ")
        } else {
            ""
        })
    }

    /**
     * Maximum vertical accuracy, formatted in current distance units.
     */
    val maximumVerticalAccuracyState = tolerance?.maximumVerticalAccuracy.let {
        validatedState(scope = this, initialValue = if (it != null) {
            val formatter = AppFormatter.distanceFormatter()
            formatter.formatWithSeparator(formatter.getDefaultFormat(), it.toDouble(), false, " ")
        } else {
            ""
        })
    }

    /**
     * Maximum correction data age.
     */
    val maximumCorrectionAgeState = tolerance?.maximumCorrectionAge.let {
        // Correction age is shown with plain toString and no unit conversion, unlike the two
        // accuracies.
        validatedState(scope = this, initialValue = it?.toString() ?: "")
    }

    /**
     * State flow that indicates if tolerance is overridable.
     */
    val overrideAllowedState = MutableStateFlow(tolerance?.overrideAllowed ?: true)

    /**
     * State flow that indicates if tolerance is using GNSS sources
     * only.
     */
    val gnssSourcesOnlyAllowedState = MutableStateFlow(tolerance?.gnssSourcesOnlyAllowed ?: false)

    // The states above under the field names ToleranceFieldSetter (Java) writes.

    @JvmField
    val nameText = nameState

    @JvmField
    val observationsText = minimumObservationsState

    @JvmField
    val qualityIndicator = minimumSolutionState

    @JvmField
    val pdopText = maximumPdopState

    @JvmField
    val satellitesText = minimumSatellitesState

    @JvmField
    val horizontalAccuracyText = maximumHorizontalAccuracyState

    @JvmField
    val verticalAccuracyText = maximumVerticalAccuracyState

    @JvmField
    val correctionAgeText = maximumCorrectionAgeState

    @JvmField
    val overrideEnabled = overrideAllowedState

    @JvmField
    val gnssSourcesEnabled = gnssSourcesOnlyAllowedState
}
