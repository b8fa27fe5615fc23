/*
 * Handles tolerance files for the tolerances manager fragment in one of two directions chosen by
 * mode. Mode 0 writes the ToleranceStore's current tolerances as two-space-indented JSON to
 * "tolerances.json" in the ExportManager's directory, uploads it and shows a success toast. Any
 * other mode reads the file named by the entry's id, parses it as a list of Tolerance, and on a
 * non-empty result saves it to the store, first reselecting if needed. A null entry does nothing
 * but return Unit.
 */
package app.tolerance;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;

import documents.DocumentFileUtils;

import app.export4.ExportManager;

import files.FileAccessType;

import json.JsonFactory;

import app.model.FileEntry;

import p50.f0_2;

import kotlin.Unit;

import app.toast.ToastUtils;

import v30.l0_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Exports tolerances to the selected location or imports them from the selected file.
 */
public final class ToleranceFileIo implements kotlin.jvm.functions.Function1 {

    /**
     * Fixed at construction: 0 selects export, and any other value selects import.
     */
    public final int mode;
    public final TolerancesManagerFragment fragment;

    public ToleranceFileIo(TolerancesManagerFragment tolerancesManagerFragment, int mode) {
        this.mode = mode;
        this.fragment = tolerancesManagerFragment;
    }

    @Override
    public final Object invoke(Object entry) {
        // The whole body sits in one try so that checked exceptions can leave invoke unchanged
        // through sneakyThrow. Examples are IOException from the streams and URISyntaxException
        // from new URI.
        try {
            int mode = this.mode;
            // Both stay null unless parsing succeeds, so on import result doubles as the success
            // flag tested before saving.
            List tolerances = null;
            Object result = null;
            TolerancesManagerFragment toleranceManagerFragment = this.fragment;
            FileEntry fileEntry = (FileEntry) entry;
            switch (mode) {
                case 0: {
                    if (fileEntry != null) {
                        ToleranceManagerState state = (ToleranceManagerState) toleranceManagerFragment.getViewModel();
                        ExportManager exportManager = new ExportManager(fileEntry);
                        File file = new File(exportManager.directory, "tolerances.json");
                        v30.r_2 adapter = JsonFactory.createMoshi(null, null, 7).b(List.class, x30.e_2.a, null);
                        // The value is read once, so the export is a snapshot of the store at this
                        // moment.
                        Object storedTolerances = ToleranceStore.INSTANCE.tolerancesState.getValue();
                        ba0.f_2 buffer = new ba0.f_2();
                        try {
                            v30.y_2 jsonWriter = new v30.y_2(buffer);
                            // The writer's previous indent is kept (null counts as "") so that the
                            // finally block can restore it after serializing with "  ".
                            String indent = jsonWriter.e;
                            if (indent == null) {
                                indent = "";
                            }
                            jsonWriter.n0("  ");
                            try {
                                adapter.e(jsonWriter, storedTolerances);
                            } finally {
                                jsonWriter.n0(indent);
                            }
                        } catch (IOException e) {
                            // On a serialization failure the error goes to a1.e0_2.k and invoke
                            // returns null instead of Unit, before any file is opened.
                            a1.e0_2.k(e);
                            return result;
                        }
                        String json = buffer.q0();
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        // FileOutputStream creates the file or truncates an existing one, so an
                        // earlier export is overwritten.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            d50.l_2.o0(fileOutputStream, json, charset);
                        } catch (Throwable e) {
                            // A write failure is rethrown as is; the finally block hands the
                            // stream and the error to ky.e_2.j first.
                            try {
                                throw e;
                            } finally {
                                ky.e_2.j(fileOutputStream, e);
                            }
                        }
                        fileOutputStream.close();

                        // The upload runs only after the file has been fully written and closed.
                        exportManager.uploadExport();

                        ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.process_successful);
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
                default: {
                    if (fileEntry != null) {
                        String path = fileEntry.id;
                        DocumentFile documentFile;
                        if (StringsKt.startsWith(path, "file://", false)) {
                            documentFile = DocumentFile.fromFile(new File(Objects.requireNonNull(new URI(path)
                                    .getPath())));
                        } else {
                            // Any other id is tried first as a document URI; when that yields
                            // null, the id is used as a plain file path.
                            documentFile = DocumentFileUtils.createDocumentFile(Uri.parse(path));
                            if (documentFile == null) {
                                documentFile = DocumentFile.fromFile(new File(path));
                            }
                        }
                        String scheme = documentFile.getUri().getScheme();
                        FileAccessType accessType = "file".equals(scheme)
                                ? FileAccessType.FILE : FileAccessType.DOCUMENT;
                        Context context = toleranceManagerFragment.requireContext();
                        int ordinal = accessType.ordinal();
                        InputStream inputStream;
                        // Ordinal 0 opens the URI's path directly and ordinal 1 goes through the
                        // content resolver. Any other ordinal calls i2.m_2.a and returns null.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                i2.m_2.a();
                                return result;
                            }
                            inputStream = (FileInputStream) context.getContentResolver()
                                    .openInputStream(documentFile.getUri());
                        } else {
                            inputStream = new FileInputStream(new File(Objects.requireNonNull(documentFile.getUri().getPath())));
                        }
                        // A null stream skips the import entirely, with no toast, and still
                        // returns Unit.
                        if (inputStream != null) {
                            ToleranceManagerState state = (ToleranceManagerState) toleranceManagerFragment.getViewModel();
                            ToastUtils toastUtils = ToastUtils.INSTANCE;
                            InputStreamReader reader = new InputStreamReader(inputStream, kotlin.text.Charsets.UTF_8);
                            // The lines are joined with an empty separator, so line breaks are
                            // dropped. The JSON still parses because it needs none outside
                            // strings.
                            String fileText = CollectionsKt.joinToString(kotlin.io.TextStreamsKt.readLines(new BufferedReader(reader, 8192)), "", "", "", -1, "...", null);
                            try {
                                tolerances = (List) JsonFactory.createMoshi(new Object[0], null, 6)
                                        .b(l0_2.f(List.class, Tolerance.class), x30.e_2.a, null).a(fileText);
                                result = tolerances;
                            } catch (Exception exception) {
                                LogCategory category = LogCategory.GENERAL;
                                if (category.minPriority.value <= 5) {
                                    ILogger logger = Logger.logger;
                                    (logger == null ? LoggerDefault.INSTANCE : logger)
                                            .logWarning(Logger.buildTag(category, null), "fromJsonList(" + fileText + ")", exception);
                                }
                            }
                            // An empty list also counts as a failure, so an import never replaces
                            // the store with nothing.
                            if (result != null && !tolerances.isEmpty()) {
                                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tolerances, 10));
                                Iterator iterator = tolerances.iterator();
                                while (iterator.hasNext()) {
                                    ids.add(((Tolerance) iterator.next()).getId());
                                }

                                // keep the selection valid after the import
                                if (!ids.contains(ToleranceStore.INSTANCE.getSelectedIdState().getValue())) {
                                    // For example, if the selected id is "B" and the imported ids
                                    // are [A, C], then A is selected before the list is saved.
                                    ToleranceStore.INSTANCE.selectTolerance(((Tolerance) CollectionsKt.first(tolerances)).getId());
                                }

                                ToleranceStore.INSTANCE.saveTolerances(tolerances);

                                ToastUtils.showShortResource(toastUtils, R.string.process_successful);
                            } else {
                                toastUtils.showProcessUnsuccessful();
                            }
                            // Parse errors are caught above, so this close runs for them. An
                            // exception while reading lines skips it.
                            inputStream.close();
                        }
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable without declaring checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
