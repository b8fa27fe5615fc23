/*
 * Handles the new-project menu action. Depending on a boolean resource, it opens the add/edit
 * project dialog in add mode or shows a new-project fragment, subject to a project-count check.
 */
package app.project;

import android.os.Bundle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectMode;

import app.action.ActionId;
import app.actions5.ActionListener;
import app.common.ResourceStrings;
import app.dialog.SidePanelActivity;
import app.logview.NewProjectFragment;
import app.helper.FragmentHelper;
import app.prefs2.PrefKeys;
import app.project.screen.ProjectDialogs;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

public final class NewProjectAction implements ActionListener {
    @Override
    public final void onItemAction(SidePanelActivity context, ActionId id, Bundle args) {
        // Both arguments are required; getClass throws NullPointerException on null.
        context.getClass();
        id.getClass();
        if (ResourceStrings.getBoolean(
                R.bool.param_project_new_layers_from_template,
                true)) {
            ProjectDialogs.showAddEditProject(
                    context,
                    AddEditProjectMode.AddProject.INSTANCE
            );
        } else {
            PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
            // Only a count of at least Integer.MAX_VALUE shows the LIMIT_PROJECTS prompt; any
            // smaller count opens the fragment.
            if (SelectionGeometry.getProjectsManager().countProjects() >= Integer.MAX_VALUE) {
                var instance = PrefKeys.first;
                instance.show(context, "LIMIT_PROJECTS");
            } else {
                FragmentHelper.showFragment(new NewProjectFragment(), (SidePanelActivity) context);
            }

        }
    }
}
