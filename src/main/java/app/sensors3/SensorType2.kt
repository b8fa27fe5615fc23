package app.sensors3

import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R

/**
 * Kind of a connected sensor, stored with its [SensorInfo][com.dradenia.android.sensors.SensorInfo]
 * by name and by [id].
 *
 * @property id stable code of the kind, written with the sensor and passed as "sensorTypeId"
 * @property nameResId string resource of the kind's name, used when the sensor has no name of its own
 * @property supportsCircumference the sensor measures wheel turns, so a wheel circumference applies
 * @property supportsAntennaOffset a GNSS receiver, so an antenna phase center offset applies
 */
enum class SensorType2(
    @JvmField val id: Long,
    @JvmField val nameResId: Int,
    @JvmField val supportsCircumference: Boolean = false,
    @JvmField val supportsAntennaOffset: Boolean = false,
) {
    UNDEFINED(0L, R.string.sen_type2_undefined),
    GNSS(1L, R.string.sen_type2_gnss, supportsAntennaOffset = true),
    BT3_ADAPTER(2L, R.string.sen_type2_bt3_adapter),
    BT4_ADAPTER(3L, R.string.sen_type2_bt4_adapter),
    USB_ADAPTER(4L, R.string.sen_type2_usb_adapter),
    PAIRED_PRIMARY(5L, R.string.sen_type2_paired_primary),
    PAIRED_SECONDARY(6L, R.string.sen_type2_paired_secondary),
    PRIMARY_LAYER_SENSOR(7L, R.string.sen_type2_primary_layer_sensor),
    SECONDARY_LAYER_SENSOR(8L, R.string.sen_type2_secondary_layer_sensor),
    OPTIONAL_PRIMARY(9L, R.string.sen_type2_optional_primary),
    OPTIONAL_SECONDARY(10L, R.string.sen_type2_optional_secondary),
    ANT_BIKE(11L, R.string.sen_type2_ant_bike, supportsCircumference = true),
    ANT_COMBINED(12L, R.string.sen_type2_ant_combined, supportsCircumference = true),
    ANT_COMBINED_ALT(13L, R.string.sen_type2_ant_combined_alt, supportsCircumference = true),
    ANT_DUAL_MODE(14L, R.string.sen_type2_ant_dual_mode),
    ANT_DUAL_MODE_ALT(15L, R.string.sen_type2_ant_dual_mode_alt),
    ANT_PAGE(16L, R.string.sen_type2_ant_page),
    ANT_SCAN(17L, R.string.sen_type2_ant_scan),
    ANT_TEMPERATURE(18L, R.string.sen_type2_ant_temperature),
    BOSCH_EBIKE_LDI(19L, R.string.sen_type2_bosch_ebike_ldi),
    CYCLING_POWER(20L, R.string.sen_type2_cycling_power),
    GARMIN_VARIA(21L, R.string.sen_type2_garmin_varia),
    MANUFACTURER_DATA(22L, R.string.sen_type2_manufacturer_data),
    NORDIC_UART(23L, R.string.sen_type2_nordic_uart),
    RUNNING_SPEED_CADENCE(24L, R.string.sen_type2_running_speed_cadence),
    SHIMANO_STEPS_ADV(25L, R.string.sen_type2_shimano_steps_adv),
    SPECIALIZED(26L, R.string.sen_type2_specialized),
    ;

    /**
     * How a sensor of this kind is connected: ANT, USB or Bluetooth. GNSS receivers and Bluetooth 3
     * adapters use a classic Bluetooth socket; the profiles read over GATT use Bluetooth 4.
     */
    @JvmField
    val connectionType: SensorType = when (id) {
            // Decided by [id] (ANT_BIKE..ANT_TEMPERATURE, GNSS and BT3_ADAPTER, USB_ADAPTER), as
            // the constants are not all created yet while each one is built. Java reads the field.
            in 11L..18L -> SensorType.ANT
            1L, 2L -> SensorType.BLUETOOTH_3
            4L -> SensorType.USB
            else -> SensorType.BLUETOOTH_4
        }

    /** Values of this kind may be captured into attributes: every connection except ANT. */
    val captureAvailable: Boolean
        get() = connectionType != SensorType.ANT

    /** The kind's name, shown as the description of a sensor of this kind. */
    val description: String
        get() = ResourceStrings.getString(nameResId)

    /** A rear radar that reports threat levels. */
    val supportsThreatLevels: Boolean
        get() = this == GARMIN_VARIA

    /** USB parameters (baud rate, data and stop bits, parity) are set by the adapter, not by the user. */
    fun hasFixedUsbParams(): Boolean = this == USB_ADAPTER

    /** A GNSS receiver. */
    val isGnssDevice: Boolean
        get() = this == GNSS

    /** A sensor connected through an adapter app (Bluetooth 3, Bluetooth 4 or USB adapter). */
    fun isFromAdapter(): Boolean = this == BT3_ADAPTER || this == BT4_ADAPTER || this == USB_ADAPTER

    /**
     * The kind is offered in this app flavor: the flavor declares it with a bool resource
     * "sen_param_support_<kind name in lower case>" set to true; a kind without one is not offered.
     */
    fun isSupported(): Boolean {
        val ctx = ResourceStrings.getContext()
        val id = ctx.resources.getIdentifier("sen_param_support_" + name.lowercase(), "bool", ctx.packageName)
        return id != 0 && ResourceStrings.getBoolean(id, false)
    }
}
