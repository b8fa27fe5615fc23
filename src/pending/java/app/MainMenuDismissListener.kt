/*
 * Saves the main menu layout when a dialog closes. It builds one JSON object holding the ordered
 * visible actions under mainMenu and the hidden entries under hidden. The whole object is stored
 * as text under the KEY_S_MAIN_MENU_CONTENT key.
 */
package app

import android.content.DialogInterface
import app.actions5.ActionRegistry
import app.collections2.ListUtils

import app.common.ResourceStrings
import net.minidev.json.JSONArray as JsonArray
import net.minidev.json.JSONObject as JsonObject
import net.minidev.json.JSONStyle
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import mainmenu.MainMenuSettings

class MainMenuDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        val items = MainMenuSettings.mainMenuActions
        try {
            val root = JsonObject()
            // The resource defaults to true, so mainMenu is written unless the flag is explicitly
            // false; in that case the JSON carries only hidden.
            if (ResourceStrings.getBoolean(R.bool.main_menu_allow_customization, true)) {
                val filtered = ActionRegistry.getActions(items.toLongArray())
                root.put("mainMenu", MainMenuSettings.toSettingsArray(filtered))
            }
            val arr = JsonArray()
            for (i in 0 until MainMenuSettings.hiddenActions.size) {
                arr.add(MainMenuSettings.hiddenActions[i])
            }
            root.put("hidden", arr)
            // The NO_COMPRESS style writes full, readable JSON text, and the object is handed to
            // y8_2.prim.Y0 as one string.
            y8_2.prim.Y0(JsonObject.toJSONString(root, JSONStyle.NO_COMPRESS), "KEY_S_MAIN_MENU_CONTENT")
        } catch (t: Exception) {
            val category = LogCategory.DEFAULT
            // Any exception from building or storing is swallowed. A warning is logged only when
            // the category's minimum priority value is 5 or below, and LoggerDefault is used when
            // Logger.logger is null.
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "saveToSettings()", t)
            }
        }
    }
}
