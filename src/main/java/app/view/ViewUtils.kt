package app.view

/** The name under which ArchiveUtils, GetProjectionActivity, LayerDbDetailsCallback import ViewUtils. */
typealias ViewUtils = views.ViewUtils
