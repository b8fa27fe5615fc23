/*
 * Menu callbacks for one project entry, bound to the project item and the projects fragment; the
 * variant picks the action. The delete and close actions change project state and then reload the
 * fragment's list. The share, export and edit actions only open a screen. The two-argument
 * constructor always binds variant 1; the three-argument one takes any variant.
 */
package app.projects;

import android.os.Bundle;

import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectMode;
import com.dradenia.locus.gis.project.Project;

import app.export6.ExportFormatFragment;
import app.helper.FragmentHelper;
import app.location3.FileUtils;
import app.project.screen.ProjectDialogs;
import app.project2.ProjectsManager;

import java.util.ArrayList;

import kotlin.Unit;

import app.collections2.u_2;

/**
 * Actions of a project's menu: delete, close, share, export and edit.
 */
public final class ProjectMenuActions implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final DefaultProject item;

    public final ProjectsFragment fragment;

    public ProjectMenuActions(DefaultProject defaultProject, ProjectsFragment projectsFragment) {
        // This constructor always binds the close action.
        this.variant = 1;
        this.item = defaultProject;
        this.fragment = projectsFragment;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        u_2 emptyList = u_2.a;
        Unit unit = Unit.INSTANCE;
        DefaultProject defaultProject = this.item;
        ProjectsFragment projectsFragment = this.fragment;
        switch (variant) {
            case 0: {
                ProjectsViewModel viewModel = projectsFragment.createViewModel();
                Project project = defaultProject.project;
                ProjectsManager projectsManager = viewModel.projectManager;
                // Order of steps: the project is closed, then its directory is deleted, then it is
                // removed from the manager's list and the project states are refreshed. Only after
                // that is the list reloaded, so the reload sees the manager without this project.
                project.close(false);
                FileUtils fileUtils = FileUtils.instance;
                FileUtils.deleteQuietly(project.getDirectory(), true);
                projectsManager.projects.remove(project);
                projectsManager.updateProjectStates();
                projectsFragment.createViewModel().loadProjects();
                return unit;
            }
            case 1:
                // Calls close(true), where the delete path calls close(false). The project stays
                // in the manager's list; only the displayed list is reloaded.
                defaultProject.project.close(true);
                projectsFragment.createViewModel().loadProjects();
                return unit;
            case 2: {
                androidx.fragment.app.FragmentActivity activity = projectsFragment.requireActivity();
                // Share and export build the same arguments: the project id, a new layer id list
                // copied from emptyList, and the share flag. That flag is the only difference
                // between the two cases.
                long projectId = defaultProject.project.projectId;
                ExportFormatFragment exportFormatFragment = new ExportFormatFragment();
                Bundle arguments = new Bundle();
                arguments.putLong("project_id", projectId);
                arguments.putStringArrayList("layers_ids", new ArrayList<>(emptyList));
                arguments.putBoolean("share", true);
                exportFormatFragment.setArguments(arguments);
                FragmentHelper.showFragment(exportFormatFragment, activity);
                return unit;
            }
            case 3: {
                androidx.fragment.app.FragmentActivity activity = projectsFragment.requireActivity();
                long projectId = defaultProject.project.projectId;
                ExportFormatFragment exportFormatFragment = new ExportFormatFragment();
                Bundle arguments = new Bundle();
                arguments.putLong("project_id", projectId);
                arguments.putStringArrayList("layers_ids", new ArrayList<>(emptyList));
                arguments.putBoolean("share", false);
                exportFormatFragment.setArguments(arguments);
                FragmentHelper.showFragment(exportFormatFragment, activity);
                return unit;
            }
            default:
                // Opens the add/edit dialog in EditProject mode for this project's id.
                ProjectDialogs.showAddEditProject(projectsFragment.requireActivity(), new AddEditProjectMode.EditProject(defaultProject.project.projectId));
                return unit;
        }
    }

    /**
     * The parameter order differs from the other constructor: fragment first, then item, then
     * variant.
     */
    public ProjectMenuActions(ProjectsFragment projectsFragment, DefaultProject defaultProject, int variant) {
        this.variant = variant;
        this.fragment = projectsFragment;
        this.item = defaultProject;
    }
}
