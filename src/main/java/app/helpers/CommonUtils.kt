package app.helpers

/** The name under which FileImporter imports FragmentHelper. */
typealias CommonUtils = app.helper.FragmentHelper
