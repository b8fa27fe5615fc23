/*
 * Produces a preference on demand. Each invoke builds a new PrefInteger whose key names one
 * dashboard divider position or its weight, and whose default comes from the matching field of the
 * panel. The variant given at construction fixes which of the twelve key and default pairs is
 * returned.
 */
package app.dashboard2;

import com.dradenia.android.library.androidCore.settings.values.PrefInteger;

import editor.DashboardPanel;

/**
 * Creates the preference that stores one dashboard divider position or weight.
 */
public final class DashboardPrefFactory implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final DashboardTopPanel panel;

    public DashboardPrefFactory(DashboardTopPanel panel, int variant) {
        this.variant = variant;
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        // The variants do not follow key order: 0 is DIV_01 and 5 its weight, 6 and 7 are DIV_02,
        // 8 and 9 DIV_03, 10 DIV_04, 1 and 2 DIV_05, and 3 and 4 DIV_06. Variant 11, or any
        // unlisted value, falls through to DIV_04_WEIGHT.
        int variant = this.variant;
        DashboardTopPanel panel = this.panel;
        switch (variant) {
            case 0:
                // The panel must really be a DashboardPanel, or this cast throws
                // ClassCastException.
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_01", ((DashboardPanel) panel).defaultDiv01, null, 28);
            case 1:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_05", ((DashboardPanel) panel).defaultDiv05, null, 28);
            case 2:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_05_WEIGHT", ((DashboardPanel) panel).defaultDiv05Weight, null, 28);
            case 3:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_06", ((DashboardPanel) panel).defaultDiv06, null, 28);
            case 4:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_06_WEIGHT", ((DashboardPanel) panel).defaultDiv06Weight, null, 28);
            case 5:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_01_WEIGHT", ((DashboardPanel) panel).defaultDiv01Weight, null, 28);
            case 6:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_02", ((DashboardPanel) panel).defaultDiv02, null, 28);
            case 7:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_02_WEIGHT", ((DashboardPanel) panel).defaultDiv02Weight, null, 28);
            case 8:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_03", ((DashboardPanel) panel).defaultDiv03, null, 28);
            case 9:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_03_WEIGHT", ((DashboardPanel) panel).defaultDiv03Weight, null, 28);
            case 10:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_04", ((DashboardPanel) panel).defaultDiv04, null, 28);
            default:
                return new PrefInteger("KEY_I_MAC_PANEL_DASHBOARD_DIV_04_WEIGHT", ((DashboardPanel) panel).defaultDiv04Weight, null, 28);
        }
    }
}
