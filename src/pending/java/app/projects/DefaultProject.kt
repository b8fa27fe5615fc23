/*
 * Wraps a Project as the default ProjectItem, with a short toString.
 */
package app.projects

import com.dradenia.locus.gis.project.Project

/**
 * Default project item.
 */
data class DefaultProject(
    @JvmField
    val project: Project
) : ProjectItem() {

    override fun toString() = "Default(project=$project)"
}
