/*
 * Wraps a Bluetooth connection's socket and its input and buffered output streams for subclasses
 * that supply readLoop. The Bluetooth constructor opens both streams and logs a failure, and
 * close() later shuts the streams and then the socket. runSuspend keeps the running flag true
 * while a caller's block runs in its own coroutine scope. All fields are typed Any, so close()
 * casts them back to stream and socket types.
 */
package app.async2

import android.bluetooth.BluetoothSocket
import app.gnss.stonex.BluetoothConnection
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import config.Config
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.coroutineScope
import app.logging4.LogCategories
import results.ResultList
import app.holder3.ObjectHolder
import app.io.StreamCloser

abstract class ConnectedThread {

    // define running state
    @JvmField
    var running: Boolean = false

    /**
     * Holds a BluetoothConnection or a StateHolder, depending on which constructor ran.
     */
    @JvmField
    val owner: Any
    @JvmField
    val socket: Any
    @JvmField
    var inputStream: Any?
    @JvmField
    val outputStream: Any?

    constructor(owner: BluetoothConnection, socket: BluetoothSocket) {
        this.owner = owner
        this.socket = socket

        // get input and output streams; the input stream is kept even if the output stream fails
        var tmpIn: InputStream? = null
        var tmpOut: BufferedOutputStream?

        try {
            tmpIn = socket.inputStream
            tmpOut = BufferedOutputStream(socket.outputStream)
        } catch (e: IOException) {
            // Logs only when the bluetooth category's minimum level allows errors, and uses
            // LoggerDefault when Logger.logger is null.
            val category = LogCategories.bluetooth
            if (category.minLevel.priority <= 6) {
                (Logger.logger ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "temp sockets not created", e)
            }
            tmpOut = null
        }

        inputStream = tmpIn
        outputStream = tmpOut

        val category = LogCategories.bluetooth
        if (category.minLevel.priority <= 3) {
            (Logger.logger ?: LoggerDefault)
                .logDebug(
                    Logger.buildTag(category, null),
                    "ConnectedThread($socket), is: $tmpIn, os: $outputStream")
        }
    }

    /**
     * Fills the Any-typed fields with the block, the config and a new ObjectHolder instead of a
     * socket and streams.
     */
    constructor(owner: StateHolder, block: suspend ConnectedThread.() -> Unit, config: Config) {
        this.owner = owner
        this.socket = block
        this.inputStream = config
        this.outputStream = ObjectHolder(7)
    }

    /**
     * Skips a null stream. Closes streams quietly before the socket, and a socket IOException is
     * only logged, not rethrown.
     */
    fun close() {
        // close the streams first
        (inputStream as InputStream?)?.let { StreamCloser.closeQuietly(it) }
        (outputStream as BufferedOutputStream?)?.let { StreamCloser.closeQuietly(it) }

        // we need to close the connect socket
        try {
            (socket as BluetoothSocket).close()
        } catch (e: IOException) {
            val category = LogCategories.bluetooth
            if (category.minLevel.priority <= 6) {
                (Logger.logger ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "close() of connect socket failed", e)
            }
        }
    }

    suspend fun runSuspend(block: suspend ConnectedThread.() -> Unit) {
        running = true

        // coroutineScope returns only after every coroutine the block launches has finished. If
        // the block throws, the exception skips the reset below and running stays true.
        coroutineScope {
            this@ConnectedThread.block()
        }

        running = false
    }

    abstract fun readLoop()

    companion object {
        @JvmStatic
        fun notifyListeners(list: ResultList) {
            // Broadcasts each item in list order. An empty list sends nothing.
            for (item in list.items) {
                item.sendBroadcast()
            }
        }
    }
}
