/*
 * Builds the starting form state for creating or editing a project: it decodes which of four modes
 * applies from saved-state bytes, then fills the name, icon, description, coordinate system and
 * selected index from an existing project, a project template, or defaults. Each field keeps an
 * initial value next to a MutableStateFlow that starts equal to it and that the form edits. The
 * plain new-project mode may also start a background job behind a loading message. A template that
 * fails to parse is reported through the form holder. Task results with request code 30005 arrive
 * through the event bus and go to a project result callback.
 */
package com.dradenia.locus.gis.gui.projects.projectSettings;

import android.graphics.Bitmap;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.templates.ProjectXmlTemplate;

import app.crs3.CrsDao;
import app.crs3.CrsEntity;

import database.DatabaseProvider;

import app.errors.ErrorReporter;

import app.event.TaskResult;

import forms.FormStateHolder;
import forms.ValidatedStateFlow;

import kotlinx.coroutines.Dispatchers;

import app.project.screen.ProjectResultCallback;

import app.util5.AppHelper;

import app.colors.BitmapUtils;
import app.colors.IconBuilder;

import app.ui7.BitmapImageParams;

import java.io.ByteArrayInputStream;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.Objects;

import jobs.ViewModelJob;

import kotlin.Lazy;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.gnss.settings.GnssPrefs;

import app.project2.ProjectsManager;

import app.common.ResourceStrings;

import app.log.ResultInfo;

import app.selection.SelectionGeometry;

import app.util8.ObjectReader;

import badge.util.CommonUtils;

import app.dialog.EventViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Every flow is created in the constructor from the decoded mode. The mode, project, template and
 * layer list are therefore fixed for the life of the view model, and only items can be reassigned.
 */
public final class AddEditProjectViewModel extends EventViewModel {
    public final AddEditProjectMode mode;
    public final ProjectsManager projectsManager;
    /**
     * Null unless the mode is EditProject and the projects manager finds its project id. Every
     * later branch falls back to defaults when it is null.
     */
    public final Project project;
    /**
     * Layer list carried by AddProjectFromLayers; null in the other three modes.
     */
    public final List layers;
    public final FormStateHolder formStateHolder;
    /** The same holder as formStateHolder, under the name the project tasks use. */
    public final FormStateHolder messages;
    /**
     * Starts as the shared empty list, as do itemsState and selectedItemsState.
     */
    public List items;
    public final MutableStateFlow itemsState;
    public final MutableStateFlow selectedItemsState;
    /** The same flow as selectedItemsState, under the name the template loading job and the layer rows use. */
    public final MutableStateFlow pendingLayersState;
    public final String initialName;
    public final ValidatedStateFlow<String> nameState;
    public final BitmapImageParams initialIcon;
    public final MutableStateFlow iconState;
    public final String description;
    public final MutableStateFlow<String> descriptionState;
    public final CrsEntity initialCrs;
    public final MutableStateFlow crsState;
    /**
     * Stays -1 except in EditProject mode with a found project, where it takes the project's
     * selected index.
     */
    public final int initialIndex;
    public final MutableStateFlow indexState;

