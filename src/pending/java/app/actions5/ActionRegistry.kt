/*
 * Keeps a registry of menu actions keyed by long id, stored in the same map as
 * ActionHelper.actions, and routes execution, lookup and toggling through it. addAction inserts or
 * replaces entries. getAction and findAction call ActionHelper.registerDefaultActions under lock
 * before reading the map. The execute family resolves an id and runs the action's performAction,
 * or shows a warning dialog when the id is unknown. The object registers itself with the default
 * EventBus when first initialized, and its three main-thread subscribers switch specific action
 * ids on through updateActionState.
 */
package app.actions5

import android.os.Bundle
import android.view.View

import app.action.ActionId
import app.common.AppContext
import app.dialog.SidePanelActivity
import app.holder.LoadedEvent
import app.holder.StringTag
import app.holder.ValueHolder
import app.premium.Restrictions
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.wire.WireException

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ActionRegistry {

    /**
     * Monitor held by getAction and findAction around registering the defaults and reading the
     * map.
     */
    @JvmField
    val lock = Any()

    /** Same map as [ActionHelper.actions]: the registered actions by id. */
    @JvmField
    val actions = ActionHelper.actions

    init {
        // Registration runs on the object's first access, so the subscribers below only receive
        // events posted after something has touched ActionRegistry.
        EventBus.getDefault().register(this)
    }

    /** Add new action. */
    @JvmStatic
    fun addAction(itemId: Long, action: MenuAction, overwrite: Boolean) {
        val map = ActionHelper.actions
        // A duplicate id with overwrite false logs an error and keeps the existing action, or
        // throws WireException with code 14 when Restrictions reports restricted; with overwrite
        // true the old entry is removed and then replaced.
        if (map.containsKey(itemId)) {
            if (!overwrite) {
                val t = "Action '$itemId | ${action.getTitle()}' already added"
                // Created only so the log entry carries the current stack trace.
                val e = Exception()

                // log error
                val category = LogCategory.DEFAULT
                // The error is logged only when the category's minimum priority value is 6 or
                // less.
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), t, e)
                }
                if (Restrictions.get().isRestricted) {
                    throw WireException(t, 14)
                }
                return
            } else {
                map.remove(itemId)
            }
        }

        // Add action into the list
        require(itemId >= 10000L) { "Action '$itemId' is not valid" }

        // Reached only for ids of 10000 or more (9999 fails the require above); the action is
        // given its id before being stored, so its itemId matches its key.
        action.itemId = itemId
        AppContext.app
        map[itemId] = action
    }

    /**
     * Returns true once an action is found and performAction is called, whatever that call does;
     * an unknown id shows a warning dialog and returns false.
     */
    fun execute(actionId: Long, activity: SidePanelActivity, source: View? = null, action: ActionId, args: Bundle? = null): Boolean {
        val actionItem = getAction(actionId)
        if (actionItem != null) {
            actionItem.performAction(activity, source, action, args)
        } else {
            val db = DialogBuilder(activity, DialogType.WARNING, null)
            db.message = "Action $actionId, no longer valid!"
            db.show()
            return false
        }

        return true
    }

    /**
     * [execute] in the defaults form Java callers use: bit 4 of [defaults] leaves [source] at null,
     * bit 16 leaves [args] at null.
     */
    @JvmStatic
    fun runAction(actionId: Long, activity: SidePanelActivity, source: View?, action: ActionId, args: Bundle?, defaults: Int): Boolean =
        execute(actionId, activity, if (defaults and 4 != 0) null else source, action, if (defaults and 16 != 0) null else args)

    /** [runAction] under the names some Java callers use. */
    @JvmStatic
    fun dispatch(actionId: Long, activity: SidePanelActivity, source: View?, action: ActionId, args: Bundle?, defaults: Int): Boolean =
        runAction(actionId, activity, source, action, args, defaults)

    /**
     * Same as runAction; for example defaults 20 (4 or 16) passes both source and args as null,
     * and defaults 4 nulls only source.
     */
    @JvmStatic
    fun executeWithDefaults(actionId: Long, activity: SidePanelActivity, source: View?, action: ActionId, args: Bundle?, defaults: Int): Boolean =
        runAction(actionId, activity, source, action, args, defaults)

    @JvmStatic
    fun open(actionId: Long, activity: SidePanelActivity, source: View?, action: ActionId, args: Bundle?, defaults: Int): Boolean =
        runAction(actionId, activity, source, action, args, defaults)

    /** [getAction] under the names some Java callers use. */
    @JvmStatic
    fun getActionById(itemId: Long): MenuAction? = getAction(itemId)

    /**
     * Same as getAction.
     */
    @JvmStatic
    fun get(itemId: Long): MenuAction? = getAction(itemId)

    /** Get specific action or null if not found. */
    @JvmStatic
    fun getAction(itemId: Long): MenuAction? {
        // Defaults are registered before every lookup, so an id from the default set resolves even
        // if nothing has called addAction yet.
        synchronized(lock) {
            ActionHelper.registerDefaultActions()
            return ActionHelper.actions[itemId]
        }
    }

    /**
     * Find action with specific id or tag.
     */
    fun findAction(idOrTag: String): MenuAction? {
        synchronized(lock) {
            ActionHelper.registerDefaultActions()

            // search by name or tag
            val actions = ActionHelper.actions
            // Linear scan in map iteration order; the first action whose name equals the text or
            // whose tags contain it wins.
            for (action in actions.values) {
                if (action.name == idOrTag || action.tags.contains(idOrTag)) {
                    return action
                }
            }
            return null
        }
    }

    /**
     * Get actions of specific ids.
     */
    fun getActions(ids: LongArray): ArrayList<MenuAction> {
        // Result keeps the order of ids; unknown ids are skipped with a warning, and a repeated id
        // yields the same action twice.
        val targetActions = ArrayList<MenuAction>()

        // process all items
        for (id in ids) {
            val a = ActionRegistry.getAction(id)
            if (a != null) {
                targetActions.add(a)
            } else {
                // log warning
                val category = LogCategory.DEFAULT
                // Warnings are logged only when the category's minimum priority value is 5 or
                // less.
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "getActions($ids), unable to location action: $id",
                        null
                    )
                }
            }
        }
        return targetActions
    }

    /**
     * Forwards the state to the action's onToggled; an unknown id only logs a warning.
     */
    fun updateActionState(actionId: Long, state: Boolean) {
        val action = getAction(actionId)
        if (action != null) {
            action.onToggled(state)
        } else {
            // log warning
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "updateActionState($actionId, $state), unable to find action",
                    null
                )
            }
        }
    }

    /** Empties the menu item lists of all actions ([ActionHelper.clearAllActionItems]). */
    @JvmStatic
    fun removeAllActions() {
        ActionHelper.clearAllActionItems()
    }

    fun enableAll() {
        val map = ActionHelper.actions
        // Iterates over a snapshot of the values, so changes to the map during onToggled do not
        // disturb the loop.
        for (action in ArrayList(map.values)) {
            action.onToggled(true)
        }
    }

    /**
     * A StringTag event switches on action 10008, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StringTag) {
        updateActionState(10008L, true)
    }

    /**
     * ValueHolder and LoadedEvent events both switch on action 10029.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValueHolder) {
        updateActionState(10029L, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadedEvent) {
        updateActionState(10029L, true)
    }
}
