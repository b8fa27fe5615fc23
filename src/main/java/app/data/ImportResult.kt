package app.data

import app.log.ResultInfo

/**
 * Class represents result info of one import operation
 */
data class ImportResult(

    /**
     * Original full path where presented data are stored.
     */
    val filePath: String,

    /**
     * Result of this import.
     */
    val result: ResultInfo,

    /**
     * Number of read invalid features.
     */
    val invalidFeatures: Int
)
