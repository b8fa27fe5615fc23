package store

import app.store3.StoreStateHandler
import com.dradenia.locus.features.store.gui.StoreActivity

/**
 * Observer that runs [StoreStateHandler]'s handler of the same kind: the store activity passes kind
 * 0 for its view states and kind 1 for its one-off UI events.
 */
class StoreActivityObserver(activity: StoreActivity, kind: Int) : (Any?) -> Any? {
    private val handler = StoreStateHandler(activity, kind)

    override fun invoke(value: Any?): Any? = handler.invoke(value)
}
