/*
 * Implements a one-argument Kotlin function whose behavior is fixed at construction by an integer
 * kind, so one class can serve many unrelated call sites. Kinds 0 to 3 take an open
 * SQLiteConnection, run one statement against the workspec table and close it before returning a
 * count, a flag, a list of row objects or a changed-row total. Most other kinds cast the argument
 * to a kind-specific type and then do one of these: read one of its values, fill fields of a
 * builder or result object, test a string, build dropdown menu item parameters, or only null-check
 * it. Any unmatched kind halves a Float. The object holds no state besides the final kind.
 */
package app.work;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.dispatch.SwitchLambda;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;
import com.dradenia.locus.settings.Prefs;

import java.util.ArrayList;

import app.reflect2.MathUtils;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Function bodies shared by several call sites, selected by {@code kind}. */
public final class WorkSpecQuery implements kotlin.jvm.functions.Function1 {
    /**
     * Set at construction and never changed; invoke switches on it. Any value not matched by cases
     * 0 to 28, negative values included, falls to the Float-halving default.
     */
    public final int kind;

    /**
     * No range check is made here, so an unmatched kind only shows itself when invoke reaches the
     * default branch and the argument is not a Float.
     */
    public WorkSpecQuery(int kind) {
        this.kind = kind;
    }

