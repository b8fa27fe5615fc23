package app.layouts

/**
 * Screen set-ups of the file manager pages for [app.ui8.ContainerBuilder]: the same configuration
 * function as [app.dispatch7.MapActionFunction], whose index picks the set-up (5 to 8: a page with
 * the loading switcher panel; 15: a scroll view with the panel and flat buttons).
 */
typealias PageLayoutFactory = app.dispatch7.MapActionFunction
