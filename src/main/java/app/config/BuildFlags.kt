package app.config

/** The name under which BluetoothBaseActivity, FormSubmitCommand, LocationPermissionHandler, PageInfoA11OfferMergeAltAppFragment, SwitchLambda import BuildFlags. */
typealias BuildFlags = app.system.BuildFlags
