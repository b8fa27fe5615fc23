/*
 * Backs a share or export screen. From the saved state it reads the file paths, the share flag and
 * a default name, and it seeds state holders for the name, the file source and the stored export
 * directory. collectFiles then does one of two things. It posts a ShouldOverwriteFiles event when
 * the export directory already holds exported files. Otherwise it launches the export on the IO
 * dispatcher.
 */
package app.export5;

import androidx.lifecycle.SavedStateHandle;

import app.adapter.SuspendTask;
import app.classmap.CommonUtils;
import app.dialog.EventViewModel;
import app.export4.ExportManager;
import app.model.FileEntry;
import app.state.SearchEmpty;
import forms.FormStateHolder;
import forms.ValidatedStateFlow;
import kotlinx.coroutines.Dispatchers;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class ShareViewModel extends EventViewModel {
    public final List files;
    public final boolean share;
    public final ValidatedStateFlow defaultName;
    public final FormStateHolder fileSource;
    public final MutableStateFlow prefsFlow;
    
    public ShareViewModel(final SavedStateHandle savedState) {
        super();
        savedState.getClass();
        final Object filesValue = savedState.get("files_absolute_paths");
        // files_absolute_paths and share must be present; a missing key throws
        // NullPointerException at getClass().
        filesValue.getClass();
        this.files = (List)filesValue;
        final Object shareValue = savedState.get("share");
        shareValue.getClass();
        // The share value is unboxed here, so it must be a non-null Boolean.
        this.share = (boolean)shareValue;
        String fileName;
        // Name order: single_file_default_name if set, then a name derived from the path that
        // t40.n_2.A1 takes from the file list, then multiple_files_default_name.
        if ((fileName = (String)savedState.get("single_file_default_name")) == null) {
            final String singlePath = (String)t40.n_2.A1(this.files);
            String baseName = null;
            if (singlePath != null) {
                baseName = d50.l_2.k0(new File(singlePath));
            }
            // The last fallback is reached only when both earlier sources gave null, and that key
            // must then be present, or getClass() throws.
            if ((fileName = baseName) == null) {
                final Object multipleName = savedState.get("multiple_files_default_name");
                multipleName.getClass();
                fileName = (String)multipleName;
            }
        }
        this.defaultName = new ValidatedStateFlow(fileName, ViewModelKt.getViewModelScope(this));
        this.fileSource = new FormStateHolder(new SearchEmpty());
        // The stored JSON is parsed once per view model, and a null parse result fails the
        // getClass() check that follows.
        final FileEntry exportDirectory = FileEntry.fromJson((String)ExportSettings.exportFilesPref.getValue());
        exportDirectory.getClass();
        this.prefsFlow = StateFlowKt.MutableStateFlow(exportDirectory);
    }
    
    /**
     * With overwrite false, any file in exportDir that exportManager reports as exported stops the
     * launch and raises the event instead. With overwrite true, or when listFiles returns null,
     * the check is skipped.
     */
    public final void collectFiles(final ExportManager exportManager, final boolean overwrite) {
        exportManager.getClass();
        // Unless overwriting, ask first when exported files already exist
        if (!overwrite) {
            final File[] listFiles = exportManager.exportDir.listFiles();
            if (listFiles != null) {
                final ArrayList<File> list = (ArrayList<File>)new ArrayList();
                for (final File file : listFiles) {
                    final String name = file.getName();
                    name.getClass();
                    if (exportManager.isExported(name)) {
                        list.add(file);
                    }
                }
                ArrayList existing = list;
                // An empty match list becomes null so the export goes ahead, as for a directory
                // that holds only files isExported rejects.
                if (list.isEmpty()) {
                    existing = null;
                }
                if (existing != null) {
                    this.postEvent(new ShouldOverwriteFiles(exportManager, existing));
                    return;
                }
            }
        }
        final kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        final kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The task runs in the view model scope, so it is cancelled when the view model is
        // cleared; SuspendTask gets this and exportManager with kind 15.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTask(this, exportManager, null, 15));
    }
}
