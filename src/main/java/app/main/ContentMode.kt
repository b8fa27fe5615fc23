package app.main

/**
 * What the bottom sheet of the main map shows. [NONE] and [PROJECTS] draw the projects grid,
 * [GNSS_SOURCES] the grid of location sources with the GNSS warning.
 */
enum class ContentMode {
    NONE,
    PROJECTS,
    GNSS_SOURCES,
}
