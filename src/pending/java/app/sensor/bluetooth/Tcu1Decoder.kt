package app.sensor.bluetooth

import app.gps.GenericSensorValue
import app.gps.GpsSensorValue

/**
 * Sinks that the TCU1 (Specialized Turbo Levo) frames are decoded into. The profile builds it once
 * over its own readings and sets each value as the matching data type or parameter arrives.
 */
class Tcu1Decoder(
    val mode: GenericSensorValue,
    val assistLevel: GenericSensorValue,
    val distance: GpsSensorValue,
    val motorPower: GpsSensorValue,
    val batteryHealth: GpsSensorValue,
    val motorTemperature: GenericSensorValue,
    val batteryCharge: GenericSensorValue,
    val batteryTemperature: GenericSensorValue,
    val batteryChargeCycles: GpsSensorValue,
)
