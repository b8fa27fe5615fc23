package app.filemanager2

import app.dirs.RootDir

/**
 * Moves the app's root from [from] to [to], and the two optional custom directories when asked
 * (see [StartActionMoveContinuation]); progress and the result go to contentState.
 */
suspend fun AnalyzeViewModel.moveRoot(
    from: RootDir,
    to: RootDir,
    alsoCustomMapsVector: Boolean,
    alsoCustomSrtm: Boolean,
) {
    StartActionMoveContinuation(from, to, alsoCustomMapsVector, alsoCustomSrtm, this).startActionMove()
}
