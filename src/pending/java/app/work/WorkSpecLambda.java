/*
 * Packs many unrelated one-argument callbacks into one class. The opcode chooses which branch
 * invoke runs, and threshold is the single long that branch works with: a timeout, an id, a time
 * cutoff or a query bound. The argument's expected type depends on the opcode and is cast without
 * checks, so a mismatched pairing throws ClassCastException. Some branches return a computed
 * value: the list of work rows, a post code, a boolean age test, or the threshold itself. The
 * others return the shared VoidValue, or null for the drag branch.
 */
package app.work;

import app.async2.DrawCommand;
import app.attachment.AttachmentRef;
import app.autofill2.MapEvent;
import app.system.BuildFlags;
import app.compose.ScopeUpdateScope;
import app.coroutine.Resumable;
import androidx.room.util.SQLiteStatementUtil;
import app.dispatch.CursorEvent;
import app.dispatch.ProfileSource;
import app.dispatch.SvgRoot;
import app.dispatch.TrackSyncHost;
import app.dispatch8.StoreFragment;
import app.draw.DrawParams;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.emit.Emitter;
import app.lambda.Lambda1;
import app.logging2.CacheDirRequest;
import app.messaging.MessageSender;
import android.net.NetworkRequest;
import app.pending.PendingCall;
import app.reflect2.MathUtils;
import app.request.FailureResult;
import app.request.VoidValue;
import app.sink.ActionSink;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import androidx.work.BackoffPolicy;
import app.task3.BackupViewModel;
import app.task3.Constraints;
import app.task3.CoroutineErrors;
import app.task3.DataBlob;
import androidx.work.NetworkType;
import app.text.MessageBuilder;
import app.ui.actions.ActionTarget;
import app.ui.delegate.Layout;
import app.ui.delegate.TintFilter;
import app.ui7.DropdownMenuItemParams;
import app.ui7.StyledText;
import app.util2.AppUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import okhttp3.OkHttpClient;
import okhttp3.internal._UtilJvmKt;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class WorkSpecLambda implements Lambda1 {
    /**
     * Opcodes 0 through 11 have their own branch; any other value, such as 12 or -1, falls to the
     * drag branch.
     */
    public final int opcode;
    /**
     * The meaning differs per opcode: seconds for 11, a millisecond cutoff compared against file
     * times for 1, a lower bound on last_enqueue_time for 0.
     */
    public final long threshold;

    public WorkSpecLambda(int n, long l) {
        this.opcode = n;
        this.threshold = l;
    }

    @Override
    public final Object invoke(Object object) {
        // Shared by cases 5 and 1, the only branches that assign it.
        long l;
        switch (this.opcode) {
            // Casts to ActionSink, starts a drag with the DEFAULT target and threshold, and
            // returns null rather than VoidValue.
            default: {
                ((ActionSink)object).startDrag(ActionTarget.DEFAULT, this.threshold);
                return null;
            }
            // Mutates the builder in place rather than returning it; threshold 30 gives a
            // 30-second read timeout.
            case 11: {
                long l2 = this.threshold;
                OkHttpClient.Builder builder = (OkHttpClient.Builder)object;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.readTimeout(l2, timeUnit);
                return VoidValue.INSTANCE;
            }
            case 10: {
                long l3 = this.threshold;
                MapEvent mapEvent = (MapEvent)object;
                // Posts a CursorEvent carrying threshold under TrackSyncHost.key, so listeners for
                // that key receive the value.
                mapEvent.post(TrackSyncHost.key, new CursorEvent(StoreFragment.Cursor, l3, SvgRoot.Middle, true));
                return VoidValue.INSTANCE;
            }
            case 9: {
                long l4 = this.threshold;
                Emitter emitter = (Emitter)object;
                // the upper 32 bits of the packed size hold the first component as float bits
                float f = Float.intBitsToFloat((int)(emitter.source.packedSize() >> 32)) / 2.0f;
                // Takes half the first packed component, so a packed 100.0f gives 50.0f, and uses
                // that result both for the layout and for the draw command.
                final Layout layout = ProfileSource.createLayout(emitter, f);
                TintFilter tintFilter = new TintFilter(5, l4);
                return emitter.emit(new DrawCommand(f, layout, tintFilter, 5));
            }
            case 8: {
                long l5 = this.threshold;
                AttachmentRef attachmentRef = (AttachmentRef)object;
                String name = attachmentRef.name;
                StyledText styledText = new StyledText(name, 0);
                // The menu item's composable content reaches the attachment and threshold only
                // through this ScopeUpdateScope.
                ScopeUpdateScope scopeUpdateScope = new ScopeUpdateScope(attachmentRef, l5);
                ComposableLambda composableLambda = new ComposableLambdaImpl(-19066508, true, scopeUpdateScope);
                return new DropdownMenuItemParams(composableLambda, styledText, false, 4);
            }
            case 7: {
                long l6 = this.threshold;
                ResultSet resultSet = (ResultSet)object;
                String postCode = null;
                try {
                    // JDBC columns are 1-based, so this reads the first column of the current row.
                    postCode = resultSet.getString(1);
                }
                catch (SQLException sQLException) {
                    // The threshold appears in the log text so the failing lookup can be
                    // identified. Null is then returned, so callers get null both for a SQL NULL
                    // and for a failure.
                    com.dradenia.android.library.logger.Logger.logError((Throwable)sQLException, (String)("getPostCode(" + l6 + ")"));
                }
                return postCode;
            }
            case 6: {
                // Ignores the argument and returns the threshold boxed as a Long.
                return this.threshold;
            }
            case 5: {
                l = this.threshold;
                PendingCall pendingCall = (PendingCall)object;
                Lambda1 function1 = pendingCall.block;
                // If either the block or the continuation is null, nothing runs and nothing is
                // resumed, and control falls to the final VoidValue return.
                if (function1 == null) break;
                Resumable continuation = pendingCall.continuation;
                if (continuation == null) break;
                Object result;
                try {
                    // Any Throwable from the block is wrapped in a FailureResult. The continuation
                    // is therefore resumed exactly once, with either the value or the failure.
                    result = function1.invoke((Object)Long.valueOf(l));
                }
                catch (Throwable throwable) {
                    result = new FailureResult(throwable);
                }
                continuation.resumeWith(result);
                break;
            }
            // Cases 4 and 3 are identical: both draw with threshold as the first value and default
            // DrawParams.
            case 4: {
                long l7 = this.threshold;
                DrawScope drawScope = (DrawScope)object;
                DrawScope.drawAt(drawScope, l7, 0.0f, 0L, new DrawParams(0.0f, 0.0f, 0, 0, null, 31), 0, 110);
                return VoidValue.INSTANCE;
            }
            case 3: {
                long l8 = this.threshold;
                DrawScope drawScope = (DrawScope)object;
                DrawScope.drawAt(drawScope, l8, 0.0f, 0L, new DrawParams(0.0f, 0.0f, 0, 0, null, 31), 0, 110);
                return VoidValue.INSTANCE;
            }
            case 2: {
                long l9 = this.threshold;
                CacheDirRequest request = (CacheDirRequest)object;
                ((MessageSender)request).postMessage("itemId", String.valueOf(l9));
                return VoidValue.INSTANCE;
            }
            case 1: {
                // Returns true when the file's time is strictly earlier than threshold. For
                // threshold 1000, a time of 999 gives true and a time of 1000 gives false.
                l = this.threshold;
                File file = (File)object;
                long time;
                // The creation time is read only when the build flag allows it; otherwise the
                // last-modified time is used directly.
                if (BuildFlags.creationTimeSupported) {
                    Long creationTime = null;
                    try {
                        // Both creation time and lastModified are milliseconds since the epoch, so
                        // either can be compared with the same threshold.
                        creationTime = Files.readAttributes(Paths.get(file.getAbsolutePath()), BasicFileAttributes.class).creationTime().toMillis();
                    }
                    catch (Exception exception) {
                        LogCategory category = LogCategory.GENERAL;
                        // Logs only when the category's minimum priority is at most 6, and uses
                        // LoggerDefault when no logger has been installed.
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), MessageBuilder.concat("timeCreated(", file.getAbsolutePath(), ")"), exception);
                        }
                    }
                    // falls back to the last-modified time when the creation time is unavailable
                    time = creationTime != null ? creationTime : file.lastModified();
                } else {
                    // File.lastModified returns 0 for a missing file, so such a file counts as
                    // older than any positive threshold.
                    time = file.lastModified();
                }
                return time < l;
            }
            case 0: {
                // Selects work rows enqueued at or after threshold whose state code is 2, 3 or 5,
                // newest first.
                SQLiteStatement cursor = ((SQLiteConnection)object).prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                ArrayList<Chunk> arrayList;
                try {
                    // Binding happens inside the try, so the statement is closed even if binding
                    // or a column lookup fails.
                    cursor.bindLong(1, this.threshold);
                    // Every column index is resolved once by name before stepping.
                    // getColumnIndexOrThrow throws if any column is absent, so a schema mismatch
                    // fails before any row is read.
                    int n3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int n4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "state");
                    int n5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "worker_class_name");
                    int n6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input_merger_class_name");
                    int n7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "input");
                    int n8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "output");
                    int n9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "initial_delay");
                    int n10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "interval_duration");
                    int n11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "flex_duration");
                    int n12 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_attempt_count");
                    int n13 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_policy");
                    int n14 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_delay_duration");
                    int n15 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_enqueue_time");
                    int n16 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "minimum_retention_duration");
                    int n17 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "schedule_requested_at");
                    int n18 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "run_in_foreground");
                    int n19 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "out_of_quota_policy");
                    int n20 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "period_count");
                    int n21 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "generation");
                    int n22 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override");
                    int n23 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation");
                    int n24 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stop_reason");
                    int n25 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trace_tag");
                    int n26 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions");
                    int n27 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_type");
                    int n28 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "required_network_request");
                    int n29 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_charging");
                    int n30 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_device_idle");
                    int n31 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_battery_not_low");
                    int n32 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "requires_storage_not_low");
                    int n33 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_content_update_delay");
                    int n34 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "trigger_max_content_delay");
                    int n35 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "content_uri_triggers");
                    arrayList = new ArrayList<Chunk>();
                    // Each step maps one row to a Chunk. Integer codes for state, backoff policy,
                    // out-of-quota policy and network type are turned into values by the MathUtils
                    // converters.
                    while (cursor.step()) {
                        String string = cursor.getText(n3);
                        BackupViewModel backupViewModel = MathUtils.toState((int)cursor.getLong(n4));
                        String string2 = cursor.getText(n5);
                        String string3 = cursor.getText(n6);
                        byte[] arrby = cursor.getBlob(n7);
                        DataBlob dataBlob = DataBlob.EMPTY;
                        DataBlob dataBlob2 = AppUtils.fromBlob(arrby);
                        DataBlob dataBlob3 = AppUtils.fromBlob(cursor.getBlob(n8));
                        long l11 = cursor.getLong(n9);
                        long l12 = cursor.getLong(n10);
                        long l13 = cursor.getLong(n11);
                        int n37 = (int)cursor.getLong(n12);
                        BackoffPolicy backoffPolicy = MathUtils.toBackoffPolicy((int)cursor.getLong(n13));
                        long l14 = cursor.getLong(n14);
                        long l15 = cursor.getLong(n15);
                        long l16 = cursor.getLong(n16);
                        long l17 = cursor.getLong(n17);
                        // Flags are stored as integers, and any nonzero value reads as true.
                        boolean bl = (int)cursor.getLong(n18) != 0;
                        CoroutineErrors coroutineErrors = MathUtils.toOutOfQuotaPolicy((int)cursor.getLong(n19));
                        int n38 = (int)cursor.getLong(n20);
                        int n39 = (int)cursor.getLong(n21);
                        long l18 = cursor.getLong(n22);
                        int n40 = (int)cursor.getLong(n23);
                        int n41 = (int)cursor.getLong(n24);
                        // trace_tag is nullable, and a SQL NULL stays null instead of becoming
                        // text.
                        String string4 = cursor.isNull(n25) ? null : cursor.getText(n25);
                        Object obj = cursor.isNull(n26) ? null : Integer.valueOf((int)cursor.getLong(n26));
                        // The nullable flag has three outcomes: NULL stays null, 0 gives FALSE and
                        // any other value gives TRUE.
                        obj = obj != null ? Boolean.valueOf((int)obj != 0) : null;
                        NetworkType networkType = MathUtils.toNetworkType((int)cursor.getLong(n27));
                        byte[] arrby2 = cursor.getBlob(n28);
                        NetworkRequest networkRequest = MathUtils.toNetworkRequest(arrby2);
                        boolean bl1 = (int)cursor.getLong(n29) != 0;
                        boolean bl2 = (int)cursor.getLong(n30) != 0;
                        boolean bl3 = (int)cursor.getLong(n31) != 0;
                        boolean bl4 = (int)cursor.getLong(n32) != 0;
                        long l19 = cursor.getLong(n33);
                        long l20 = cursor.getLong(n34);
                        byte[] arrby3 = cursor.getBlob(n35);
                        // Network, device and content-trigger columns are grouped into one
                        // Constraints value. The content URI blob is decoded into a tag set and
                        // passed along with the other fields.
                        arrayList.add(new Chunk(string, backupViewModel, string2, string3, dataBlob2, dataBlob3, l11, l12, l13, new Constraints(networkRequest, networkType, bl1, bl2, bl3, bl4, l19, l20, MathUtils.toTagSet(arrby3)), n37, backoffPolicy, l14, l15, l16, l17, bl, coroutineErrors, n38, n39, l18, n40, n41, string4, (Boolean)obj));
                    }
                }
                finally {
                    // Runs on normal completion and on any exception from binding, stepping or
                    // mapping, so the statement never stays open.
                    cursor.close();
                }
                // An empty list is returned when no row matches.
                return arrayList;
            }
        }
        // Reached only through the breaks in case 5, since every other branch returns directly.
        return VoidValue.INSTANCE;
    }
}
