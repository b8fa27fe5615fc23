package app.drawing

import route.WarningPath

/**
 * The path as the list of path groups that LineStylePainter.drawPathGroups draws: one group, this
 * path alone.
 */
fun WarningPath.toPathGroups(): List<WarningPath> = listOf(this)
