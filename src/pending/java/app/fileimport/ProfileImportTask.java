/*
 * Zero-argument task on a file: kind 0 copies the file into the router/profiles2 folder under the
 * root path, creating that folder first, then shows a success toast, and any other kind opens the
 * file with simple icons and centers the view on it. Any throwable from either branch, checked
 * exceptions included, leaves through sneakyThrow unchanged instead of being wrapped.
 */
package app.fileimport;

import app.collections.CollectionUtils;
import app.coordinate.RootDirectoryManager;
import app.gis.imports2.IconMode;
import app.gis.imports2.ViewCenterMode;
import app.file.LocusFile;
import app.files.FileSystemProvider;
import app.fragment.FragmentUtils;
import kotlin.jvm.functions.Function0;
import app.model.StorageOptions;
import app.request.VoidValue;
import app.toast.ToastUtils;

import com.dradenia.gis.t4gis.R;

import java.io.File;
import java.util.Objects;

public final class ProfileImportTask implements Function0 {
    public final int kind;
    public final LocusFile file;

    public ProfileImportTask(LocusFile file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            VoidValue unit = VoidValue.INSTANCE;
            LocusFile file = this.file;
            switch (kind) {
                case 0: {
                    // copy the file into the router profiles directory
                    File dir = new File(FragmentUtils.concatStrings(RootDirectoryManager.rootPath, "router/profiles2/"));
                    // The result of mkdirs is not checked, so an already existing folder passes
                    // straight through to the copy.
                    dir.mkdirs();
                    FileSystemProvider.copyFiles(new StorageOptions(),
                            CollectionUtils.listOf(new LocusFile(Objects.requireNonNull(dir.getAbsolutePath()))), file);
                    // The toast comes after copyFiles, so it appears only when the copy returned
                    // without throwing.
                    ToastUtils.show(ToastUtils.INSTANCE, R.string.process_successful);
                    return unit;
                }
                default: {
                    String path = file.getPath();
                    ViewCenterMode centerMode = ViewCenterMode.VIEW_AND_CENTER;
                    FileImporter.instance.openFile(path, IconMode.SIMPLE, false, centerMode);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Throws the original throwable; the declared return type only lets the call stand in
            // a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased at run time, so a checked exception escapes without a
     * throws clause on invoke.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
