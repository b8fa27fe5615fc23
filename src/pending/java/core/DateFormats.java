package core;

import app.coordinate.CoordUtils;

import java.text.SimpleDateFormat;

/**
 * Date formats under the name the backup screen reads: fileStamp is the file-name timestamp
 * (yyyy-MM-dd_HH-mm-ss) that BackupManager and BackupManagerViewModel put in backup names.
 */
public final class DateFormats {
    private DateFormats() {
    }

    public static final SimpleDateFormat fileStamp = CoordUtils.fileNameFormat;
}
