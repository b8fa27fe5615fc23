/*
 * Handles the response to one store item request and starts the follow-up work. A failure builds a
 * message, stores it as the view model's action error and clears the shared running flag; code
 * 40202 gets a message naming the coins the item still lacks. A success adds the increment to the
 * shared downloaded counter and queues a download action for the item's active version on the
 * process-wide task queue. It then posts a version event on the default event bus so listeners
 * refresh.
 */
package app.store.items

import callbacks.ResponseCallback
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.features.tasksQueue.actions.ActionDownloadStore
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction
import java.util.Objects
import kotlin.jvm.internal.Ref
import app.log.ResultInfo as UiMessage
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.store.StoreItemUtils.getPrice as getItemPrice
import app.account4.UserManager2 as ProfileManager
import storeevents.ItemVersionEvent
import storeitems.getItemName
import taskqueue.TaskQueue

/**
 * Listener for download callbacks.
 */
class StoreDownloadCallback(
	val downloadedCount: Ref.IntRef,
	val countIncrement: Int,
	val itemDetail: StoreDataItemDetail,
	val viewModel: StoreSelectionViewModel,
	val storeItem: StoreDataItem,
	val downloadRunning: Ref.BooleanRef
) : ResponseCallback() {

	override fun onFailed(code: Int) {
		val category = LogCategory.GENERAL
		if (category.minPriority.value <= 3) {
			val logger: ILogger = Logger.logger ?: LoggerDefault
			logger.logDebug(Logger.buildTag(category, null), "onFailed($code)")
		}

		// update error
		val state = viewModel.actionState
		val error: UiMessage
		if (code == 40202) {
			// not enough coins to buy the item
			val itemName = getItemName(storeItem)
			val price = getItemPrice(storeItem, false)
			val store: UserProfileStore? = ProfileManager.getUserProfileStore()
			// The shortfall is the item price minus the profile balance, with a missing profile
			// counted as 0 coins; a price of 50 with 35 coins gives 15.
			val missingCoins = price - (store?.loCoins ?: 0.0f)
			val source = com.dradenia.android.library.logger.Logger.getCallerTag()
			error = UiMessage(40202, { coinsMissing(missingCoins, itemName) }, source)
		} else {
			error = UiMessage(code, 6, null, null)
		}
		// The error is recorded before the flag is cleared, so code that waits on the flag finds
		// the failure already set.
		state.setError(error)

		// mark that download finished
		downloadRunning.element = false
	}

	override fun onSuccess(result: Any) {
		val category = LogCategory.GENERAL
		if (category.minPriority.value <= 3) {
			val logger: ILogger = Logger.logger ?: LoggerDefault
			logger.logDebug(Logger.buildTag(category, null), "onSuccess($result)")
		}

		// update download count and create download action
		downloadedCount.element += countIncrement
		val detail = itemDetail
		// The detail must carry an active version; by this point the counter has already been
		// incremented.
		val activeVersion: StoreItemVersion = detail.activeVersion!!
		val action: TaskAction = ActionDownloadStore.create(detail, activeVersion)

		// lazily create the shared queue
		if (TaskQueue.instance == null) {
			// The second null check under the lock stops two concurrent callbacks from each
			// installing their own queue.
			synchronized(TaskQueue.lock) {
				if (TaskQueue.instance == null) {
					TaskQueue.instance = TaskQueue()
				}
			}
		}
		val queue = TaskQueue.instance!!
		queue.addTask(action, true, true)

		// trigger data refresh
		EventDispatcher.getDefault().post(
			ItemVersionEvent(itemDetail, Objects.requireNonNull(itemDetail.activeVersion))
		)
	}
}
