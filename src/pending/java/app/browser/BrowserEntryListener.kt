/*
 * Routes a selection from a horizontally scrolling entry strip to one of three screens. Each
 * constructor sets the mode from the type of fragment it receives. onEntrySelected2 branches on
 * that mode and casts the stored fragment back to the same type, so the mode and the fragment must
 * always agree. Mode 0 browses files, mode 1 can only go back, and mode 2 updates a model.
 */
package app.browser

import android.widget.HorizontalScrollView
import app.dialog.BaseFragment
import app.list3.TaggedListItem
import app.mapmanager2.MapManagerViewStructureFragment
import app.ui4.ViewUtils
import providers.ProviderGroup
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class BrowserEntryListener : ScrollHost {

    constructor(
            scroll: HorizontalScrollView,
            fragment: FileBrowserFragment
    ) : super(scroll) {
        mode = 0
        refFragment = fragment
    }

    constructor(
            scroll: HorizontalScrollView,
            fragment: RemoteContentFragment
    ) : super(scroll) {
        mode = 1
        refFragment = fragment
    }

    constructor(
            fragment: MapManagerViewStructureFragment,
            scroll: HorizontalScrollView
    ) : super(scroll) {
        mode = 2
        refFragment = fragment
    }

    /**
     * Set once by a constructor: 0 for FileBrowserFragment, 1 for RemoteContentFragment, 2 for
     * MapManagerViewStructureFragment.
     */
    private val mode: Int
    private val refFragment: BaseFragment

    override fun onEntrySelected2(entry: ProviderGroup?) {
        when (mode) {
            0 -> {
                if (LogCategory.DEFAULT.minPriority.value <= 3)
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "onEntrySelected($entry)")
                // A null entry browses to null, and the "home" entry leaves through the activity's
                // back handling. Any other entry must be a TaggedListItem, and its metadata is
                // browsed to.
                if (entry == null) {
                    (refFragment as FileBrowserFragment).browseTo2(null)
                } else if (entry.id == "home") {
                    (refFragment as FileBrowserFragment).act.handleBack()
                } else {
                    val fe = (entry as TaggedListItem).metadata
                    (refFragment as FileBrowserFragment).browseTo2(fe)
                }
            }
            1 -> {
                if (LogCategory.DEFAULT.minPriority.value <= 3)
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(LogCategory.DEFAULT, null), "onEntrySelected($entry)")
                // The safe call makes a null entry do nothing, as does any entry other than
                // "home". The keyboard is hidden before going back.
                if (entry?.id == "home") {
                    val field = (refFragment as RemoteContentFragment).ateRemoteFile
                    ViewUtils.hideKeyboard(field.textView)
                    (refFragment as RemoteContentFragment).act.handleBack()
                }
            }
            else -> {
                // Mode 2 needs a non-null entry; a null entry makes the !! throw before
                // currentGroup changes.
                val field = (refFragment as MapManagerViewStructureFragment).model.currentGroup
                field.value = entry!!
            }
        }
    }
}
