/*
 * Bundles a label, an optional drawable and a click callback for one task action.
 */
package app.tasks5

import android.graphics.drawable.Drawable

data class TaskActionSetup(
    val text: String,
    val image: Drawable?,
    val onClick: () -> Unit
)
