package app.gnss4

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui7.ResourceImage
import com.dradenia.gis.t4gis.R

/**
 * State of the tilt (IMU) compensation of a GNSS receiver, as the receiver reports it.
 *
 * @property icon icon drawn for the state in the status bar
 * @property primaryColor colour of the icon
 * @property secondaryColor colour behind the icon
 */
enum class TiltStatus(
    @JvmField val icon: ResourceImage,
    @JvmField val primaryColor: @Composable () -> Color,
    @JvmField val secondaryColor: @Composable () -> Color,
) {
    /** Compensation switched off in the receiver or in the app. */
    DISABLED(tiltIcon(), { MaterialTheme.colorScheme.outline }, { MaterialTheme.colorScheme.surface }),

    /** The pole must be held still before the receiver can start. */
    NEED_STATIC(tiltIcon(), { MaterialTheme.colorScheme.error }, { MaterialTheme.colorScheme.surface }),

    /** The receiver needs a (fixed RTK) position to start. */
    NEED_FIX(tiltIcon(), { MaterialTheme.colorScheme.error }, { MaterialTheme.colorScheme.surface }),

    /** The inertial system is aligning. */
    INITIALIZING(tiltIcon(), { MaterialTheme.colorScheme.tertiary }, { MaterialTheme.colorScheme.surface }),

    /** The receiver asks to shake (tilt) the pole in the first direction to align. */
    NEED_SHAKING_DIR1(tiltIcon(), { MaterialTheme.colorScheme.tertiary }, { MaterialTheme.colorScheme.surface }),

    /** The receiver asks to shake (tilt) the pole in the second direction to align. */
    NEED_SHAKING_DIR2(tiltIcon(), { MaterialTheme.colorScheme.tertiary }, { MaterialTheme.colorScheme.surface }),

    /** Compensation is active; positions are corrected for the pole tilt. */
    READY(tiltIcon(), { MaterialTheme.colorScheme.primary }, { MaterialTheme.colorScheme.surface }),

    /** No state known yet (or a state this app does not know). */
    UNKNOWN(tiltIcon(), { MaterialTheme.colorScheme.outline }, { MaterialTheme.colorScheme.surface }),
}

private fun tiltIcon(): ResourceImage = ResourceImage(R.drawable.ic_pole_tilt_calibrate)
