package app.kml2

/**
 * The callback that TaskDispatcher kind 4 runs on the offline maps module's activity: the one
 * MapManagerActivity implements, so the cast there holds.
 */
typealias ActionListener = app.ui4.ActionListener
