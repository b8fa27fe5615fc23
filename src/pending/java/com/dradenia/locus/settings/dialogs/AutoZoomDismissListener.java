/*
 * Handles cancelling the auto-zoom dialog: it marks the fragment for a refresh, dismisses it and
 * reports the cancel as allowed.
 */
package com.dradenia.locus.settings.dialogs;

import app.ui4.Cancelable;

public final class AutoZoomDismissListener implements Cancelable {

    public final PrefAutoZoom.PrefFragment owner;

    public AutoZoomDismissListener(PrefAutoZoom.PrefFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCancelable() {
        PrefAutoZoom.PrefFragment panel = this.owner;

        // The flag is set before dismiss() is called.
        panel.refreshPending = true;
        panel.dismiss();
        return true;
    }
}
