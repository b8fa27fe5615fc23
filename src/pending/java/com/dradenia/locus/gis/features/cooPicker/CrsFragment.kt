package com.dradenia.locus.gis.features.cooPicker

import android.os.Bundle
import app.common.AppContext
import app.crs.CrsPickerFragment
import app.helper.FragmentHelper

/**
 * Opening of the CRS picker ([CrsPickerFragment]) from a chooser.
 */
object CrsFragment {

    /**
     * Arguments of the picker: [requestCode] and the [instanceId] of the chooser that opened it,
     * which the chooser compares when the picked CRS comes back as a TaskResult.
     */
    class CreateParams(val requestCode: Int, val instanceId: Long) {

        /**
         * Shows the picker in the current activity; with no current activity nothing is shown.
         */
        fun show() {
            val activity = AppContext.currentActivity ?: return
            val fragment = CrsPickerFragment()
            fragment.arguments = Bundle().apply {
                putInt("requestCode", requestCode)
                putLong("instanceId", instanceId)
            }
            FragmentHelper.showDialog(activity, fragment, "DIALOG_TAG_CRS_PICKER")
        }
    }
}
