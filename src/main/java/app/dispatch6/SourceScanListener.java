package app.dispatch6;

import java.io.File;
import java.util.ArrayList;

/**
 * A callback listener for handling progress and results of source scan.
 *
 */
public interface SourceScanListener {

    // invoked when progress of scan was changed
    void onProgress(int progress);

    // invoked when a file was found
    void onFileFound(File file);

    // invoked with progress of handling a file
    void onFileProgress(File file, int progress);

    // invoked when scan of all files is done
    void onSourcesLoaded(ArrayList sources);
}
