/*
 * Keeps three track recording preferences as constant SynchronizedLazy holders over
 * SettingsSupplier ids 5, 6 and 7: hiding the side panel, the control panel type and the side
 * panel item count.
 */
package com.dradenia.locus.settings;

import app.request.SynchronizedLazy;

public abstract class TrackRecSettings {
    public static final SynchronizedLazy hideSidePanelPref = new SynchronizedLazy(new SettingsSupplier(5));
    public static final SynchronizedLazy controlPanelPref = new SynchronizedLazy(new SettingsSupplier(6));
    public static final SynchronizedLazy sidePanelItemsPref = new SynchronizedLazy(new SettingsSupplier(7));

    static {
        // count-down value preference, created but not kept
        new SynchronizedLazy(new SettingsSupplier(8));
    }
}
