package app.sensors3

import app.common.ResourceStrings
import app.ui7.ResourceImage
import com.dradenia.gis.t4gis.R

/**
 * Kind of a connected sensor, stored with its [SensorInfo][com.dradenia.android.sensors.SensorInfo]
 * by name and by [id].
 *
 * The order of the constants is fixed: SensorAdapterFactory picks the handler by ordinal, so a
 * constant may not be moved and a new one goes only at the end.
 *
 * @property id stable code of the kind, written with the sensor and passed as "sensorTypeId"
 * @property nameResId string resource of the kind's name, used when the sensor has no name of its own
 * @property connectionType how a sensor of this kind is connected: ANT, classic Bluetooth (a socket,
 * Bluetooth 3), GATT (Bluetooth 4), network or USB
 * @property supportsCircumference the sensor measures wheel turns, so a wheel circumference applies
 * @property supportsAntennaOffset a GNSS receiver, so an antenna phase center offset applies
 */
enum class SensorType2(
    @JvmField val id: Long,
    @JvmField val nameResId: Int,
    @JvmField val connectionType: SensorType,
    @JvmField val supportsCircumference: Boolean = false,
    @JvmField val supportsAntennaOffset: Boolean = false,
) {
    // ANT+ channels (0 to 7)
    ANT_DUAL_MODE(0L, R.string.sen_type2_ant_dual_mode, SensorType.ANT),
    ANT_COMBINED(1L, R.string.sen_type2_ant_combined, SensorType.ANT, supportsCircumference = true),
    ANT_COMBINED_ALT(2L, R.string.sen_type2_ant_combined_alt, SensorType.ANT, supportsCircumference = true),
    ANT_BIKE(3L, R.string.sen_type2_ant_bike, SensorType.ANT, supportsCircumference = true),
    ANT_DUAL_MODE_ALT(4L, R.string.sen_type2_ant_dual_mode_alt, SensorType.ANT),
    ANT_PAGE(5L, R.string.sen_type2_ant_page, SensorType.ANT),
    ANT_SCAN(6L, R.string.sen_type2_ant_scan, SensorType.ANT),
    ANT_TEMPERATURE(7L, R.string.sen_type2_ant_temperature, SensorType.ANT),
    // classic Bluetooth devices read over a socket (8 to 20)
    APRS(8L, R.string.sen_type2_aprs, SensorType.BLUETOOTH_3),
    POLAR(9L, R.string.sen_type2_polar, SensorType.BLUETOOTH_3),
    HXM(10L, R.string.sen_type2_hxm, SensorType.BLUETOOTH_3),
    BT_GNSS(11L, R.string.sen_type2_bt_gnss, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    TOKNAV(12L, R.string.sen_type2_toknav, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    TOKNAV_2(13L, R.string.sen_type2_toknav_2, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    SIC(14L, R.string.sen_type2_sic, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    STONEX(15L, R.string.sen_type2_stonex, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    TOKNAV_3(16L, R.string.sen_type2_toknav_3, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    // no handler: opening a sensor of these kinds fails with "Unknown type"
    UNDEFINED(17L, R.string.sen_type2_undefined, SensorType.BLUETOOTH_3),
    RESERVED(18L, R.string.sen_type2_reserved, SensorType.BLUETOOTH_3),
    // locators whose measurements are saved into the paired layer
    PRIMARY_LAYER_SENSOR(19L, R.string.sen_type2_primary_layer_sensor, SensorType.BLUETOOTH_3),
    SECONDARY_LAYER_SENSOR(20L, R.string.sen_type2_secondary_layer_sensor, SensorType.BLUETOOTH_3, supportsAntennaOffset = true),
    // Bluetooth LE devices read over GATT or from their advertisements (21 to 34)
    GARMIN_VARIA(21L, R.string.sen_type2_garmin_varia, SensorType.BLUETOOTH_4),
    BOSCH_EBIKE_LDI(22L, R.string.sen_type2_bosch_ebike_ldi, SensorType.BLUETOOTH_4),
    RUNNING_SPEED_CADENCE(23L, R.string.sen_type2_running_speed_cadence, SensorType.BLUETOOTH_4),
    SHIMANO_STEPS_ADV(24L, R.string.sen_type2_shimano_steps_adv, SensorType.BLUETOOTH_4),
    CYCLING_POWER(25L, R.string.sen_type2_cycling_power, SensorType.BLUETOOTH_4, supportsCircumference = true),
    SPECIALIZED(26L, R.string.sen_type2_specialized, SensorType.BLUETOOTH_4, supportsCircumference = true),
    NORDIC_UART(27L, R.string.sen_type2_nordic_uart, SensorType.BLUETOOTH_4, supportsAntennaOffset = true),
    GNSS(28L, R.string.sen_type2_gnss, SensorType.BLUETOOTH_4, supportsAntennaOffset = true),
    QSTARZ(29L, R.string.sen_type2_qstarz, SensorType.BLUETOOTH_4, supportsAntennaOffset = true),
    HEART_RATE(30L, R.string.sen_type2_heart_rate, SensorType.BLUETOOTH_4),
    HEART_RATE_ALT(31L, R.string.sen_type2_heart_rate_alt, SensorType.BLUETOOTH_4),
    POWER_METER(32L, R.string.sen_type2_power_meter, SensorType.BLUETOOTH_4, supportsCircumference = true),
    CYCLING_SPEED_CADENCE(33L, R.string.sen_type2_cycling_speed_cadence, SensorType.BLUETOOTH_4, supportsCircumference = true),
    MANUFACTURER_DATA(34L, R.string.sen_type2_manufacturer_data, SensorType.BLUETOOTH_4),
    // GNSS over a network stream and over USB
    NET_GNSS(35L, R.string.sen_type2_net_gnss, SensorType.NETWORK, supportsAntennaOffset = true),
    USB_GNSS(36L, R.string.sen_type2_usb_gnss, SensorType.USB, supportsAntennaOffset = true),
    // sensors read through an installed adapter app
    BT3_ADAPTER(37L, R.string.sen_type2_bt3_adapter, SensorType.BLUETOOTH_3),
    BT4_ADAPTER(38L, R.string.sen_type2_bt4_adapter, SensorType.BLUETOOTH_4),
    USB_ADAPTER(39L, R.string.sen_type2_usb_adapter, SensorType.USB),
    ;

    companion object {
        /** The layer sensors under the names the layer details screen uses. */
        @JvmField
        val PAIRED_PRIMARY = PRIMARY_LAYER_SENSOR

        @JvmField
        val PAIRED_SECONDARY = SECONDARY_LAYER_SENSOR

        /** The layer sensors under the names the sensor filter of app.dispatch.ActionDispatcher uses. */
        @JvmField
        val OPTIONAL_PRIMARY = PRIMARY_LAYER_SENSOR

        @JvmField
        val OPTIONAL_SECONDARY = SECONDARY_LAYER_SENSOR
    }

    /** The connection of this kind, as the sensor screens read it: the same as [connectionType]. */
    val kind: SensorType
        get() = connectionType

    /** The connection of this kind, as the sensor settings save reads it: the same as [connectionType]. */
    val connection: SensorType
        get() = connectionType

    /** Icon of the kind: the icon of its [connectionType]. */
    @JvmField
    val icon: ResourceImage = connectionType.icon

    /**
     * Not offered as an item of the connect-sensor picker: the kinds without a handler, the adapter
     * kinds (offered through the external adapters category) and the layer sensors (offered from the
     * layer details screen).
     */
    fun isHidden(): Boolean = this == UNDEFINED || this == RESERVED || isFromAdapter() ||
        this == PRIMARY_LAYER_SENSOR || this == SECONDARY_LAYER_SENSOR

    /** A GNSS receiver: the recorded altitude may be reduced by the antenna offset ([supportsAntennaOffset]). */
    val supportsAltReduction: Boolean
        get() = supportsAntennaOffset

    /** The threat level notifications apply ([supportsThreatLevels]). */
    val supportsVariaNotify: Boolean
        get() = supportsThreatLevels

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

    /** The USB parameters are preconfigured by the adapter ([hasFixedUsbParams]). */
    fun isPreconfigured(): Boolean = hasFixedUsbParams()

    /** The [GNSS] kind, the GNSS receiver read over GATT. */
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
