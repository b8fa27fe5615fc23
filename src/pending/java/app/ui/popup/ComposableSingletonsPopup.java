/*
 * Keeps one ComposableLambdaImpl, created at class load with a fixed key, untracked, wrapping
 * n_2.b, shared by callers.
 */
package app.ui.popup;

import app.ui.popup.n_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsPopup {
    public static final ComposableLambda popupSingleton =
            new ComposableLambdaImpl(210148896, false, n_2.b);
}
