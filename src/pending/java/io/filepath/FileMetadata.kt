package io.filepath

import android.app.Activity
import wms.WmsProvider

/**
 * State of the WMS layer picker: the layers offered for the provider, the activity that hosts
 * the list, and whether the settings header (opacity, CRS) is shown and in advanced form.
 */
class FileMetadata(
    var activity: Activity?,
    var provider: WmsProvider?,
    var layers: ArrayList<*>,
    var showSettings: Boolean,
    var advanced: Boolean,
)
