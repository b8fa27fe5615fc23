/*
 * Dialog whose back press a Cancelable host can block.
 */
package app.dialog;

import android.content.Context;

import app.ui4.Cancelable;

import j.y_2;

public final class DismissableDialog extends y_2 {
    public Cancelable dialogHost;

    @Override
    public final void onBackPressed() {
        final Cancelable dialogHost = this.dialogHost;
        // Back proceeds only when no host is set or the host reports not cancelable; a cancelable
        // host swallows the press.
        if (dialogHost == null || !dialogHost.isCancelable()) {
            super.onBackPressed();
        }
    }

    public DismissableDialog(final Context context, final int theme) {
        super(context, theme);
    }
}
