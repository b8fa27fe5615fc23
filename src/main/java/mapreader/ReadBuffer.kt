package mapreader

import java.io.IOException
import java.io.RandomAccessFile

/**
 * Reads a vector map file block by block: [readFromFile] loads the next bytes of [file] into
 * the buffer, and the read methods take big-endian values from it in order.
 */
class ReadBuffer(private val file: RandomAccessFile) {

    private var data = ByteArray(0)
    private var position = 0

    /**
     * Loads the next [length] bytes of the file. Returns false (and keeps the previous block) when
     * the file has fewer bytes left or cannot be read.
     */
    fun readFromFile(length: Int): Boolean {
        if (length < 0) return false
        val block = ByteArray(length)
        return try {
            if (file.read(block, 0, length) != length) return false
            data = block
            position = 0
            true
        } catch (e: IOException) {
            false
        }
    }

    fun readByte(): Byte = data[position++]

    /** Signed 2-byte value. */
    fun readShort(): Int {
        val v = (data[position].toInt() shl 8) or (data[position + 1].toInt() and 0xff)
        position += 2
        return v.toShort().toInt()
    }

    fun readInt(): Int {
        var v = 0
        for (i in 0 until 4) v = (v shl 8) or (data[position + i].toInt() and 0xff)
        position += 4
        return v
    }

    fun readLong(): Long {
        var v = 0L
        for (i in 0 until 8) v = (v shl 8) or (data[position + i].toLong() and 0xff)
        position += 8
        return v
    }

    /** Unsigned value in variable-byte encoding: 7 bits per byte, low bits first, high bit set on all but the last. */
    fun readUnsignedInt(): Int {
        var v = 0
        var shift = 0
        while (true) {
            val b = data[position++].toInt()
            v = v or ((b and 0x7f) shl shift)
            if (b and 0x80 == 0) return v
            shift += 7
        }
    }

    /** UTF-8 text of [length] bytes. */
    fun readFixedString(length: Int): String {
        val s = String(data, position, length, Charsets.UTF_8)
        position += length
        return s
    }

    /** UTF-8 text preceded by its byte length; null when the length runs past the block. */
    fun readUtf8String(): String? {
        val length = readUnsignedInt()
        if (length < 0 || position + length > data.size) return null
        return readFixedString(length)
    }
}
