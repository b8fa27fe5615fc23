package app.crypto

import android.os.Build
import app.common.AppContext
import app.coordinate.RootDirectoryManager
import app.io.StreamCloser
import app.location3.FileUtils
import app.request.SynchronizedLazy
import app.util4.AppUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

/**
 *  This store deals with generating and storing a unique ID of a device.
 */
object DeviceIdStore {

    /** Lazily loaded device ID. */
    @JvmField
    val lazyValue = SynchronizedLazy { loadDeviceId() }

    /** Loaded device ID. */
    lateinit var deviceId: String

    /** Flag specifying if values were loaded. */
    var loaded = false

    /**
     * Get loaded ID of this Android device.
     */
    fun getLazyValue() = lazyValue.value

    /**
     * Get ID of this Android device.
     */
    fun loadDeviceId(): String {
        // check if we are not loaded
        if (!loaded) {
            // read data from storage
            readStoredIds()
        }

        // we failed to read stored data -> we need to create them
        if (!loaded) {
            // generate random UUID
            deviceId = UUID.randomUUID().toString()

            // get hash of that UUID
            deviceId = AppUtils.sha1Hex(deviceId)

            // save file
            loaded = writeInitFile2()
        }

        // If writeInitFile2 failed, loaded stays false, so the next call of this method finds no
        // matching file and returns a newly generated, different ID.
        return deviceId
    }

    /**
     * Read stored data from storage.
     */
    private fun readStoredIds() {
        // open file
        var dis: DataInputStream? = null
        // A truncated or corrupt file makes a read throw; the catch leaves loaded false so a new
        // ID is generated.
        try {
            // open config file
            val file = getConfigFile()
            "loadInitFile(), file: ${file.absolutePath}".logD()

            // check if file exists
            if (!file.exists()) {
                return
            }

            // load main data block
            dis = DataInputStream(FileInputStream(file))
            // Layout is an Int version, then UTF strings in the order written by writeInitFile2:
            // ID, manufacturer, device, model.
            val version = dis.readInt()
            // A negative version is treated like a missing file, and the caller overwrites it with
            // a new ID.
            if (version < 0) {
                return
            }

            // create ID
            if (version == 0) {
                // Version 0 stores only the ID; it is kept and rewritten in the version 1 layout
                // with the current build values.
                deviceId = dis.readUTF()
                loaded = true

                // call for file write to fix newer version
                writeInitFile2()
                return
            }

            // read ID
            val configDeviceId = dis.readUTF()

            // check manufacturer
            val configManufacturer = dis.readUTF()
            // Any build field mismatch leaves loaded false, so a config file copied onto another
            // device yields a new ID there.
            if (configManufacturer != Build.MANUFACTURER) {
                "loadInitFile(), manufacturer ${Build.MANUFACTURER} does not match stored value $configManufacturer"
                    .logD()
                return
            }

            // check device
            val configDevice = dis.readUTF()
            if (configDevice != Build.DEVICE) {
                "loadInitFile(), device ${Build.DEVICE} does not match stored value $configDevice".logD()
                return
            }

            // check model
            val configModel = dis.readUTF()
            if (configModel != Build.MODEL) {
                "loadInitFile(), model ${Build.MODEL} does not match stored value $configModel".logD()
                return
            }

            // everything matches, set device ID
            deviceId = configDeviceId
            loaded = true
        } catch (e: Exception) {
            // reading failed, ID will be generated again
            loaded = false
        } finally {
            dis?.let { StreamCloser.closeQuietly(it) }
        }
    }

    /**
     * Write to the file current data.
     * @return `true` if data was saved or `false` otherwise
     */
    fun writeInitFile2(): Boolean {
        // Stays false unless every write and the flush succeed; an error on close is ignored.
        var result2 = false
        var dos: DataOutputStream? = null
        try {
            // remove old file
            val file = getConfigFile()
            FileUtils.deleteQuietly(file, true)

            // write main data block
            val fos = FileOutputStream(file)
            dos = DataOutputStream(fos)
            // readStoredIds expects exactly this version and field order.
            dos.writeInt(1)
            dos.writeUTF(deviceId)
            dos.writeUTF(Build.MANUFACTURER)
            dos.writeUTF(Build.DEVICE)
            dos.writeUTF(Build.MODEL)
            dos.flush()
            result2 = true
        } catch (e: Exception) {
            "writeInitFile()".logE(e)
        } finally {
            dos?.let { StreamCloser.closeQuietly(it) }
        }

        return result2
    }

    /**
     * Get short storage ID.
     */
    @JvmStatic
    fun getShortDeviceId(): String {
        // load full ID
        val id = DeviceIdStore.loadDeviceId()

        // return first 9 characters
        return if (id.length > 10) {
            // An ID longer than 10 characters is cut to its first 9; one of 10 characters or fewer
            // is returned whole.
            id.substring(0, 9)
        } else {
            id
        }
    }

    /**
     * Get file where general device configuration is saved.
     */
    fun getConfigFile(): File {
        // An existing file in the private app directory wins, then one under the root path; if
        // neither exists the private path is used.
        val f1 = File(AppContext.getApp().getDir("config", 0), "config.dat")
        val f2 = File(RootDirectoryManager.rootPath, "data/config/.config.dat")

        // try to find which location has which file
        return f1.takeIf { FileUtils.safeExists(it) }
            ?: f2.takeIf { FileUtils.safeExists(it) }
            ?: f1.also {
                // Parent directories are created here so the FileOutputStream in writeInitFile2
                // can create the file.
                FileUtils.ensureParentDirectories(it)
            }
    }

    /**
     * Log debug message if debug level is enabled.
     */
    private fun String.logD() {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), this)
        }
    }

    /**
     * Log error message if error level is enabled.
     */
    private fun String.logE(e: Throwable) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), this, e)
        }
    }
}
