package mainmap

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

/** Parts of the main map's bottom sheet. */
object SheetParts {

    /** Handle at the top of the sheet, for dragging it. */
    val dragHandle: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() }
}
