/*
 * Base for BLE sensor handlers. When scanning finds the device, it stops the scan and, on an IO
 * coroutine, creates a GattCallback command queue. That queue's listener stores the connected
 * BluetoothGatt and routes each incoming characteristic value to handleData. Subclasses supply
 * their readings, required characteristics and custom parsing. handleData records every raw value,
 * handles the device name and battery level itself, and passes other characteristics to
 * handleCharacteristic. The addAction methods log and enqueue notification, delayed read and write
 * operations on that queue, so they need onDeviceFound to have created it first.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import app.capture.SensorRawRecorder
import app.gps.SensorValue
import app.logging4.LogCategories
import app.sensor.bluetooth.CadenceOnlyHandler
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid
import bluetooth.gatt.GattCallback
import bluetooth.gatt.GattUuids.describeCharacteristic
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import forms.FormScopes

abstract class BleActionHandler(
    controller: SensorController
) : BaseBleScanner(controller) {

    /**
     * Bluetooth gatt instance representing connection to Gatt server.
     */
    var gatt: BluetoothGatt? = null

    /**
     * Common queue for all BLE actions.
     */
    @JvmField
    var commandQueue: GattCallback? = null

    /**
     * The handler is built on first access and reads commandQueue then, so it throws if accessed
     * before the queue exists.
     */
    val stateLazy = lazy {
        CadenceOnlyHandler(
            sensorInfo,
            controller,
            commandQueue!!,
            this::onDataReceived
        )
    }

    /**
     * Called with the GATT instance of the connected device. Does nothing by default.
     */
    open fun onGattConnected(gatt: BluetoothGatt) {
    }

    /**
     * Create all readings we expect from this sensor.
     */
    abstract fun createServices(): Array<SensorValue>

    /**
     * Get a collection of all characteristics required by this handler.
     */
    abstract fun getRequiredCharacteristics(): Array<CharacteristicUuid>

    /**
     * Method handling custom characteristic from BLE.
     */
    abstract fun handleCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ): Boolean

    /**
     * Prepare actions for this sensor.
     */
    override fun prepare() {
        // The cancel runs on an IO coroutine, so it may complete after prepare has returned.
        stopScanning2()
        FormScopes.launchIO {
            // cancel the running action if we have any available
            commandQueue?.cancel()
        }
    }

    final override fun onDeviceFound(result: ScanResult) {
        // stop scanning the device
        stopScanning2()

        // commandQueue is assigned inside the coroutine, so right after onDeviceFound returns it
        // may still be null or the previous queue. The addAction methods throw a
        // NullPointerException if the queue is null.
        FormScopes.launchIO {
            // create new GATT callback
            commandQueue = GattCallback(
                controller,
                result.device,
                sensorType
            ).apply {
                setListener(object : GattCallback.IListener {
                    // gatt is set before onGattConnected runs, so overrides can already read it.
                    // Disconnection leaves gatt as it was.
                    override fun onConnected(gatt: BluetoothGatt) {
                        this@BleActionHandler.gatt = gatt
                        onGattConnected(gatt)
                    }

                    override fun onDisconnected() = Unit
                    override fun onData(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                        handleData(characteristic, value)
                    }
                })
            }
        }
    }

    /**
     * Get the default reading followed by all readings of this sensor.
     */
    final override fun createReadings(): Array<SensorValue> {
        // The default reading always comes first, followed by the subclass readings in their own
        // order.
        return arrayOf(createDefaultReading(), *createServices())
    }

    /**
     * Add action for enabling notification for this handler.
     */
    fun addActionSetNotification(characteristic: BluetoothGattCharacteristic) {
        // log
        val category = LogCategories.BLUETOOTH
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            logger.logDebug(
                Logger.buildTag(category, null),
                "addActionSetCharacteristicNotification(${describeCharacteristic(characteristic)}, true)")
        }

        // prepare LE operation
        val enableOperation = EnableNotificationOperation(characteristic)

        // execute task
        commandQueue!!.enqueue(enableOperation)
    }

    /**
     * Add action for reading a characteristic from sensor.
     */
    fun addActionReadCharacteristic(delay: Long, characteristic: BluetoothGattCharacteristic) {
        val category = LogCategories.BLUETOOTH
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            logger.logDebug(
                Logger.buildTag(category, null),
                "addActionReadCharacteristics(${describeCharacteristic(characteristic)}, $delay)")
        }

        // The delay is passed unchanged to DelayedReadOperation, which runs in queue order with
        // the other operations.
        commandQueue!!.enqueue(DelayedReadOperation(delay, characteristic))
    }

    /**
     * Each byte array becomes one CharacteristicWriteTask, and all of them are enqueued in a
     * single call, in array order.
     */
    fun addActionWriteCharacteristics(
        characteristic: BluetoothGattCharacteristic,
        bytes: Array<ByteArray>
    ) {
        // log info
        val category = LogCategories.BLUETOOTH
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.buildTag(category, null)
            val description = describeCharacteristic(characteristic)
            val size = bytes.size
            var sum = 0
            // The log shows the chunk count and total bytes: chunks of 20 and 5 bytes log "2
            // (25b)".
            bytes.forEach { sum += it.size }
            logger.logDebug(tag, "addActionWriteCharacteristics($description, $size (${sum}b)")
        }

        // prepare queue
        val queue = bytes.map { CharacteristicWriteTask(this, characteristic, it) }

        // execute queue
        commandQueue!!.enqueue(*queue.toTypedArray())
    }

    fun handleData(
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        val category = LogCategories.BLUETOOTH
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.buildTag(category, null)
            val description = describeCharacteristic(characteristic)
            val properties = Integer.toHexString(characteristic.properties)
            val hex = StringBuilder()
            for (b in value) {
                // %02X prints each byte as two uppercase hex digits, and a negative byte prints
                // from its low 8 bits, so -1 shows as FF.
                hex.append(String.format("%02X", b))
            }
            logger.logDebug(tag, "handleData($description), prop: $properties, value: $hex")
        }

        // add value to the list
        val sensor = sensorInfo
        val uuid = characteristic.uuid.toString()
        // Every value is recorded raw before any parsing, including values no handler understands.
        SensorRawRecorder.record(sensor, uuid, value)

        // The device name is read as a string from offset 0 and stored as "name_orig" only when it
        // is not blank. onNewDataReceived2 is called either way.
        if (characteristic.uuid == CharacteristicUuid.DEVICE_NAME.uuid) {
            characteristic.getStringValue(0).takeIf { !it.isBlank() }?.let {
                sensorInfo.setParameter("name_orig", it)
            }
            onNewDataReceived2()
        } else if (characteristic.uuid == CharacteristicUuid.BATTERY_LEVEL.uuid) {
            // The battery level is read as an unsigned 8-bit value at offset 0, so byte 0x5A gives
            // 90, and is passed to the cadence sink. The first such access creates stateLazy and
            // so needs commandQueue.
            stateLazy.value.cadenceSink.update(
                characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
            )
            onNewDataReceived2()
        } else if (!handleCharacteristic(characteristic, value) && category.minPriority.value <= 5) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.buildTag(category, null)
            val description = describeCharacteristic(characteristic)
            val hex = StringBuilder()
            for (b in value) {
                hex.append(String.format("%02X", b))
            }
            logger.logWarning(tag, "unhandled characteristic: $description, value: $hex", null)
        }
    }

    /** [handleData] under the name GattCallback (Java) calls. */
    fun handleData2(characteristic: BluetoothGattCharacteristic, value: ByteArray) =
        handleData(characteristic, value)
}
