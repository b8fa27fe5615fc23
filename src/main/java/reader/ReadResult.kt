package reader

import shapes.ShapeLayer

/**
 * Result of reading a data file for import.
 */
sealed class ReadResult

/**
 * The file was read; [layers] holds one layer per geometry type of each source layer.
 */
class ReadSuccess(val layers: List<ShapeLayer>) : ReadResult()

/**
 * The file could not be opened; [code] and [message] are the reader's last error.
 */
class ReadFailure(val code: Int, val message: String) : ReadResult()
