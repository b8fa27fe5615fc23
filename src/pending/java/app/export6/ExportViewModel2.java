/*
 * Holds the state of one export dialog, built from navigation arguments in a SavedStateHandle. The
 * constructor resolves the project, the format and the list of offered formats, then derives a
 * default name and the last destination folder used for that project and format. listExportFiles
 * either asks the UI to confirm overwriting existing exports or launches the export on the IO
 * dispatcher, with progress shown through the exporter form state.
 */
package app.export6;


import app.dispatch.MultiTypeCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;
import app.export4.ExportManager;
import app.fragment.FragmentUtils;
import app.classmap.CommonUtils;
import app.collections2.ListUtils;
import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.model.FileEntry;
import app.project.ProjectItemHelper;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;
import app.tasks3.TaskContinuation;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;

import app.style.DialogStyle;

import forms.FormStateHolder;
import forms.ValidatedStateFlow;

import app.coroutines.BlockingRunner;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.flow.StateFlows;

import app.dispatchers.DefaultDispatcher;
import app.dispatchers.IoDispatcher;

import app.scopes.ViewModelScope;

import app.search.SearchEmpty;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExportViewModel2 extends EventViewModel {
    /**
     * Format categories offered to the user: import formats when no layer ids were passed, export
     * formats otherwise.
     */
    public final List collections;
    public final MutableStateFlow<FileEntry> destination;
    public final ExportFormat format;
    public final MutableStateFlow fileName;
    /**
     * Editable base name, made of an optional date stamp followed by the first layer's label or
     * the project title.
     */
    public final ValidatedStateFlow<String> exportTarget;
    public final boolean share;
    public final List<String> layerIds;
    public final Project project;
    public final long projectId;

    /**
     * Loading state updated while exporting, for example by ExportProgressListener.
     */
    public final FormStateHolder exporter;

    public ExportViewModel2(SavedStateHandle s0_2Var) {
        // Each required argument is checked through getClass, so a missing key fails construction
        // with NullPointerException.
        Object a = s0_2Var.get("project_id");
        a.getClass();
        this.projectId = ((Number) a).longValue();
        Object a2 = s0_2Var.get("layers_ids");
        a2.getClass();
        this.layerIds = (List) a2;
        Object a3 = s0_2Var.get("share");
        a3.getClass();
        this.share = ((Boolean) a3).booleanValue();
        ServiceHelpers.getPrefs().getClass();
        this.collections = this.layerIds.isEmpty() ? ProjectItemHelper.getImportFormats() : ProjectItemHelper.getExportFormats();
        ArrayList arrayList = new ArrayList();
        // Flattens all categories into one list so that the id lookup below sees every format.
        Iterator it = this.collections.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(arrayList, ((ExportFormatCategory) it.next()).formats);
        }
        Object match = null;
        boolean z = false;
        // Single-match search: a second format with the same id throws IllegalArgumentException,
        // and no match ends in throwNoMatchMessage, so format is assigned only when exactly one
        // format matches.
        for (Object obj : arrayList) {
            String str2 = ((ExportFormat) obj).formatId;
            Object a4 = s0_2Var.get("format_id");
            a4.getClass();
            if (str2.equals(a4)) {
                if (z) {
                    Intrinsics.throwIllegalArgument("Collection contains more than one matching element.");
                    throw null;
                }
                z = true;
                match = obj;
            }
        }
        if (!z) {
            DialogStyle.throwNoMatchMessage("Collection contains no element matching the predicate.");
            throw null;
        }
        this.format = (ExportFormat) match;
        this.fileName = StateFlows.create(null);
        PrefLong prefLong = ProjectsManager.lastActiveProject;
        Project findProjectById = SelectionGeometry.getProjectsManager().findProjectById(this.projectId);
        findProjectById.getClass();
        this.project = findProjectById;
        String str;
        // Template exports get no stamp. Other exports get a yyyyMMdd stamp in the root locale
        // plus an underscore unless the resource flag is false, giving an eight-digit stamp, then
        // an underscore, then the label.
        if (!this.format.formatId.equals("template") && ResourceStrings.getBoolean(R.bool.param_include_timestamp_in_name_of_exported_file, true)) {
            str = FragmentUtils.concatStrings(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()), "_");
        } else {
            str = "";
        }
        // Name the export after the first layer, or after the project when there is none
        String firstLayerId = (String) CollectionsKt.firstOrNull(this.layerIds);
        String label;
        // Falls back to the project title both when no layer id was passed and when the first
        // layer has no label.
        if (firstLayerId == null || (label = findProjectById.getLayerDb(firstLayerId).getLabel()) == null) {
            label = findProjectById.title;
        }
        this.exportTarget = new ValidatedStateFlow(FragmentUtils.concatStrings(str, label), ViewModelKt.getViewModelScope(this));
        this.exporter = new FormStateHolder(new SearchEmpty());
        // The last destination is stored as JSON per project and format; if parsing yields null,
        // the getClass check throws.
        FileEntry fileEntry = FileEntry.fromJson((String) ExportDirectories.getLastExportedDirectory(this.project, this.format).getValue());
        fileEntry.getClass();
        this.destination = StateFlows.create(fileEntry);
    }

    public final void listExportFiles(ExportManager exportManager, boolean z) {
        File[] listFiles;
        exportManager.getClass();
        // When z is false, files in the export folder that the manager reports as its exports are
        // collected; a null listing, returned by File.listFiles for a missing or unreadable
        // folder, skips this check.
        if (!z && (listFiles = exportManager.exportDir.listFiles()) != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : listFiles) {
                String name = file.getName();
                name.getClass();
                if (exportManager.isExported(name)) {
                    arrayList.add(file);
                }
            }
            ArrayList list = arrayList.isEmpty() ? null : arrayList;
            if (list != null) {
                // At least one file would be overwritten, so the UI is asked to confirm and
                // nothing is launched here.
                sendAction(new ShouldOverwriteFiles(exportManager, list));
                return;
            }
        }
        kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Reached when z is true or when no clash was found; the task runs on the IO dispatcher
        // and is cancelled together with the view model scope.
        BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new TaskContinuation(this, exportManager, null, 14));
    }
}
