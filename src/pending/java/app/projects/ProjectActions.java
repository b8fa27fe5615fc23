/*
 * Callbacks for the projects screen, each bound to the fragment and a fixed variant. Variant 0
 * starts project creation and uses a boolean resource to choose between the add/edit dialog and
 * NewProjectFragment. Variant 1 sets the view model's updateProjectName flow to an empty string.
 * Variant 2, and any higher value, resets pendingName to null.
 */
package app.projects;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectMode;

import app.common.ResourceStrings;
import app.helper.FragmentHelper;
import app.logview.NewProjectFragment;
import app.prefs2.PrefKeys;
import app.project.screen.ProjectDialogs;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

/**
 * Actions of the projects screen: add a project or reset the pending project name.
 */
public final class ProjectActions implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final ProjectsFragment fragment;

    public ProjectActions(ProjectsFragment projectsFragment, int variant) {
        this.variant = variant;
        this.fragment = projectsFragment;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        ProjectsFragment projectsFragment = this.fragment;
        switch (variant) {
            case 0:
                // With templates enabled, the add/edit dialog opens in AddProject mode; otherwise
                // the project count decides which screen appears.
                if (ResourceStrings.getBoolean(R.bool.param_project_new_layers_from_template, true)) {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached, so these callbacks must run while the fragment is attached.
                    ProjectDialogs.showAddEditProject(projectsFragment.requireActivity(), AddEditProjectMode.AddProject.INSTANCE);
                } else {
                    androidx.fragment.app.FragmentActivity activity = projectsFragment.requireActivity();
                    PrefLong prefLong = ProjectsManager.lastActiveProject;
                    int projectCount = SelectionGeometry.getProjectsManager().countProjects();
                    // A count at or above Integer.MAX_VALUE shows the dialog under LIMIT_PROJECTS;
                    // any lower count opens NewProjectFragment.
                    if (projectCount >= Integer.MAX_VALUE) {
                        PrefKeys.first.showLimitDialog(activity, "LIMIT_PROJECTS");
                    } else {
                        FragmentHelper.showFragment(new NewProjectFragment(), activity);
                    }
                }
                return unit;
            case 1: {
                MutableStateFlow pendingName = projectsFragment.createViewModel().updateProjectName;
                // This branch stores an empty string rather than the null the other branches use.
                pendingName.setValue("");
                return unit;
            }
            case 2:
                projectsFragment.createViewModel().pendingName.setValue(null);
                return unit;
            default:
                projectsFragment.createViewModel().pendingName.setValue(null);
                return unit;
        }
    }
}
