package guidemode

/** The name under which SwitchSupplier imports the guidance mode (BASIC, REFRESH, STATS). */
typealias GuideMode = app.navigation3.GuidanceMode
