package app.init

import android.view.View
import app.action.ActionId
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity
import app.geoid.GeoidHelper
import app.map.layer.MapItem
import app.map.layer.MapItemManager
import app.ui11.ElevationSource

// The call forms the init steps use on shared helpers, each the same call as the helper's own.

/** The currently selected geoid, loaded on first use (see [GeoidHelper.getGeoid2]). */
internal fun GeoidHelper.getGeoid(): ElevationSource = getGeoid2()

/** Adds [item] under [key] at drawing [level] (see [MapItemManager.addItem]). */
internal fun MapItemManager.post(key: String, item: MapItem, level: Int) = addItem(key, item, level)

/** Runs action [actionId] on [activity] with no extra arguments. */
internal fun ActionRegistry.executeWithDefaults(actionId: Long, activity: SidePanelActivity, source: View?, action: ActionId): Boolean =
    execute(actionId, activity, source, action)
