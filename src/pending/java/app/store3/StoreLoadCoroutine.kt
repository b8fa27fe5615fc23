/*
 * Suspending store loader with two modes. Mode 0 reloads the user's store data. It then takes the
 * first pending purchase tile off the saved list, saves the remaining tiles and handles the
 * removed one, and finally runs MapTaskCoroutine on the main thread. Any other mode requests up to
 * 10 suggestions. If a result arrives, the BASE_TOP list is appended to it through the shared
 * result and error Refs, and state is refreshed on the main thread; with no result, SuspendTask
 * runs instead.
 */
package app.store3

import app.account4.UserManager2
import app.adapter.SuspendTask
import app.store.StoreItemUtils
import app.store5.StoreMenuRequest
import app.store5.StoreScope
import app.store5.StoreServerUtils
import app.dispatch.MapTaskCoroutine
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.store.utils.ItemStateChangedContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.jvm.internal.Ref

suspend fun storeLoad(mode: Int, owner: DataStoreState) {
    when (mode) {
        0 -> {
            // check for server changes
            UserManager2.INSTANCE.reloadUserStoreSync2()
            // handle purchase tiles
            try {
                StoreItemUtils.loadPurchaseTiles()
                    ?.takeIf { it.size > 0 }
                    ?.let {
                        // Only one tile is processed per call: the first is removed, and the
                        // shortened list is persisted before that tile is handled.
                        val todo = it.removeAt(0) as ItemStateChangedContainer
                        StoreItemUtils.savePurchaseTiles(it)
                        StoreItemUtils.handleItemStateChange(todo)
                    }
            } catch (e: IOException) {
                // log error only if enabled for this category
                val category = LogCategory.DEFAULT
                // The IOException is logged only when the DEFAULT category's minimum priority
                // value is 6 or lower.
                if (category.minPriority.value <= 6) {
                    (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "handleRemainingPurchaseItemTile()", e)
                }
            }
            // check auto maps import
            withContext(Dispatchers.Main) {
                MapTaskCoroutine(20, owner).invoke()
            }
        }
        else -> {
            val resultHolder = Ref.ObjectRef<Any?>()
            val errorHolder = Ref.ObjectRef<Any?>()

            StoreServerUtils.requestData(
                StoreMenuRequest(StoreScope.SUGGESTIONS).apply {
                    limit = 10
                }, SuggestionsResultCallback(resultHolder, errorHolder, 0))

            // This check assumes requestData has already invoked the callback by the time it
            // returns. Null means no suggestions result was stored, so the error Ref is passed on
            // instead.
            if (resultHolder.element == null) {
                withContext(Dispatchers.Main) {
                    SuspendTask(owner, errorHolder, 25).importMap()
                }
            } else {
                // ListResultCallback in mode 1 appends these items to the suggestions state that
                // resultHolder already holds.
                StoreServerUtils.requestData(
                    StoreMenuRequest(StoreScope.BASE_TOP),
                    ListResultCallback(resultHolder, errorHolder, 1)
                )
                withContext(Dispatchers.Main) {
                    RefreshStateCoroutine(owner, errorHolder, resultHolder, 0).invoke()
                }
            }
        }
    }
}
