package app.coordinates

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.common.AppFormatter
import app.crs2.CrsUtils
import app.ui.compose.CloseButton
import app.ui.helpers.UiHelpers
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.units.UnitFormatter
import com.dradenia.gis.t4gis.R

/**
 * Title of the coordinates details screen.
 */
@Composable
fun CoordinatesDetailsTitle(fragment: CoordinatesDetailsFragment) {
    ComposablesKt.configurableSurface(LabelSpec(R.string.coordinates), style = MaterialTheme.typography.titleLarge)
}

/**
 * "Close" button of the coordinates details screen; it removes the screen.
 */
@Composable
fun CoordinatesDetailsNavigation(fragment: CoordinatesDetailsFragment) {
    CloseButton(onClick = { fragment.dismiss() })
}

/**
 * Rows of the coordinates details screen: X and Y of the location in the projection chosen in the
 * settings, with the decimal places of that projection's unit, then the altitude in the current
 * altitude format (0 when the location has none).
 */
@Composable
fun CoordinatesDetailsContent(fragment: CoordinatesDetailsFragment) {
    val viewModel = fragment.viewModel
    val location = viewModel.location
    val projection = viewModel.projectionFormat
    val coordinates = projection.convert(location.longitude, location.latitude)
    val decimals = CrsUtils.getDecimalPlaces(projection.projectionCode)
    UiHelpers.ComposeIconCard(
        LabelSpec(R.string.coordinate_x),
        LabelSpec(AppFormatter.formatDecimalPrecision(2, decimals, coordinates[0])),
        null, null, null, null, false, false, null, currentComposer, 0, 508
    )
    UiHelpers.ComposeIconCard(
        LabelSpec(R.string.coordinate_y),
        LabelSpec(AppFormatter.formatDecimalPrecision(2, decimals, coordinates[1])),
        null, null, null, null, false, false, null, currentComposer, 0, 508
    )
    UiHelpers.ComposeIconCard(
        LabelSpec(R.string.altitude),
        UnitFormatter.toFlow(AppFormatter.getAltitudeFormat(), location.altitude ?: 0.0),
        null, null, null, null, false, false, null, currentComposer, 0, 508
    )
}
