/*
 * Pairs a local map file with its integer map type.
 */
package app.dispatch6

import java.io.File

data class MapFileLocal(
    val mapType: Int,
    val file: File
)
