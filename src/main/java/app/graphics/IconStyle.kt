package app.graphics

/** The name under which NoGoSettingsFragment imports IconStyle. */
typealias IconStyle = locus.api.objects.styles.IconStyle
