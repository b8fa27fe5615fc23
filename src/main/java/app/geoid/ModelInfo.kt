package app.geoid

import java.io.File

/**
 * Class to keep data of geoid model.
 */
data class ModelInfo(
    /**
     * Model file.
     */
    val file: File,
    /**
     * Model label.
     */
    val label: CharSequence,
    /**
     * Model description.
     */
    val desc: CharSequence
)
