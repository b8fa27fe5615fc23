/*
 * Exposes the project returned by MessageBuilder.currentProject() and a FormStateHolder seeded
 * with an empty search; both are captured once in the constructor and never reassigned.
 */
package app.gis.imports;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.Project;

import app.dialog.EventViewModel;
import app.messages.MessageBuilder;
import app.project2.ProjectsManager;
import app.search.SearchEmpty;
import forms.FormStateHolder;

public final class ProjectViewModel extends EventViewModel {
    public final Project project;
    public final FormStateHolder formState;

    public ProjectViewModel() {
        PrefLong prefLong = ProjectsManager.lastActiveProject;
        this.project = MessageBuilder.currentProject();
        // Each new instance starts its form from a fresh SearchEmpty.
        this.formState = new FormStateHolder(new SearchEmpty());
    }
}
