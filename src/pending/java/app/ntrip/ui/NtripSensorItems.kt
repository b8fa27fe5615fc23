package app.ntrip.ui

import app.listitem.ListItemParams
import app.sensors3.SensorManager2
import com.dradenia.android.sensors.SensorInfo

/** The GNSS sensors as list items for choosing the NTRIP source: id, name, the type's icon, the sensor as tag. */
internal fun ntripSensorItems(): List<ListItemParams> = SensorManager2.getSensorsCopy().filter { it.type.supportsAntennaOffset }.map { info ->
    ListItemParams(info.id).apply {
        title = info.getName()
        icon = info.type.connectionType.icon
        tag = info
    }
}
