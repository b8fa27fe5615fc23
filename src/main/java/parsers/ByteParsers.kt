package parsers

/**
 * Unsigned little-endian readers for Bluetooth GATT characteristic values. Each reads from
 * [data] at [offset] and throws IndexOutOfBoundsException when the value runs past the end.
 */

/** One unsigned byte, 0 to 255. */
fun readUInt8(offset: Int, data: ByteArray): Int = data[offset].toInt() and 0xFF

/** Two bytes, low byte first: 00 03 reads as 768. */
fun readUInt16(offset: Int, data: ByteArray): Int =
    readUInt8(offset, data) or (readUInt8(offset + 1, data) shl 8)

/** Four bytes, low byte first. */
fun readUInt32(offset: Int, data: ByteArray): Long =
    readUInt16(offset, data).toLong() or (readUInt16(offset + 2, data).toLong() shl 16)
