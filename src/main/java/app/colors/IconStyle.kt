package app.colors

/** The name under which StoreContentFragment imports IconStyle. */
typealias IconStyle = locus.api.objects.styles.IconStyle
