package app.ui.compose

/** The name under which AttributeTableFragment, LocusAppActions, ManageLicenseFragment import LabelSpec. */
typealias LabelSpec = app.ui7.LabelSpec
