package com.dradenia.android.sensors

import androidx.compose.runtime.Stable
import app.common.ResourceStrings
import app.gps.SensorMetaEdited
import app.sensors3.SensorType2
import app.serial.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.util.concurrent.ConcurrentHashMap

/**
 * Object serves for storing meta information about specific connected sensors.
 */
@Stable
class SensorInfo : SerializableObject() {

    /**
     * Store info about unique ID of this sensor.
     */
    @JvmField
    var id: Long = System.currentTimeMillis()

    /**
     * Type of specific sensor.
     */
    @JvmField
    var type: SensorType2 = SensorType2.UNDEFINED

    /**
     * Optional deviceId which sensor is connected to.
     */
    @JvmField
    var deviceId: String = ""

    /**
     * Type of this sensor, the same as [type].
     */
    var sensorType: SensorType2
        get() = type
        set(value) {
            type = value
        }

    /**
     * Address of the device the sensor is connected to, kept in [deviceId].
     */
    var address: String
        get() = deviceId
        set(value) {
            deviceId = value
        }

    /**
     * Time when this sensor was used last time.
     */
    var lastUsed: Long = 0L

    /**
     * Set of additional parameters which is handy to store here.
     * Additional parameters are handy for storing additional information
     * from sensors, such as wheel circumference, real name, ...
     */
    private val parameters: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Get circumference of wheel which device is sending in millimeters.
     */
    val circumference: Int get() {
        if (type.supportsCircumference) {
            getParameter("circumference")?.let {
                return it.toInt()
            }
            // Default wheel circumference of 2070 mm when none is stored. A stored value must be
            // an integer string, because toInt throws otherwise.
            return 2070
        }
        return 0
    }

    /**
     * Antenna phase center offset of connected GNSS device, or 0 if not defined.
     */
    val gnssAntennaPhaseCenterOffset: Float get() {
        val phaseCenterOffset = getParameter("gnssAntennaPhaseCenterOffset")
        // Commas and a byte-order mark are normalised, so "1,25" gives 1.25f. A blank or
        // unparsable value gives 0.
        return phaseCenterOffset?.takeIf { it.isNotBlank() }?.trim()?.let { str ->
            str.replace(",", ".").replace("\uFEFF", "").toFloatOrNull()
        } ?: 0f
    }

    /**
     * Return original name of sensor stored in parameter "name_orig", if available.
     */
    val originalName: String get() = getParameter("name_orig") ?: ""

    /**
     * Version 2 appends the type code after the parameters. readObject branches on this number, so
     * a new field needs a bump and a matching branch.
     */
    override fun getVersion(): Int {
        return 2
    }

    @Suppress("unchecked_cast")
    override fun readObject(version: Int, oi: ObjectReader) {
        // id
        id = oi.readLong()

        // type of sensor, matched by name; current type stays as default
        val typeName = oi.readString()
        // Names match ignoring case and surrounding spaces. An unknown name keeps the current type
        // and only logs a warning.
        val typeNameTrimmed = typeName.trim()
        val foundType = SensorType2.values().firstOrNull {
            it.name.equals(typeNameTrimmed, ignoreCase = true)
        }
        if (foundType == null) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "valueOfEnum<${SensorType2::class.simpleName}>(\"$typeName\"), " +
                            "unable to find item, returning default: $type",
                    null
                )
            }
        } else {
            type = foundType
        }

        // deviceId (optional)
        deviceId = oi.readString()

        // last used time
        lastUsed = oi.readLong()

        // parameters
        parameters.clear()
        // Reads the count first, then one key and one value per entry, in the same order
        // writeObject writes them.
        parameters += (0 until oi.readInt()).map {
            oi.readString() to oi.readString()
        }

        // For version 2 and later, a matching code overrides the type found by name. An unknown
        // code leaves that result in place.
        if (version >= 2) {
            val sensorCode = oi.readLong()
            SensorType2.entries.firstOrNull { it.id == sensorCode }?.let { sensor ->
                type = sensor
            }
        }
    }

    /**
     * The field order must mirror readObject exactly, with the type code written last.
     */
    override fun writeObject(oo: ObjectWriter) {
        // id
        oo.writeLong(id)

        // type of sensor
        oo.writeString(type.name)

        // deviceId (optional)
        oo.writeString(deviceId)

        // last used time
        oo.writeLong(lastUsed)

        // parameters
        oo.writeInt(parameters.size)
        // ConcurrentHashMap iteration order is unspecified, so two writes of the same map may
        // order the pairs differently.
        parameters.forEach {
            oo.writeString(it.key)
            oo.writeString(it.value)
        }

        // sensor type code (read since version 2)
        oo.writeLong(type.id)
    }

    /**
     * Return any parameter, via given [paramKey].
     * @return given parameter, or <code>null</code> if parameter
     * is not present.
     */
    fun getParameter(paramKey: String): String? {
        return parameters[paramKey]
    }

    /** Same as [getParameter]. */
    fun getParam(paramKey: String): String? = getParameter(paramKey)

    /**
     * Add new parameter, or remove it if [paramVal] is null.
     * @param paramKey parameter key
     * @param paramVal parameter value
     */
    fun setParameter(paramKey: String, paramVal: String?) {
        // store or remove the parameter value
        if (paramVal == null) {
            // ConcurrentHashMap rejects null values, so null removes the key instead.
            parameters.remove(paramKey)
        } else {
            parameters[paramKey] = paramVal
        }

        // notify subscribers about change
        org.greenrobot.eventbus.EventBus.getDefault().post(SensorMetaEdited(this))
    }

    /** Same as [setParameter]. */
    fun setParam(paramKey: String, paramVal: String?) = setParameter(paramKey, paramVal)

    /** Name of the sensor without a name set by the user: what [getName] gives for an empty "name_user". */
    fun defaultName(): String =
        originalName.takeIf { it.isNotBlank() } ?: ResourceStrings.getString(type.nameResId)

    /**
     * Get name of specific sensor. If sensor name is custom set by user by setParameter()
     * with key "name_user" (or "name"), this value is returned; else original name or
     * standard object name is returned.
     * @return name of sensor
     */
    fun getName() = run {
        (getParameter("name_user") ?: getParameter("name") ?: "").takeIf { it.isNotBlank() }
            ?: defaultName()
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, so equal objects share a hash.
        var result = this.id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + lastUsed.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != SensorInfo::class.java) {
            false
        } else {
            val that = other as SensorInfo?
            this.id == that!!.id
                    && this.type == that.type
                    && this.deviceId == that.deviceId
                    && this.lastUsed == that.lastUsed
                    && this.parameters == that.parameters
        }
    }

    override fun toString(): String {
        return buildString {
            // add base
            append("SensorInfo [id: ")
            append(id)
            append(", type: ")
            append(type)
            append(", deviceId: ")
            append(deviceId)
            append(", lastUsed: ")
            append(lastUsed)
            append(", name: ")
            // getName may resolve a string resource when no name parameter is set.
            append(getName())
            append(", parameters: ")
            append(parameters)
            append("]")
        }
    }
}
