package app.store3

import app.log.ResultInfo
import app.store.ui.StoreScreenState
import kotlin.jvm.internal.Ref

/**
 * The finish of a store load that storeLoad runs on the main thread once the suggestions and the
 * base top list are requested: it hands the error and the result that the request callbacks left in
 * [errorHolder] and [resultHolder] (a ResultInfo and a StoreScreenState) to the body of
 * RefreshStateCoroutine.kt, [refreshStateCoroutine], with [kind] as its case (0: the result is
 * kept as the cached item).
 */
class RefreshStateCoroutine(
    private val owner: StoreItemViewModel,
    private val errorHolder: Ref.ObjectRef<Any?>,
    private val resultHolder: Ref.ObjectRef<Any?>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        owner.refreshStateCoroutine(kind, errorHolder.element as ResultInfo?, resultHolder.element as StoreScreenState?)
    }
}
