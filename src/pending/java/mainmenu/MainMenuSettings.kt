/*
 * Holds the main menu order and the hidden actions as Long item IDs, loaded once when the object
 * is first used. The init block reads the stored JSON, fills both lists, drops repeated menu
 * entries and pads the menu to 16 entries. fillActionList turns stored rows into IDs, and
 * toSettingsArray turns MenuAction objects back into rows of the same shape.
 */
package mainmenu

import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.common.ResourceStrings
import app.actions5.ActionHelper
import app.actions5.ActionRegistry
import app.actions5.ActionType
import app.actions5.MenuAction
import net.minidev.json.JSONValue
import net.minidev.json.JSONArray as JsonArray
import net.minidev.json.JSONObject as JsonObject
import app.veldevan.LongArrayList
import app.parse.ValueParser
import app.project.ProjectConfig
import app.utils.JsonUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Helper class for creating and editing version of main menu. Main menu is saved
 * in Preferences in JSON representation, here parsed and held in native objects.
 */
object MainMenuSettings {

    private const val KEY_S_MAIN_MENU_CONTENT = "KEY_S_MAIN_MENU_CONTENT"
    private const val FIELD_MAIN_MENU = "mainMenu"
    private const val FIELD_HIDDEN = "hidden"
    private const val FIELD_TYPE = "type"
    private const val FIELD_SIMPLE = "simple"
    private const val FIELD_INTENT = "intent"
    private const val FIELD_ID = "id"
    private const val FIELD_PACKAGE = "package"
    private const val FIELD_CLASS = "class"

    /** List of all actions present in main menu. */
    val mainMenuActions = ArrayList<Long>()

    /** List of all hidden actions. */
    val hiddenActions = LongArrayList()

    init {
        val str = y8_2.prim.M0("", KEY_S_MAIN_MENU_CONTENT) as String
        if (!str.isEmpty()) {
            try {
                // Any parse or cast failure is caught below and only logged, so each list keeps
                // what was filled before the failure.
                val root = JSONValue.parse(str) as JsonObject
                if (ResourceStrings.getBoolean(R.bool.main_menu_allow_customization, true)) {
                    fillActionList(mainMenuActions, JsonUtils.getArray(FIELD_MAIN_MENU, root))
                }

                // The hidden list is emptied before it is refilled; an entry that cannot be read
                // as a Long becomes 0.
                hiddenActions.size = 0
                val hidden = JsonUtils.getArray(FIELD_HIDDEN, root)
                val max = hidden.size
                for (i in 0 until max) {
                    hiddenActions.add(ValueParser.toLongOrDefault(hidden.get(i), 0L))
                }
            } catch (e: Exception) {
                Logger.w("loadFromSettings()", e)
            }
        }

        // remove duplicate items
        for (index in mainMenuActions.indices.reversed()) {
            val item = mainMenuActions[index]
            // Walking from the end and removing while another copy remains keeps the first
            // occurrence: [5, 7, 5] becomes [5, 7].
            if (mainMenuActions.count { it == item } > 1) {
                Logger.d("validatePanels(), duplicate action $item detected")
                mainMenuActions.removeAt(index)
            }
        }

        // check for proper default actions
        val ctx = AppContext.getApp() as LocusWorkerBase
        val pc = ctx.repository.projectCache as ProjectConfig
        val defActions = LongArrayList()
        defActions.add(10301L)
        defActions.add(10303L)
        // Fills positions from the current size up to 16. With an empty menu, 0 gets 10301, 1 gets
        // 10303 and 2 to 15 get 10065. With three loaded entries, 3 to 15 all get 10065. This runs
        // after deduplication, so these entries are not checked for repeats.
        for (index in mainMenuActions.size until 16) {
            if (index < defActions.size) {
                val action = ActionRegistry.getAction(defActions[index]) ?: ActionRegistry.getAction(10065L)!!
                mainMenuActions.add(action.itemId)
            } else {
                mainMenuActions.add(ActionRegistry.getAction(10065L)?.itemId ?: ActionRegistry.getAction(10065L)!!.itemId)
            }
        }
    }

    /**
     * Fill list with given actions.
     *
     * @param aOut destination list to fill it with new item IDs
     * @param aIn JSON array with all items
     */
    fun fillActionList(aOut: MutableList<Long>, aIn: JsonArray) {
        // Clears the destination first, so it holds only the IDs resolved from aIn, in array
        // order.
        aOut.clear()

        for (item in aIn) {
            // A row that is not a JSON object throws ClassCastException. Rows with an unknown type
            // or no resolvable action are skipped.
            val row = item as JsonObject
            // get action
            val action = when (JsonUtils.getString(row, FIELD_TYPE, "")) {
                FIELD_SIMPLE -> {
                    var id = JsonUtils.getLong(row, FIELD_ID, 0L)
                    // Stored IDs 10058 and 10059 are read as 10025. A missing id is looked up as
                    // 0.
                    if (id == 10058L || id == 10059L) {
                        id = 10025L
                    }
                    ActionRegistry.getAction(id)
                }
                FIELD_INTENT -> {
                    val intentId = ActionHelper.getOrAddAppAction(
                        JsonUtils.getString(row, FIELD_PACKAGE, ""),
                        JsonUtils.getString(row, FIELD_CLASS, ""))
                    // Only a positive ID from getOrAddAppAction is looked up.
                    if (intentId > 0) ActionRegistry.getAction(intentId) else null
                }
                else -> null
            }

            // add action to list
            if (action != null) {
                aOut.add(action.itemId)
            }
        }
    }

    /**
     * Create JSON object that represents values from input list.
     *
     * @param itemList input list with values
     * @return JSON array that represents input values
     */
    fun toSettingsArray(itemList: ArrayList<MenuAction>): JsonArray {
        val jA = JsonArray()
        for (action in itemList) {
            val actionType = action.getActionType()
            val intent = action.intent
            val jO = JsonObject()
            // INTENT throws if the intent or its component is null. Other types leave the object
            // empty, but it is still appended, so the array has one entry per input action.
            when (actionType) {
                ActionType.SIMPLE, ActionType.TOGGLE -> {
                    jO[FIELD_TYPE] = FIELD_SIMPLE
                    jO[FIELD_ID] = action.itemId
                }
                ActionType.INTENT -> {
                    jO[FIELD_TYPE] = FIELD_INTENT
                    jO[FIELD_PACKAGE] = intent!!.component!!.packageName
                    jO[FIELD_CLASS] = intent.component!!.className
                }
                else -> {}
            }
            jA.add(jO)
        }
        return jA
    }
}
