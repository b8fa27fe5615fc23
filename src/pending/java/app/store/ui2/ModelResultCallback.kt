/*
 * Receives selection and load callbacks and routes them through one shared ObjectRef. onFailed and
 * onSuccess replace ref.element with a DialogState or LoadSuccess wrapper. onItemSelect launches
 * MapTaskCoroutine with the picked SettingsStore, then reads ref.element back as a SidePanelDialog
 * and dismisses it.
 */
package app.store.ui2

import app.dispatch.MapTaskCoroutine
import app.dialog.SidePanelDialog
import app.lang.SettingsStore
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import app.log.ResultInfo
import app.state.DialogState
import app.state.LoadSuccess
import listeners.StateListener
import app.store.ui.StoreScreenState
import app.tasks.CoroutineTask

import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import kotlin.jvm.internal.Ref

class ModelResultCallback(
    val ref: Ref.ObjectRef<Any?>,
) : StateListener, OnItemSelectListener {

    override fun onItemSelect(adapter: ItemListAdapter, item: ListItemParams, position: Int) {
        // Safe cast: a tag of another type gives null, which is still logged and passed on to
        // MapTaskCoroutine.
        val item = item.tag as? SettingsStore

        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logDebug(Logger.buildTag(category, null), "setAppLangFromUser($item)")
        }
        // The coroutine is launched before the dialog is dismissed; dismissal is skipped when
        // ref.element is null.
        forms.FormScopes.launchDefault(MapTaskCoroutine(9, item, null))

        (ref.element as SidePanelDialog?)?.dismiss()
    }

    override fun onFailed(error: ResultInfo) {
        ref.element = DialogState(null, error)
    }

    override fun onSuccess(state: Any?) {
        (state as StoreScreenState).apply {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logDebug(Logger.buildTag(category, null), "  onSuccess: $this")
            }
            ref.element = LoadSuccess(this, null)
        }
    }
}
