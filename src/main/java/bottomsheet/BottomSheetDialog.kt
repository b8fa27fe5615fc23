package bottomsheet

/** Dialog that shows a fragment's content as a bottom sheet. */
typealias BottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog
