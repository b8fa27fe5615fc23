/*
 * Disposable effect result whose dispose() does nothing, for effects needing no cleanup.
 */
package app.ui.popup;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpCallback implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
