/*
 * Holds seven Compose lambdas built once when the class loads, and opens the project settings
 * screen in add or edit mode. Before any add, the project count is checked against a limit. The
 * chosen mode is then written as an int tag followed by the mode's own data. These bytes are
 * handed to a new ProjectSettingsFragment as its "mode" argument.
 */
package app.project.screen;

import android.os.Bundle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectMode;

import app.about.LambdaDispatcher;
import app.attachment.AttachmentUtils;
import app.dashboard2.ComposeContent;
import app.prefs2.PrefKeys;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;
import app.util8.ObjectWriter;

import app.errors.ErrorReporter;

import androidx.fragment.app.FragmentActivity;

import p50.FragmentHelper;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProjectDialogs {
    public static final ComposableLambda deferredLimitA;
    public static final ComposableLambda deferredLimitB;
    public static final ComposableLambda deferredLimitC;
    public static final ComposableLambda deferredLimitD;
    public static final ComposableLambda deferredLimitE;
    public static final ComposableLambda deferredLimitF;
    public static final ComposableLambda deferredLimitG;

    static {
        // Each lambda wraps a LambdaDispatcher or ComposeContent picked by its number, under its
        // own fixed group key, with tracking off.
        LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(8);
        deferredLimitA = new ComposableLambdaImpl(-1265473295, false, lambdaDispatcher);
        LambdaDispatcher lambdaDispatcher2 = new LambdaDispatcher(9);
        deferredLimitB = new ComposableLambdaImpl(-1750418544, false, lambdaDispatcher2);
        ComposeContent composeContent = new ComposeContent(25);
        deferredLimitC = new ComposableLambdaImpl(1674974342, false, composeContent);
        ComposeContent composeContent2 = new ComposeContent(26);
        deferredLimitD = new ComposableLambdaImpl(-1463937869, false, composeContent2);
        ComposeContent composeContent3 = new ComposeContent(27);
        deferredLimitE = new ComposableLambdaImpl(984538467, false, composeContent3);
        ComposeContent composeContent4 = new ComposeContent(28);
        deferredLimitF = new ComposableLambdaImpl(745686788, false, composeContent4);
        ComposeContent composeContent5 = new ComposeContent(29);
        deferredLimitG = new ComposableLambdaImpl(444985176, false, composeContent5);
    }

    /**
     * Shows the project add/edit dialog. When a project is being added, the dialog is not shown
     * if the projects limit is reached.
     */
    public static void showAddEditProject(FragmentActivity fragmentHost, AddEditProjectMode addEditProjectMode) {
        fragmentHost.getClass();
        addEditProjectMode.getClass();

        // Only EditProject skips the limit check; every add mode is counted first.
        boolean z = addEditProjectMode instanceof AddEditProjectMode.EditProject;
        if (!z) {
            PrefLong prefLong = ProjectsManager.lastActiveProject;
            int iCountProjects = SelectionGeometry.getProjectsManager().countProjects();
            AttachmentUtils.INSTANCE.getClass();
            // Reaching the limit hands the activity and "LIMIT_PROJECTS" to PrefKeys.first.h and
            // returns without opening the screen.
            if (iCountProjects >= Integer.MAX_VALUE) {
                PrefKeys.first.h(fragmentHost, "LIMIT_PROJECTS");
                return;
            }
        }

        ProjectSettingsFragment holder = new ProjectSettingsFragment();
        Bundle bundle = new Bundle();
        ObjectWriter objectWriter = new ObjectWriter();

        // The tag says which mode follows: 0 for add, 1 for edit, 2 for add from template and 3
        // for add from layers. Whoever reads "mode" must read this int before the mode's own
        // fields. A mode of any other type is reported through ErrorReporter, and no screen opens.
        if (addEditProjectMode instanceof AddEditProjectMode.AddProject) {
            objectWriter.writeInt(0);
        } else if (z) {
            objectWriter.writeInt(1);
        } else if (addEditProjectMode instanceof AddEditProjectMode.AddProjectFromTemplate) {
            objectWriter.writeInt(2);
        } else if (addEditProjectMode instanceof AddEditProjectMode.AddProjectFromLayers) {
            objectWriter.writeInt(3);
        } else {
            ErrorReporter.report();
            return;
        }
        // The mode's fields go after the tag in the same writer, so both end up in one byte array.
        addEditProjectMode.write(objectWriter);

        bundle.putByteArray("mode", objectWriter.toByteArray());
        holder.setArguments(bundle);
        // Passes the fragment and the activity to FragmentHelper.v0.
        FragmentHelper.v0(holder, fragmentHost);
    }
}
