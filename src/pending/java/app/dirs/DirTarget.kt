/*
 * Pairs a root directory with its transfer and final extra space figures.
 */
package app.dirs

data class DirTarget(
    val rootDir: RootDir,
    val requiredSpaceTransfer: Long,
    val finalExtraOccupiedSpace: Long
)
