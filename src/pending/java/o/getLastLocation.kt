package o

/** The name under which MacPanelDashboardBase holds its stored divider values: each is a PrefInteger built from a key and its default (e.g. "KEY_I_MAC_PANEL_DASHBOARD_DIV_01", -1), as DashboardPrefFactory builds the same keys. */
typealias getLastLocation = com.dradenia.android.library.androidCore.settings.values.PrefInteger
