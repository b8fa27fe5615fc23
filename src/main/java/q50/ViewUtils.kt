package q50

/** The view helpers under the name the compass screen imports. */
typealias ViewUtils = views.ViewUtils
