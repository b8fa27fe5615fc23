package bottomsheet

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dradenia.gis.t4gis.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Once a bottom sheet dialog is shown, lets its sheet open to the full height of its content
 * (the peek height becomes the height the sheet has been laid out with).
 */
class ShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).peekHeight = sheet.height
    }
}
