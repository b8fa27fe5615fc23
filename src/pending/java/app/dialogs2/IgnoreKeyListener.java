/*
 * Key listener that never consumes a key: onKey always returns false, so each event goes on to the
 * view's own handling.
 */
package app.dialogs2;

import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public final class IgnoreKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ArrayList history = WebViewFragment.pageStates;
        keyEvent.getClass();
        return false;
    }
}