    /**
     * Casts obj to the type each kind expects, so passing the wrong type throws
     * ClassCastException. Most branches then call getClass() only to throw NullPointerException on
     * a null argument before doing any work. Cases 16 and 24 instead accept null and fall back to
     * a placeholder label.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection countConnection = (SQLiteConnection) obj;
                // Kinds 0 to 3 only borrow the connection: each prepares its own statement and
                // closes it in finally, but never closes the connection itself.
                countConnection.getClass();
                // LENGTH of a NULL column is NULL, so rows with no trigger data are excluded along
                // with empty ones. With three matching rows, the step yields 3, narrowed from long
                // to int.
                SQLiteStatement countStatement = countConnection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                try {
                    // When step() reports false the result is 0. The finally block closes the
                    // statement on both the return path and the throw path.
                    return countStatement.step() ? (int) countStatement.getLong(0) : 0;
                } finally {
                    countStatement.close();
                }
            case 1:
                SQLiteConnection existsConnection = (SQLiteConnection) obj;
                existsConnection.getClass();
                // COUNT(*) > 0 evaluates to 0 or 1 in SQLite, so the single value read below is 1
                // when at least one row matches and 0 otherwise.
                SQLiteStatement existsStatement = existsConnection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                try {
                    // Returns a Boolean rather than an int, and false when step() reports false.
                    return existsStatement.step() ? (int) existsStatement.getLong(0) != 0 : false;
                } finally {
                    existsStatement.close();
                }
            case 2:
                SQLiteConnection selectConnection = (SQLiteConnection) obj;
                selectConnection.getClass();
                SQLiteStatement selectStatement = selectConnection.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
                try {
                    // Binds the only placeholder, the LIMIT. At most 200 rows come back, ordered
                    // by ascending last_enqueue_time.
                    selectStatement.bindLong(1, 200L);
                    // All column positions are resolved once before the loop.
                    // getColumnIndexOrThrow throws if the result lacks any named column, so a
                    // schema mismatch fails here rather than partway through a row.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "id");
                    int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "state");
                    int workerClassNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "worker_class_name");
                    int inputMergerClassNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "input_merger_class_name");
                    int inputIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "input");
                    int outputIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "output");
                    int initialDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "initial_delay");
                    int intervalDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "interval_duration");
                    int flexDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "flex_duration");
                    int runAttemptCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "run_attempt_count");
                    int backoffPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "backoff_policy");
                    int backoffDelayDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "last_enqueue_time");
                    int minimumRetentionDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "schedule_requested_at");
                    int runInForegroundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "run_in_foreground");
                    int outOfQuotaPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "out_of_quota_policy");
                    int periodCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "period_count");
                    int generationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "generation");
                    int nextScheduleTimeOverrideIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "next_schedule_time_override_generation");
                    int stopReasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "stop_reason");
                    int traceTagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "required_network_type");
                    int requiredNetworkRequestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "required_network_request");
                    int requiresChargingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "requires_charging");
                    int requiresDeviceIdleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "requires_device_idle");
                    int requiresBatteryNotLowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "trigger_max_content_delay");
                    int contentUriTriggersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(selectStatement, "content_uri_triggers");
                    // Collects one entry per stepped row in query order; it is returned empty when
                    // no row matches.
                    ArrayList arrayList = new ArrayList();
                    while (selectStatement.step()) {
                        String id = selectStatement.getText(idIndex);
                        // Integer-coded columns are read as long and narrowed to int before
                        // MathUtils maps them to the WorkManager enums.
                        WorkInfo.State state = MathUtils.toState((int) selectStatement.getLong(stateIndex));
                        String workerClassName = selectStatement.getText(workerClassNameIndex);
                        String inputMergerClassName = selectStatement.getText(inputMergerClassNameIndex);
                        Data data = Data.EMPTY;
                        // The input and output blobs are decoded with Data.fromByteArray
                        // separately on every row.
                        Data input = Data.fromByteArray(selectStatement.getBlob(inputIndex));
                        Data output = Data.fromByteArray(selectStatement.getBlob(outputIndex));
                        long initialDelay = selectStatement.getLong(initialDelayIndex);
                        long intervalDuration = selectStatement.getLong(intervalDurationIndex);
                        long flexDuration = selectStatement.getLong(flexDurationIndex);
                        int runAttemptCount = (int) selectStatement.getLong(runAttemptCountIndex);
                        BackoffPolicy backoffPolicy = MathUtils.toBackoffPolicy((int) selectStatement.getLong(backoffPolicyIndex));
                        long backoffDelayDuration = selectStatement.getLong(backoffDelayDurationIndex);
                        long lastEnqueueTime = selectStatement.getLong(lastEnqueueTimeIndex);
                        long minimumRetentionDuration = selectStatement.getLong(minimumRetentionDurationIndex);
                        long scheduleRequestedAt = selectStatement.getLong(scheduleRequestedAtIndex);
                        // Flag columns hold integers, and any non-zero value reads as true: 1 and
                        // 2 both give true, 0 gives false.
                        boolean runInForeground = ((int) selectStatement.getLong(runInForegroundIndex)) != 0;
                        OutOfQuotaPolicy outOfQuotaPolicy = MathUtils.toQuotaPolicy((int) selectStatement.getLong(outOfQuotaPolicyIndex));
                        int periodCount = (int) selectStatement.getLong(periodCountIndex);
                        int generation = (int) selectStatement.getLong(generationIndex);
                        long nextScheduleTimeOverride = selectStatement.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) selectStatement.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) selectStatement.getLong(stopReasonIndex);
                        // trace_tag and backoff_on_system_interruptions are the only columns
                        // tested with isNull; every other column is read directly.
                        String traceTag = selectStatement.isNull(traceTagIndex) ? null : selectStatement.getText(traceTagIndex);
                        Number backoffOnSystemInterruptionsValue = selectStatement.isNull(backoffOnSystemInterruptionsIndex) ? null : Integer.valueOf((int) selectStatement.getLong(backoffOnSystemInterruptionsIndex));
                        // Keeps three states: a NULL column gives null, 0 gives FALSE, and 5 gives
                        // TRUE.
                        Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                        NetworkType requiredNetworkType = MathUtils.toNetworkType((int) selectStatement.getLong(requiredNetworkTypeIndex));
                        c9.e_2 requiredNetworkRequest = o3_2.H0(selectStatement.getBlob(requiredNetworkRequestIndex));
                        boolean requiresCharging = ((int) selectStatement.getLong(requiresChargingIndex)) != 0;
                        boolean requiresDeviceIdle = ((int) selectStatement.getLong(requiresDeviceIdleIndex)) != 0;
                        boolean requiresBatteryNotLow = ((int) selectStatement.getLong(requiresBatteryNotLowIndex)) != 0;
                        boolean requiresStorageNotLow = ((int) selectStatement.getLong(requiresStorageNotLowIndex)) != 0;
                        long triggerContentUpdateDelay = selectStatement.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = selectStatement.getLong(triggerMaxContentDelayIndex);
                        // The network, device and content-trigger values are gathered into one
                        // object first, because that object is passed as a single argument to the
                        // row object below.
                        t8.f_2 constraints = new t8.f_2(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, o3_2.f(selectStatement.getBlob(contentUriTriggersIndex)));
                        // Passes every value read above for this row, in the same order as the
                        // select list.
                        arrayList.add(new q_2(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                    }
                    // Returning from inside try still runs the finally block, so the statement
                    // closes only after the whole list is built.
                    return arrayList;
                } finally {
                    selectStatement.close();
                }
            case 3:
                SQLiteConnection updateConnection = (SQLiteConnection) obj;
                updateConnection.getClass();
                // Sets schedule_requested_at to -1 on every row whose state is outside the listed
                // values. The WHERE clause uses the same state list as kinds 0 and 1.
                SQLiteStatement updateStatement = updateConnection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                try {
                    updateStatement.step();
                    // The statement is stepped once before the total changed rows count on the same
                    // connection is read, and the statement is still open at that point.
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(updateConnection));
                } finally {
                    updateStatement.close();
                }
            case 4:
                return ((bb.d_2) obj).a;
            case 5:
                app.log.ResultInfo resultInfo = (app.log.ResultInfo) obj;
                resultInfo.getClass();
                // Blanks the title and sets the message from a string resource. Unit is returned
                // because this kind acts only through these side effects.
                resultInfo.title = "";
                String errorMessage = app.common.ResourceStrings.getString(R.string.ntr_error_distance_caster_exceed);
                // The looked-up string is null-checked before it is stored in message.
                errorMessage.getClass();
                resultInfo.message = errorMessage;
                return kotlin.Unit.INSTANCE;
            case 6:
                sensor.AccessMode accessMode = (sensor.AccessMode) obj;
                accessMode.getClass();
                // Returns name() of the value, so renaming a constant changes the string this kind
                // produces.
                return accessMode.name();
            case 7:
                String str = (String) obj;
                int entryIndex = BackupManagerActivity.ENTRY_INDEX;
                // Only rejects a null string; nothing else happens for this kind.
                str.getClass();
                return kotlin.Unit.INSTANCE;
            case 8:
                app.ui4.DialogBuilder dialogBuilder = (app.ui4.DialogBuilder) obj;
                int dialogEntryIndex = BackupManagerActivity.ENTRY_INDEX;
                dialogBuilder.getClass();
                StringBuilder sb = new StringBuilder();
                sb.append(app.common.ResourceStrings.getString(R.string.directory));
                sb.append("\n\n");
                Prefs prefs = Prefs.INSTANCE;
                // message receives the StringBuilder that append returns, not a String. With label
                // X and path /p, the text reads X, then a blank line, then /p.
                dialogBuilder.message = sb.append(Prefs.getBaseDirectory().getBackupDirectory().getPath());
                return kotlin.Unit.INSTANCE;
            case 9:
                app.log.ResultInfo resultInfo2 = (app.log.ResultInfo) obj;
                String invalidMessage = app.common.ResourceStrings.getString(R.string.not_valid_backup_file);
                invalidMessage.getClass();
                resultInfo2.getClass();
                // Only message is set here; title keeps whatever value it had, unlike kind 5,
                // which blanks it.
                resultInfo2.message = invalidMessage;
                return kotlin.Unit.INSTANCE;
            case 10:
                app.backup2.BackupTask backupTask = (app.backup2.BackupTask) obj;
                backupTask.getClass();
                // String.valueOf renders the total as text; a total of 1024 becomes "1024".
                return String.valueOf(backupTask.getTotalSize());
            case 11:
                app.file.LocusFile locusFile = (app.file.LocusFile) obj;
                locusFile.getClass();
                app.location3.FileUtils fileUtils = app.location3.FileUtils.INSTANCE;
                // The comparison ignores case, so an extension reported as ZIP or Zip counts the
                // same as zip.
                return Boolean.valueOf(app.location3.FileUtils.getExtension(locusFile.getName()).equalsIgnoreCase("zip"));
            case 12:
                LayerDb layerDb = (LayerDb) obj;
                int defaultIndex = MainActivityGis.DEFAULT_INDEX;
                layerDb.getClass();
                return layerDb.getId();
            case 13:
                app.getlocation.SourceOption sourceOption = (app.getlocation.SourceOption) obj;
                int sourceDefaultIndex = MainActivityGis.DEFAULT_INDEX;
                sourceOption.getClass();
                return sourceOption.getId();
            case 14:
                java.io.File file = (java.io.File) obj;
                file.getClass();
                // Kinds 14 and 15 behave identically: each returns the file's name after
                // null-checking both the file and the name.
                String name = file.getName();
                name.getClass();
                return name;
            case 15:
                java.io.File entryFile = (java.io.File) obj;
                entryFile.getClass();
                String entryName = entryFile.getName();
                entryName.getClass();
                return entryName;
            case 16:
                Attribute attribute = (Attribute) obj;
                String label;
                app.ui7.StyledText attributeText;
                // A null attribute and a null label both fall to the placeholder built from
                // R.string.choose; otherwise the label text is used directly.
                if (attribute != null && (label = attribute.getLabel()) != null) {
                    attributeText = new app.ui7.StyledText(label, 0);
                } else {
                    attributeText = new app.ui7.StyledText(R.string.choose, new app.ui7.StyledText[0], 0L, 252);
                }
                return new app.ui7.DropdownMenuItemParams(null, attributeText, false, 5);
            case 17:
                Enumeration enumeration = (Enumeration) obj;
                enumeration.getClass();
                return enumeration.getLabel();
            case 18:
                ((String) obj).getClass();
                return kotlin.Unit.INSTANCE;
            case 19:
                fq.LabelOption labelOption = (fq.LabelOption) obj;
                labelOption.getClass();
                // Text-only item: the first argument is null, and labelRes supplies the text
                // through the same StyledText constructor as the placeholder in kind 16.
                return new app.ui7.DropdownMenuItemParams(null, new app.ui7.StyledText(labelOption.labelRes, new app.ui7.StyledText[0], 0L, 252), false, 5);
            case 20:
                // Kinds 20 to 23 share one shape. The first argument gets a ComposableLambdaImpl
                // wrapping a SwitchLambda over the same argument, and the text comes from
                // labelRes. They differ only in the cast type, the lambda key and the SwitchLambda
                // kind. Unlike kind 19, they pass 4 rather than 5 as the last argument.
                return new app.ui7.DropdownMenuItemParams(new ComposableLambdaImpl(-528724085, true, new SwitchLambda((fq.IconOption) obj, 9)), new app.ui7.StyledText(((fq.IconOption) obj).labelRes, new app.ui7.StyledText[0], 0L, 252), false, 4);
            case 21:
                return new app.ui7.DropdownMenuItemParams(new ComposableLambdaImpl(586839883, true, new SwitchLambda((fq.IconEntry) obj, 10)), new app.ui7.StyledText(((fq.IconEntry) obj).labelRes, new app.ui7.StyledText[0], 0L, 252), false, 4);
            case 22:
                return new app.ui7.DropdownMenuItemParams(new ComposableLambdaImpl(137461307, true, new SwitchLambda((fq.IconItem) obj, 8)), new app.ui7.StyledText(((fq.IconItem) obj).labelRes, new app.ui7.StyledText[0], 0L, 252), false, 4);
            case 23:
                return new app.ui7.DropdownMenuItemParams(new ComposableLambdaImpl(-889653715, true, new SwitchLambda((fq.IconChoice) obj, 7)), new app.ui7.StyledText(((fq.IconChoice) obj).labelRes, new app.ui7.StyledText[0], 0L, 252), false, 4);
            case 24:
                GnssQualityIndicator gnssQualityIndicator = (GnssQualityIndicator) obj;
                // A null indicator shows the same R.string.choose placeholder as kind 16;
                // otherwise its text id is used.
                return new app.ui7.DropdownMenuItemParams(null, gnssQualityIndicator != null ? new app.ui7.StyledText(gnssQualityIndicator.getTextId(), 0) : new app.ui7.StyledText(R.string.choose, new app.ui7.StyledText[0], 0L, 252), false, 5);
            case 25:
                ((String) obj).getClass();
                return kotlin.Unit.INSTANCE;
            case 26:
                String text = (String) obj;
                text.getClass();
                // Returns true when the text is not a valid Int, so it works as an error test:
                // "12" gives false, while "1.5", "" and "99999999999" give true.
                return Boolean.valueOf(kotlin.text.StringsKt.toIntOrNull(text) == null);
            case 27:
                String value = (String) obj;
                value.getClass();
                return Boolean.valueOf(app.parse.ValueParser.toDoubleOrNull(value) == null);
            case 28:
                app.ui8.ContainerBuilder containerBuilder = (app.ui8.ContainerBuilder) obj;
                containerBuilder.getClass();
                // Turns the panel on and selects the recycler-view inner type; any other builder
                // fields keep their values.
                containerBuilder.panelEnabled = true;
                containerBuilder.innerViewType = app.ui8.InnerViewType.RECYCLER_VIEW;
                return kotlin.Unit.INSTANCE;
            default:
                // Any unlisted kind halves a Float, so 3.0 gives 1.5. A null argument throws
                // NullPointerException on unboxing.
                return Float.valueOf(((Float) obj).floatValue() / 2.0f);
        }
    }
}
