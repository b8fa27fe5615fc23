package fileio

import java.io.File
import java.io.RandomAccessFile

/**
 * Read-only [RandomAccessFile] that reads through a buffer of [bufferSize] bytes, so that reading a
 * file byte by byte or line by line ([readLine]) does not go to the disk for every byte.
 */
class BufferedRandomAccessFile(file: File, bufferSize: Int) : RandomAccessFile(file, "r") {

    private val buffer = ByteArray(bufferSize)

    // file position of buffer[0], bytes held in the buffer and the next one to hand out
    private var bufferStart = 0L
    private var bufferLength = 0
    private var bufferPos = 0

    /** Refills the buffer from the current file position; false at the end of the file. */
    private fun fill(): Boolean {
        bufferStart = super.getFilePointer()
        bufferLength = super.read(buffer, 0, buffer.size).coerceAtLeast(0)
        bufferPos = 0
        return bufferLength > 0
    }

    override fun read(): Int {
        if (bufferPos >= bufferLength && !fill()) {
            return -1
        }
        return buffer[bufferPos++].toInt() and 0xFF
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) {
            return 0
        }
        if (bufferPos >= bufferLength && !fill()) {
            return -1
        }
        val count = minOf(len, bufferLength - bufferPos)
        System.arraycopy(buffer, bufferPos, b, off, count)
        bufferPos += count
        return count
    }

    override fun read(b: ByteArray): Int = read(b, 0, b.size)

    override fun getFilePointer(): Long = bufferStart + bufferPos

    override fun seek(pos: Long) {
        super.seek(pos)
        bufferStart = pos
        bufferLength = 0
        bufferPos = 0
    }
}
