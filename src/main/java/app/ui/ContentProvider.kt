package app.ui

/**
 * Marks a screen (activity or side panel fragment) that provides content shown by the app.
 */
interface ContentProvider
