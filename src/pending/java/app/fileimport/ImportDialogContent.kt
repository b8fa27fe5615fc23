package app.fileimport

/**
 * The name under which FileImporter.handleSpecialCases2 fills the dialog it shows for a zip that
 * holds a map theme, ImportDialogContent(locusFile, 0): MapThemeAction, whose kind 0 takes the same
 * LocusFile and fills the DialogBuilder with the "import map theme" question and its import button.
 */
typealias ImportDialogContent = MapThemeAction
