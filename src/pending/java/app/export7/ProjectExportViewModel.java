/*
 * Holds the export screen's state for one project. The constructor looks the project up by id and
 * then exposes six preferences from ExportFactories as state flows scoped to this view model.
 * Three of them are mapped through ActionHandler converters, and the other three are passed
 * through as booleans. A separate status flow starts as null. onEvent runs on the main thread and
 * handles only task results carrying request code 30005, handing them to an ActionDispatcher bound
 * to this model.
 */
package app.export7;


import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.locus.gis.project.Project;

import app.ActionDispatcher;
import app.dialog.EventViewModel;
import app.event.TaskResult;
import app.notify.BasePreference;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProjectExportViewModel extends EventViewModel {
    public final StateFlow descriptionFlow;
    public final StateFlow enabledFlow;
    public final StateFlow expandedFlow;
    public final StateFlow keyFlow;

    public final Project project;
    public final MutableStateFlow statusFlow;
    public final StateFlow titleFlow;
    public final StateFlow visibleFlow;

    public ProjectExportViewModel(long j) {
        PrefLong curActiveProjectId = ProjectsManager.lastActiveProject;
        Project projectSync = SelectionGeometry.getProjectsManager().findProjectById(j);
        this.project = projectSync;
        // Each flow is collected in viewModelScope, so collection ends when the model is cleared.
        // The ActionHandler kinds 7, 9 and 8 pick the mapper applied to each preference.
        this.titleFlow = BasePreference.collectFlowWithMapper((PrefString) ExportFactories.sourceFactory.getValue(), ViewModelKt.getViewModelScope(this), new ActionHandler(7));
        this.descriptionFlow = BasePreference.collectFlowWithMapper((PrefString) ExportFactories.targetFactory.getValue(), ViewModelKt.getViewModelScope(this), new ActionHandler(9));
        this.keyFlow = BasePreference.collectFlowWithMapper((PrefLong) ExportFactories.itemFactory.getValue(), ViewModelKt.getViewModelScope(this), new ActionHandler(8));
        // The status flow is the only writable one exposed, and it starts out null.
        this.statusFlow = StateFlowKt.MutableStateFlow(null);
        this.enabledFlow = BasePreference.collectFlow((PrefBoolean) ExportFactories.unitFactory.getValue(), ViewModelKt.getViewModelScope(this));
        this.visibleFlow = BasePreference.collectFlow((PrefBoolean) ExportFactories.settingFactory.getValue(), ViewModelKt.getViewModelScope(this));
        this.expandedFlow = BasePreference.collectFlow((PrefBoolean) ExportFactories.outputFactory.getValue(), ViewModelKt.getViewModelScope(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskResult result) {
        // Only results with request code 30005 are handled; every other TaskResult is dropped.
        if (result.getRequestCode() == 30005) {
            TaskResult.handleResult(result, new ActionDispatcher(this, 24));
        }
    }
}
