package foundation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.main.ContentMode
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of the main map's bottom sheet, run when its content changes; [kind] 8 hides the sheet
 * for no content ([ContentMode.NONE]) and opens it part-way when content first arrives, after
 * which the user moves it. [expanded] remembers that the sheet was opened. [completion] is the
 * coroutine's parent, not used here.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetEffect(
    @JvmField val sheetState: BottomSheetScaffoldState,
    @JvmField val content: State<*>,
    @JvmField val expanded: MutableState<Boolean>,
    @JvmField val completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            8 -> {
                if (content.value == ContentMode.NONE) {
                    expanded.value = false
                    sheetState.bottomSheetState.hide()
                } else if (!expanded.value) {
                    expanded.value = true
                    sheetState.bottomSheetState.partialExpand()
                }
            }
            else -> throw IllegalArgumentException("Unknown effect kind $kind")
        }
    }
}