    public AddEditProjectViewModel(final SavedStateHandle savedStateHandle) {
        super();
        // Default project icon resource, used by every branch that builds an icon instead of
        // taking one from a project or template.
        final Integer r = R.drawable.ic_project_default;
        // the mode is stored as its type id followed by its own data
        final byte[] array = (byte[]) savedStateHandle.get("mode");
        final ObjectReader objectReader = new ObjectReader(array);
        // Mode ids map as 0 AddProject, 1 EditProject, 2 AddProjectFromTemplate and 3
        // AddProjectFromLayers. Any other id, for example 4, throws InvalidParameterException
        // before any state is set up.
        final int int1 = objectReader.readInt();
        AddEditProjectMode mode;
        if (int1 != 0) {
            if (int1 != 1) {
                if (int1 != 2) {
                    if (int1 != 3) {
                        throw new InvalidParameterException(CommonUtils.concatStringIntString("Mode ID '", int1, "', not supported"));
                    }
                    mode = new AddEditProjectMode.AddProjectFromLayers(0);
                }
                else {
                    mode = new AddEditProjectMode.AddProjectFromTemplate(0);
                }
            }
            else {
                mode = new AddEditProjectMode.EditProject(0);
            }
        }
        else {
            mode = AddEditProjectMode.AddProject.INSTANCE;
        }
        // Fills the mode object from the bytes after the id, reading on from the same reader
        // position; the numbered modes above are created with 0 and get their data only here.
        mode.read(objectReader);
        this.mode = mode;
        final PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        this.projectsManager = SelectionGeometry.getProjectsManager();
        final boolean isEditProject = this.mode instanceof AddEditProjectMode.EditProject;
        AddEditProjectMode.EditProject editProject;
        if (isEditProject) {
            editProject = (AddEditProjectMode.EditProject) this.mode;
        }
        else {
            editProject = null;
        }
        this.project = editProject != null ? SelectionGeometry.getProjectsManager().findProjectById(editProject.projectId) : null;
        final boolean isFromTemplate = this.mode instanceof AddEditProjectMode.AddProjectFromTemplate;
        AddEditProjectMode.AddProjectFromTemplate addProjectFromTemplate;
        if (isFromTemplate) {
            addProjectFromTemplate = (AddEditProjectMode.AddProjectFromTemplate) this.mode;
        }
        else {
            addProjectFromTemplate = null;
        }
        ProjectXmlTemplate template;
        if (addProjectFromTemplate != null) {
            final byte[] templateBytes = addProjectFromTemplate.getTemplateByteArray();
            // The template is parsed once and shared by the title, icon, description and CRS
            // branches below. A null template leads to their fallbacks and to the error dispatched
            // at the end of the constructor.
            template = AppHelper.readProjectTemplate(new ByteArrayInputStream(templateBytes));
        }
        else {
            template = null;
        }
        final boolean isFromLayers = this.mode instanceof AddEditProjectMode.AddProjectFromLayers;
        AddEditProjectMode.AddProjectFromLayers addProjectFromLayers;
        if (isFromLayers) {
            addProjectFromLayers = (AddEditProjectMode.AddProjectFromLayers) this.mode;
        }
        else {
            addProjectFromLayers = null;
        }
        this.layers = addProjectFromLayers != null ? addProjectFromLayers.layers : null;
        this.formStateHolder = new FormStateHolder();
        this.messages = this.formStateHolder;
        final List emptyList = EmptyList.INSTANCE;
        this.items = emptyList;
        this.itemsState = StateFlowKt.MutableStateFlow(emptyList);
        this.selectedItemsState = StateFlowKt.MutableStateFlow(emptyList);
        this.pendingLayersState = this.selectedItemsState;
        final boolean isAddProject = this.mode instanceof AddEditProjectMode.AddProject;
        String title;
        // Title per mode is the project's title when editing, the template's name when adding from
        // a template, and an empty string otherwise or when that source or its value is null. A
        // mode type outside the four reports an error and throws.
        if (!isAddProject) {
            if (isEditProject) {
                if (this.project == null || (title = this.project.title) == null) {
                    title = "";
                }
            }
            else if (isFromTemplate) {
                if (template == null || (title = template.getName()) == null) {
                    title = "";
                }
            }
            else {
                if (!isFromLayers) {
                    ErrorReporter.report();
                    throw null;
                }
                title = "";
            }
        }
        else {
            title = "";
        }
        this.initialName = title;
        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        this.nameState = new ValidatedStateFlow(this.initialName, viewModelScope);
        int index = -1;
        // Icon per mode is the project's stored bitmap when editing, the template's Base64 icon
        // when adding from a template, and otherwise a bitmap built from the default resource.
        // Every branch wraps the bitmap in BitmapImageParams with the same null and 6 arguments.
        BitmapImageParams icon;
        if (isAddProject) {
            final IconBuilder iconBuilder = new IconBuilder();
            iconBuilder.iconRes = -1;
            iconBuilder.iconRes = r != null ? r.intValue() : R.drawable.var_empty;
            final Bitmap bitmap = iconBuilder.buildBitmap();
            icon = new BitmapImageParams(bitmap, null, 6);
        }
        else if (isEditProject) {
            Bitmap projectIcon;
            if (this.project != null && (projectIcon = this.project.getIcon()) != null) {
                icon = new BitmapImageParams(projectIcon, null, 6);
            }
            else {
                final IconBuilder iconBuilder2 = new IconBuilder();
                iconBuilder2.iconRes = -1;
                iconBuilder2.iconRes = r != null ? r.intValue() : R.drawable.var_empty;
                final Bitmap bitmap = iconBuilder2.buildBitmap();
                icon = new BitmapImageParams(bitmap, null, 6);
            }
        }
        else if (isFromTemplate) {
            String templateIcon;
            if (template != null && (templateIcon = template.getIcon()) != null) {
                final BitmapUtils bitmapUtils = BitmapUtils.instance;
                final Bitmap bitmap = BitmapUtils.decodeBitmapFromBase64(templateIcon);
                // If the template's icon string does not decode to a bitmap, requireNonNull throws
                // and construction fails instead of falling back to the default icon.
                icon = new BitmapImageParams(Objects.requireNonNull(bitmap), null, 6);
            }
            else {
                final IconBuilder iconBuilder3 = new IconBuilder();
                iconBuilder3.iconRes = -1;
                iconBuilder3.iconRes = r != null ? r.intValue() : R.drawable.var_empty;
                final Bitmap bitmap = iconBuilder3.buildBitmap();
                icon = new BitmapImageParams(bitmap, null, 6);
            }
        }
        else {
            if (!isFromLayers) {
                ErrorReporter.report();
                throw null;
            }
            final IconBuilder iconBuilder4 = new IconBuilder();
            iconBuilder4.iconRes = -1;
            iconBuilder4.iconRes = r != null ? r.intValue() : R.drawable.var_empty;
            final Bitmap bitmap = iconBuilder4.buildBitmap();
            icon = new BitmapImageParams(bitmap, null, 6);
        }
        this.initialIcon = icon;
        this.iconState = StateFlowKt.MutableStateFlow(this.initialIcon);
        String description;
        // Description follows the same rules as the title, taken from the project note or the
        // template description.
        if (!isAddProject) {
            if (isEditProject) {
                if (this.project == null || (description = this.project.note) == null) {
                    description = "";
                }
            }
            else if (isFromTemplate) {
                if (template == null || (description = template.getDescription()) == null) {
                    description = "";
                }
            }
            else {
                if (!isFromLayers) {
                    ErrorReporter.report();
                    throw null;
                }
                description = "";
            }
        }
        else {
            description = "";
        }
        this.description = description;
        this.descriptionState = StateFlowKt.MutableStateFlow(this.description);
        final Lazy databaseHolder = DatabaseProvider.instanceHolder;
        final CrsDao crsDatabase = DatabaseProvider.getDatabase().crsDao();
        // CRS id per mode is the project's zoomLevel field when editing, the template's CRS when
        // it has one, and the default CRS preference otherwise. For example, a template whose
        // getCrs returns null falls back to the preference value.
        int value;
        if (isAddProject) {
            value = ((Number) GnssPrefs.getDefaultCrs().getValue()).intValue();
        }
        else if (isEditProject) {
            value = this.project != null ? this.project.zoomLevel : ((Number) GnssPrefs.getDefaultCrs().getValue()).intValue();
        }
        else if (isFromTemplate) {
            if (template != null) {
                final Integer crs = template.getCrs();
                if (crs != null) {
                    value = crs;
                }
                else {
                    value = ((Number) GnssPrefs.getDefaultCrs().getValue()).intValue();
                }
            }
            else {
                value = ((Number) GnssPrefs.getDefaultCrs().getValue()).intValue();
            }
        }
        else {
            if (!isFromLayers) {
                ErrorReporter.report();
                throw null;
            }
            value = ((Number) GnssPrefs.getDefaultCrs().getValue()).intValue();
        }
        // The chosen number is looked up as an srid. The save path later reads the srid straight
        // back from crsState.
        final CrsEntity crsEntity = crsDatabase.findBySrid(value);
        this.initialCrs = crsEntity;
        this.crsState = StateFlowKt.MutableStateFlow(this.initialCrs);
        if (!isAddProject) {
            if (isEditProject) {
                if (this.project != null) {
                    index = this.project.getSelectedIndex();
                }
            }
            else if (!isFromTemplate && !isFromLayers) {
                ErrorReporter.report();
                throw null;
            }
        }
        this.initialIndex = index;
        this.indexState = StateFlowKt.MutableStateFlow(this.initialIndex);
        // Only plain AddProject mode shows the initializing message and launches the job on the
        // default dispatcher, and only when the resource flag is true (true is the fallback passed
        // to getBoolean). The loading state is set before the launch.
        if (isAddProject && ResourceStrings.getBoolean(R.bool.param_project_new_layers_from_template, true)) {
            final String obj = ResourceStrings.getString(R.string.initializing);
            FormStateHolder.showLoading(this.formStateHolder, 0, obj, null, null, 13);
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ViewModelJob(13, this, null));
        }
        // A template that could not be parsed still yields a form with empty defaults. The error
        // is dispatched last, through the form holder, with the not-a-project-template message.
        if (isFromTemplate && template == null) {
            final String string = ResourceStrings.getString(R.string.file_is_not_project_template_message);
            final String tag = Logger.callerTag();
            final ResultInfo resultInfo = new ResultInfo(0, tag);
            resultInfo.title = "";
            resultInfo.message = string;
            resultInfo.throwable = null;
            FormStateHolder.dispatch(this.formStateHolder, resultInfo);
        }
    }

    /**
     * Runs on the main thread. Results with any request code other than 30005 return at once;
     * matching ones go to TaskResult's companion with a ProjectResultCallback bound to this view
     * model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(final TaskResult taskResult) {
        if (taskResult.getRequestCode() != 30005) {
            return;
        }
        TaskResult.Companion.handleResult(taskResult, new ProjectResultCallback(this, 1));
    }
}
