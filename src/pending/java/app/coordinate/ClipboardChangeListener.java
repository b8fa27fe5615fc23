/*
 * Forwards the clipboard's current text to a ScopeCallback each time the primary clip changes; an
 * empty clip or one without text is delivered as an empty string.
 */
package app.coordinate;

import android.content.ClipboardManager;

import app.flow.ScopeCallback;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final ScopeCallback target;

    public ClipboardChangeListener(ScopeCallback target) {
        this.target = target;
    }

    @Override
    public final void onPrimaryClipChanged() {
        CharSequence currentText = ClipboardUtils.getClipboardText();
        this.target.deliver(currentText.toString());
    }
}
