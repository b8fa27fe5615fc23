package com.dradenia.locus.gis.settings

/** The name under which ServiceFactory imports ResizeAttachedPhotosPref. */
typealias ResizeAttachedPhotosPreference = com.dradenia.locus.gis.settings.ResizeAttachedPhotosPref
