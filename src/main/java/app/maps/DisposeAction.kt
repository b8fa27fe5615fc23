package app.maps

import androidx.compose.runtime.DisposableEffectResult

/**
 * What a DisposableEffect hands back when it registers a fragment result listener: disposing it
 * runs [remover], which takes the listener off again; the kind is not read. (SwitchLambda also
 * imports it as DisposeHandle, DispatchLambda as exporting.DisposeLambda.)
 */
class DisposeAction(private val remover: Runnable, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        remover.run()
    }
}
