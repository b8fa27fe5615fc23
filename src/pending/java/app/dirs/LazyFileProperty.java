/*
 * Callback0 that returns one boxed value about a RootDir, chosen by mode: directory metadata (0),
 * the size, count or file from the directory's mountedLazy FileStats (1 to 3), that file's length
 * (4), or the space FileUtils reports available on the parent directory (any other mode). Nothing
 * is cached here; every invoke reads again.
 */
package app.dirs;

import app.classmap.FileUtils;

import callbacks.Callback0;

import filestats.FileStats;

import java.io.File;

public final class LazyFileProperty implements Callback0 {
    public final int mode;
    public final RootDir rootDir;

    public LazyFileProperty(RootDir rootDir, int i) {
        this.mode = i;
        this.rootDir = rootDir;
    }

    // Computes the property of the root directory selected by mode.
    @Override
    public final Object invoke() {
        long value;
        switch (this.mode) {
            case 0:
                RootDir rootDir = this.rootDir;
                return FileUtils.getDirectoryMeta(rootDir.dir);
            case 1:
                RootDir rootDir2 = this.rootDir;
                // mountedLazy.getValue() is called on each invoke and its result is cast to
                // FileStats.
                return ((FileStats) rootDir2.mountedLazy.getValue()).size;
            case 2:
                RootDir rootDir3 = this.rootDir;
                return ((FileStats) rootDir3.mountedLazy.getValue()).count;
            case 3:
                RootDir rootDir4 = this.rootDir;
                return ((FileStats) rootDir4.mountedLazy.getValue()).file;
            case 4:
                RootDir rootDir5 = this.rootDir;
                // Mode 4 yields -1 when the stats hold no file.
                File file = ((FileStats) rootDir5.mountedLazy.getValue()).file;
                if (file != null) {
                    value = file.length();
                } else {
                    value = -1L;
                }
                return value;
            default:
                RootDir rootDir6 = this.rootDir;
                // A directory with no parent also yields -1 instead of a space value.
                File parentFile = rootDir6.dir.getParentFile();
                if (parentFile != null) {
                    return FileUtils.getAvailableSpace(parentFile);
                } else {
                    value = -1L;
                }
                return value;
        }
    }
}
