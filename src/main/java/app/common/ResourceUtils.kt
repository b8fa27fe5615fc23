package app.common

/** The name under which LayerRenderer, LicenseStartScreen, MultiTypeHolder, RootsStateHandler, ToleranceStore, TolerancesManagerFragment and ViewUtils import ResourceStrings. */
typealias ResourceUtils = app.common.ResourceStrings
