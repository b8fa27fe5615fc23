package app.projects

import androidx.lifecycle.viewModelScope
import app.dialog.EventViewModel
import app.project2.ProjectSort
import app.project2.activateChosenProject
import app.selection.SelectionGeometry
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.Project
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the project list state for the projects screen and switches the active project.
 */
class ProjectsViewModel : EventViewModel() {

    val projectsManager = SelectionGeometry.getProjectsManager()

    val isLoading = MutableStateFlow(false)
    val activeProject = MutableStateFlow<Project?>(null)
    val projects = MutableStateFlow<List<ProjectItem>>(emptyList())
    @JvmField
    val updateProjectName = MutableStateFlow<String?>(null)

    /** The same flow as [updateProjectName], under the name ProjectActions uses. */
    @JvmField
    val pendingName: MutableStateFlow<String?> = updateProjectName

    /** The same manager as [projectsManager], under the name ProjectMenuActions uses. */
    @JvmField
    val projectManager = projectsManager

    init {
        loadPageData()
    }

    fun activateProject(project: Project) {

        // Stays true until the list has been rebuilt, which keeps the add button hidden meanwhile.
        isLoading.update { true }

        // The current project is closed before the chosen one is activated.
        viewModelScope.launch(Dispatchers.IO) {
            // close active project if available
            projectsManager.activeProject?.close(true)

            // activate new project and refresh
            projectsManager.activateChosenProject(project.projectId)

            // refresh current screen
            loadPageData()
            isLoading.update { false }
        }
    }

    /** Rebuilds the list, the same as [loadPageData]; the project menu actions call it. */
    fun loadProjects() = loadPageData()

    /** Rebuilds the list, the same as [loadPageData]; called after a successful project change. */
    fun reload() = loadPageData()

    fun loadPageData() {

        // get active project
        val selectedProject: Project? = projectsManager.activeProject

        // add sample projects enabled in preferences
        val sampleProjects = listOf(SampleItem.SAMPLE_01, SampleItem.SAMPLE_02)
            .filter {
                // The value read for the key must be a Boolean, because the cast throws otherwise.
                y8_2.prim.M0(
                    it.preferenceDefault,
                    it.preferenceKey
                ) as Boolean
            }

        // extract recent projects
        val recentProjects = projectsManager.getProjects(ProjectSort.RECENTLY_USED)
            .minus(selectedProject)
            .filterNotNull()
            .take(3)
            .filter { it.openTime > 0L }

        // filter rest of projects which are remaining
        val rest = projectsManager.getProjects(ProjectSort.BY_NAME)
            .minus(selectedProject)
            .filterNotNull()
            .filter { it !in recentProjects }

        // Each header is null when its section is empty, and listOfNotNull drops it.
        val content = listOfNotNull<ProjectItem>(
            /* ACTIVE PROJECT */
            selectedProject?.let { HeaderItem(LabelSpec(R.string.opened_project)) },
            selectedProject?.let { DefaultProject(it) },

            /* SAMPLE PROJECTS */
            sampleProjects.firstOrNull()?.let { HeaderItem(LabelSpec(R.string.sample_projects)) },
            *sampleProjects.toTypedArray(),

            /* LATEST USED PROJECTS */
            recentProjects.firstOrNull()?.let { HeaderItem(LabelSpec(R.string.recently_used)) },
            *recentProjects.map { DefaultProject(it) }.toTypedArray(),

            /* OTHER PROJECTS */
            rest.firstOrNull()?.let { HeaderItem(LabelSpec(R.string.projects)) },
            *rest.map { DefaultProject(it) }.toTypedArray(),
        )

        // trigger refresh
        projects.update { content }
        // This is read from the manager again rather than taken from selectedProject.
        activeProject.update { projectsManager.activeProject }
    }
}
