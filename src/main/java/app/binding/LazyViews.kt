package app.binding

import android.app.Activity
import android.view.View
import viewutils.bindView

/**
 * The view [id] of [activity], looked up on first read and kept (see [bindView]).
 */
fun findLazyView(id: Int, activity: Activity): Lazy<View> = bindView(id, activity)
