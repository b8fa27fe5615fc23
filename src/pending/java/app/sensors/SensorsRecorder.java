/*
 * Buffers timestamped, semicolon-separated lines in static state and appends them in batches to a
 * .data file under data/sensors/ in the app root. record builds a line, then calls flush(false)
 * while holding the "SensorsRecorder" lock. flush writes a batch and rolls to a new file once the
 * current file reaches 200000 lines. While the preference is off, flush does nothing and lines
 * stay buffered.
 */
package app.sensors;

import app.collections2.ListUtils;

import kotlin.collections.CollectionsKt;
import app.common.AppContext;
import app.common.AppFormatter;
import app.coordinate.CoordUtils;
import app.format.StringFormatter;
import app.fragment.FragmentUtils;
import app.lambda.ErrorMessageSupplier;
import app.location3.FileUtils;
import app.text.MessageBuilder;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.locus.settings.PrefsExpert;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public abstract class SensorsRecorder {
    private static final int BUFFER_LIMIT = 1000;
    /**
     * Null means the next write creates a new file and writes a header line to it first.
     */
    public static File logFile;
    /**
     * Counts the lines already written to the current file; it is reset to zero when the file
     * rolls.
     */
    public static int recordCount;
    public static final ArrayList buffer = new ArrayList();
    private static final int RECORD_LIMIT = 200000;

    public static void record(String str, String... strArr) {
        int length = str.length();
        // An empty tag or an empty value list records nothing.
        if (length != 0 && strArr.length != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // Line layout example: record("acc", "1", "2") gives the clock time, then the text
            // appendDoubleText adds for the millis, then acc;1;2.
            StringBuilder sb = new StringBuilder(CoordUtils.timeOnlyFormat.format(new Date(currentTimeMillis)));
            StringFormatter.appendDoubleText(sb, ";", currentTimeMillis, ";");
            sb.append(str);
            for (String str2 : strArr) {
                sb.append(";");
                sb.append(str2);
            }
            // String literals are interned, so this lock is shared with any code that synchronizes
            // on the same literal.
            synchronized ("SensorsRecorder") {
                buffer.add(sb.toString());
                flush(false);
            }
        }
    }

    public static boolean isEnabled() {
        return ((Boolean) ((PrefBoolean) PrefsExpert.prefSensorsRecorderEnabled.getValue()).getValue()).booleanValue();
    }

    public static void flush(boolean force) {
        String text;
        if (isEnabled()) {
            ArrayList arrayList = buffer;
            int size = arrayList.size();
            // Example: 1001 buffered lines trigger a write, a forced flush with an empty buffer
            // does not, and with recordCount at 199500 a buffer of 500 reaches 200000 and also
            // writes.
            if ((size > 0 && force) || size > BUFFER_LIMIT || recordCount + size >= RECORD_LIMIT) {
                text = CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", new ErrorMessageSupplier(20));
                FileUtils fileUtils = FileUtils.instance;
                byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_8);
                bytes.getClass();
                File file = logFile;
                if (file == null) {
                    file = new File(AppContext.getApp().getRootDirectory(), MessageBuilder.concat("data/sensors/", CoordUtils.fileNameFormat.format(new Date()), ".data"));
                    TimeZone timeZone = TimeZone.getDefault();
                    AppFormatter appFormatter = AppFormatter.instance;
                    int rawOffset = timeZone.getRawOffset();
                    // Offset in hours, for example rawOffset 3600000 plus DST savings 3600000
                    // gives 2.0.
                    String formatDecimal = AppFormatter.formatDecimal(1, (timeZone.getDSTSavings() + rawOffset) / 3600000.0d);
                    byte[] bytes2 = FragmentUtils.buildFiveStrings("SENSORS, VERSION 1.0, ", CoordUtils.isoUtcMillisFormat.format(new Date()), ", ", timeZone.getDisplayName(), " ( ").append(formatDecimal).append("h )").toString().getBytes(kotlin.text.Charsets.UTF_8);
                    bytes2.getClass();
                    fileUtils.saveBytes(bytes2, file, false);
                    logFile = file;
                }
                fileUtils.saveBytes(bytes, file, true);
                arrayList.clear();
                recordCount += size;
            }
            // This uses size from before the clear, so a write that reached the limit also resets
            // the count and drops logFile, sending the next batch to a new file.
            if (recordCount + size >= RECORD_LIMIT) {
                recordCount = 0;
                logFile = null;
            }
        }
    }
}
