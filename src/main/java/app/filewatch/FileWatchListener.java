package app.filewatch;

import java.io.File;

/**
 * Base listener for file watch.
 */
public interface FileWatchListener {


    /**
     * Called with the affected file and its event code.
     */
    void onEvent(File file, int event);
    Integer[] getWatchEvents();
}
