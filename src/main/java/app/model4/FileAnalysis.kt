package app.model4

import java.nio.charset.Charset

/**
 * What analysing an archive found: the [charset] its entry names were read with, the unpacked
 * size of the entries ([value]), or the [error] that stopped the reading (then the size is 0).
 */
class FileAnalysis(
    @JvmField val charset: Charset?,
    @JvmField val value: Long?,
    @JvmField val error: Exception?,
)
