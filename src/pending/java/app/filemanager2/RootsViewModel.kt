package app.filemanager2

import app.dirs.RootDir

/**
 * Moves the app's root from [from] to [to], and the two optional custom directories when asked
 * (see [StartActionMoveContinuation]); progress and the result go to contentState. The
 * continuation takes the destination first: it makes its first root the app's root and moves the
 * data of its second one there (RootDirectoryMover.setRootDirectory(second, first)), and its
 * progress reports the second root as the source and counts from the first one's existing size.
 */
suspend fun AnalyzeViewModel.moveRoot(
    from: RootDir,
    to: RootDir,
    alsoCustomMapsVector: Boolean,
    alsoCustomSrtm: Boolean,
) {
    StartActionMoveContinuation(to, from, alsoCustomMapsVector, alsoCustomSrtm, this).startActionMove()
}
