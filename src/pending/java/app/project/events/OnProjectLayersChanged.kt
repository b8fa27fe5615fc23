package app.project.events

import com.dradenia.locus.gis.project.Project

/**
 * Message sent when the project and its layers changed.
 */

data class OnProjectLayersChanged(
    val project: Project,
    val layers: List<*>
)
