package helpui

/** The fragment whose user guide button (ClickDispatcher kind 20) opens a manual page. */
typealias HelpFragment = app.map.screen.ExternalMapsFragment
