package com.dradenia.locus.settings

import android.os.Bundle
import android.view.View

import app.action.ActionId
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity

/** Runs the registered action [actionId]; same as [ActionRegistry.execute], with the source named first. */
fun ActionRegistry.performAction(
    actionId: Long,
    activity: SidePanelActivity,
    view: View? = null,
    source: ActionId,
    args: Bundle? = null
): Boolean = execute(actionId, activity, view, source, args)
