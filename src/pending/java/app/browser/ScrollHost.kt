package app.browser

import android.widget.HorizontalScrollView
import providers.ProviderGroup

/**
 * Base of the path (breadcrumb) bars of the file browser, the remote-file screen and the map
 * manager's structure view. It holds the horizontal scroll view that shows the path labels;
 * a subclass decides what selecting one of the labels does.
 */
abstract class ScrollHost(
    /** The scroll view that holds the path labels. */
    @JvmField val scrollView: HorizontalScrollView
) {

    /** Called when the user selects a path entry; null stands for the bar's first (root) label. */
    abstract fun onEntrySelected2(entry: ProviderGroup?)
}
