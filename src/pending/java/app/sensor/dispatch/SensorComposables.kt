/*
 * Compose panels for one sensor: a connect toggle, a details section, a data list, a title and a
 * status line. Each panel looks up the sensor's connector in SensorManager2 by id, and connection
 * state comes from that connector's state flow. The details and data-list panels also read the
 * view model's update counter, so they recompose whenever it changes. The connect button is drawn
 * at the top of the details panel.
 */
@file:JvmName("SensorComposables")

package app.sensor.dispatch

import android.text.SpannableStringBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.collections2.visibleProfiles
import app.common.ResourceStrings
import app.devices.DeviceConnection
import app.gps.ConnectionState
import app.layout.spacing
import app.profiles.ProfileSensors
import app.profiles.prim
import app.sensors3.SensorManager2
import app.sensors4.SensorComposables as Panels
import app.sensors4.SensorPanelSpec
import app.theme.ThemeColors
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt.Companion.StyledButton
import app.ui7.Label as StyledLabel
import app.ui7.StyledText
import app.ui7.buildStyledText
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import app.ui7.LabelSpec

@Composable
fun connectButton(info: SensorInfo) {
    // sensor counts as connected while one of the active connectors serves it
    val connectorsState = SensorManager2.connectorsFlow.collectAsState().value
    // The button never stores its own state. It counts as connected only while connectorsFlow
    // holds an entry whose sensor id equals this id, so an empty list shows Connect.
    val isConnected = connectorsState.any { it.sensorInfo.id == info.id }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the content colour switch together: Disconnect in the negative colour, or
        // Connect in the positive one.
        StyledButton(
            ButtonVariant.OUTLINED,
            label = LabelSpec(if (isConnected) R.string.sen_disconnect else R.string.sen_connect),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = Color(if (isConnected) ThemeColors.negative() else ThemeColors.positive())
            ),
            modifier = Modifier.spacing(7),
            onClick = {
                if (isConnected) {
                    // The click only asks the manager to stop or start the sensor. The label flips
                    // only after connectorsFlow emits a list with or without this sensor.
                    SensorManager2.stopSensor2(info)
                } else {
                    SensorManager2.startSensor3(info)
                }
            }
        )
    }
}

@Composable
fun sensorDetails(p: SensorPanelSpec,
    info: SensorInfo) {
    // read so that the panel recomposes on every refresh
    val manager = p.viewModel.updateCounter.collectAsState().value

    connectButton(info)
    Panels.renderSensorButton(info)

    val connector = SensorManager2.findConnector(info.id)
    // If the connector's state is not a DeviceConnection, device is null and the message block
    // below is skipped.
    val device = connector?.state as? DeviceConnection
    val status = device?.state?.collectAsState()?.value

    // Messages appear only while the device is not CLOSED and has at least one message. Each
    // message gets its own padded label.
    if (device != null && status != ConnectionState.CLOSED && device.messages.isNotEmpty()) {
        Column(modifier = Modifier.padding(start = 72.dp, end = 16.dp, bottom = 8.dp)) {
            for (deviceMessage in device.messages) {
                StyledLabel(
                    StyledText(deviceMessage.text),
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
        }
    }

    // GNSS devices also get a usage hint, whether or not they are connected.
    if (info.type.isGnssDevice) {
        StyledLabel(
            StyledText(R.string.sen_how_to_use_gnss_device),
            modifier = Modifier.padding(start = 72.dp, top = 4.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}

@Composable
fun sensorStatus(p: SensorPanelSpec,
    info: SensorInfo) {
    Panels.renderSensorButton(info)
}

@Composable
fun sensorDataList(p: SensorPanelSpec,
    info: SensorInfo) {
    // read so that the panel recomposes on every refresh
    val manager = p.viewModel.updateCounter.collectAsState().value

    Column {
        // The first line names the sensor kind from its string resource.
        StyledLabel(buildStyledText {
            append(ResourceStrings.getString(info.type.kind.nameRes))
        })

        // profiles that make use of this sensor
        val profiles = visibleProfiles.filter { profile ->
            ProfileSensors.resolve(prim, profile.sensorConfig).indexOfSensor(info.id) >= 0
        }

        // The matching profile names are joined with joinToString's default ", " separator. The
        // line is left out when no profile uses the sensor.
        if (profiles.isNotEmpty()) {
            StyledLabel(buildStyledText {
                append(profiles.joinToString { it.name })
            })
        }

        // Data info
        Panels.renderStatusText(p, info,  null, false, false)

        val connector = SensorManager2.findConnector(info.id)
        // status is null unless both the connector and its state exist, so null never equals
        // TRACKING_DATA.
        val status = connector?.state?.state?.collectAsState()?.value
        if (status == ConnectionState.TRACKING_DATA) {
            // These non-null assertions rely on the check above: reaching this line means the
            // connector and its state exist.
            val connection = connector!!.state!!
            // This re-checks the flow's current value as well as hasData(). If either fails, the
            // no-data text is shown.
            val lastData = if (connection.state.value == ConnectionState.TRACKING_DATA && connection.hasData()) {
                val builder = SpannableStringBuilder()
                val values = connection.values.filter { it.isEnabled() }.toTypedArray()
                for (sensorValue in values) {
                    val data = sensorValue.value
                    if (data != null) {
                        // only values that are enabled and were already updated are listed
                        val validData = if (sensorValue.isEnabled() && sensorValue.timestamp > 0L) data else null
                        if (validData != null) {
                            // A newline goes before every entry except the first. Two values give
                            // "A: 1\nB: 2".
                            if (builder.length > 0) {
                                builder.append("\n")
                            }
                            builder.append(ResourceStrings.getString(sensorValue.labelRes))
                            builder.append(": ")
                            builder.append(sensorValue.format(validData))
                        }
                    }
                }
                // If no value qualified, the builder is empty and the no-data text is used. For
                // example, every enabled value may still have timestamp 0.
                builder.toString().takeIf { it.isNotEmpty() }
                    ?: ResourceStrings.getString(R.string.no_valid_data)
            } else {
                ResourceStrings.getString(R.string.no_valid_data)
            }

            StyledLabel(StyledText(lastData))
        }
    }
}

@Composable
fun sensorTitle(p: SensorPanelSpec,
    info: SensorInfo) {
    // The title shows the sensor kind's name through renderStatusText with both flags true. The
    // data list passes null and false instead.
    Panels.renderStatusText(p, info,
        ResourceStrings.getString(info.type.kind.nameRes), true, true)
}
