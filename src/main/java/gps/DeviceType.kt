package gps

/** The name under which TaskContinuation imports SensorType2: it tests DeviceChooserFragment.sensorTypeId against QSTARZ.id, as that fragment tests it against SensorType2 ids. */
typealias DeviceType = app.sensors3.SensorType2
