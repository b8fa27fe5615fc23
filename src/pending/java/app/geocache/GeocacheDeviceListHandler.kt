/*
 * Receives messages from the ANT+ geocache plugin service and turns a new-device-list message into
 * display names on the owner held by state. handleMessage ignores every other message code and
 * does nothing until state is set. It then replaces the owner's device list with one entry per
 * reported identifier, substitutes a labelled unknown-device name for blank or placeholder
 * identifiers, beeps once a list is non-empty and finally tells the owner that new data arrived.
 */
package app.geocache

import android.content.ComponentName
import android.content.Intent
import android.os.Message
import audio.SoundPlayer
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.ResourceStrings
import app.handler.DeviceListRequestCallback
import app.handler.DeviceName
import app.sensor3.AntPluginService
import app.logging4.LogCategories

class GeocacheDeviceListHandler : AntPluginService() {

    /**
     * Must be assigned before device-list messages arrive; while it is null, each such message is
     * dropped.
     */
    @JvmField
    var state: DeviceListRequestCallback? = null

    override fun getServiceType(): Int = 0

    /**
     * Targets the plugin's geocache service by explicit package and class name.
     */
    override fun getServiceIntent(): Intent {
        return Intent().apply {
            component = ComponentName(
                "com.dsi.ant.plugins.antplus",
                "com.dsi.ant.plugins.antplus.geocache.GeocacheService"
            )
        }
    }

    /**
     * Callback method to accept incoming bundle from plugin
     *
     * @param msg message from plugin
     */
    override fun handleMessage(msg: Message) {
        // filter messages, only the new available device list is handled
        if (msg.arg1 != 201) {
            return
        }

        // check state
        if (state == null) {
            return
        }

        /** bundle data  */
        val bundleData = msg.data

        // Both arrays are asserted non-null, so a message missing either key throws. The loop
        // below indexes the identifier array with the ID array's indices, so it expects the two
        // arrays to have the same length.
        val deviceIDs = bundleData.getIntArray("arrayInt_deviceIDs")!!
        val deviceIdentifierStrings = bundleData.getStringArray("arrayString_deviceIdentifierStrings")!!
        var changeCode = bundleData.getInt("int_changeCode")

        /** recognized ChangeCode */
        var recognizedChangeCode: ChangeCode? = null
        // When no ChangeCode constant matches the raw code, the finally block falls back to
        // UNRECOGNIZED and stores the raw code on it.
        try {
            for (cc in ChangeCode.values()) {
                if (cc.value == changeCode) {
                    recognizedChangeCode = cc
                    break
                }
            }
        } finally {
            if (recognizedChangeCode == null) {
                recognizedChangeCode = ChangeCode.UNRECOGNIZED
                recognizedChangeCode.value = changeCode
            }
        }

        /** changing device ID */
        val changingDeviceID = bundleData.getInt("int_changingDeviceID")

        val activity = state!!.owner
        val category = LogCategories.SENSORS_V2
        // The warning is logged only when the category's minimum priority is 5 or lower.
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "onNewAvailableDeviceList(), deviceIDs:" + deviceIDs.size, null)
        }

        // clear current devices
        activity.devices.clear()
        val now = System.currentTimeMillis()

        if (deviceIDs.size != 0) {
            SoundPlayer.playSound2(R.raw.sound_beep_01, 2)
        }
        for (i in deviceIDs.indices) {
            // Example: an identifier of only spaces becomes the unknown-device text plus "
            // <Unprogrammed>". The trim predicate drops every character up to the space code,
            // control characters included.
            if (deviceIdentifierStrings[i].trim { it <= ' ' }.isEmpty()) {
                deviceIdentifierStrings[i] = ResourceStrings.getString(R.string.unknown_device) +
                    " <Unprogrammed>"
            } else if (deviceIdentifierStrings[i].contentEquals("_________")) {
                deviceIdentifierStrings[i] = ResourceStrings.getString(R.string.unknown_device) +
                    " <Invalid>"
            }
            activity.devices.add(
                DeviceName(
                    deviceIdentifierStrings[i]
                )
            )
        }

        activity.onNewDataReceived2()
    }

    companion object {
        const val CHANGE_NONE: Int = 0
    }
}
