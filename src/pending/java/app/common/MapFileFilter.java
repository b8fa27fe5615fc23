/*
 * Provides file filters for directory listings, with the accept rule chosen by an integer kind.
 * Kind 0 accepts regular files whose names match the dump-file pattern: OOM dumps only if
 * AppHelpers considers them recent, other dumps only if modified less than 432000000 ms before
 * now. Kind 1 accepts OOM dumps, kinds 2 and 3 accept recent crash dumps, and any other kind
 * accepts files whose extension equals "zip".
 */
package app.common;

import java.io.File;
import java.io.FileFilter;

import exitlog.DumpFileConfig;

import app.location3.FileUtils;

import app.collections2.AppHelpers;

import media.MediaTypes;

/**
 * File filters, selected by kind.
 */
public final class MapFileFilter implements FileFilter {
    public final int kind;

    public MapFileFilter(int kind) {
        this.kind = kind;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File it) {
        // The rule is fixed per instance, so each filter keeps the same behaviour for every file
        // it is asked about.
        switch (kind) {
            case 0: {
                boolean accepted = false;
                // Directories and other non-regular entries are rejected before the name is
                // checked.
                if (it.isFile()) {
                    MediaTypes pattern = DumpFileConfig.fileNamePattern;
                    String name = it.getName();
                    if (pattern.matches(name)) {
                        if (AppHelpers.isOomDumpFile(it)) {
                            accepted = AppHelpers.isRecentOomDumpFile(it);
                        } else if (System.currentTimeMillis() - it.lastModified() < 432000000L) {
                            // modified within the last five days
                            accepted = true;
                        }
                    }
                }
                return accepted;
            }
            case 1:
                return AppHelpers.isOomDumpFile(it);
            case 2:
                return AppHelpers.isRecentCrashDump(it);
            case 3:
                return AppHelpers.isRecentCrashDump(it);
            default: {
                String name = it.getName();
                // The comparison is exact, so whether a ".ZIP" name passes depends on the case
                // that getExtension returns.
                return FileUtils.getExtension(name).equals("zip");
            }
        }
    }
}
