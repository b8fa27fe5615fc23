/*
 * Gathers several unrelated callbacks behind one class whose kind, fixed at construction, picks
 * the screen onItemAction opens; its shape getters return zero and its base corner path is a
 * straight edge, which RoundedCornerTreatment overrides. Static helpers keep a shared queue of
 * timeout nodes: enqueue stamps each node with an absolute deadline, starts one daemon watchdog
 * thread on first use and adds the node, while takeNextNode waits on the shared condition and
 * hands back expired nodes. Other members build a filter string, map attribute types to field
 * formats, parse ad settings JSON with defaults, log authentication events and pad a view by
 * window insets.
 */
package app.shape;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.ActionId;
import app.actions5.ActionListener;
import ads.AdsFeatures;
import ads.AdsProvider;
import ads.AdsSettings;
import attributes.AttributeType;
import app.billing2.ProductLoadTask;
import app.callbacks.TaskCallback;
import app.colors.ColorPalette;
import app.common.AppContext;
import app.dialog.SidePanelActivity;
import ext.ExtListener;
import io.filepath.FilePath;
import filepath.TimeoutNode;
import filepath.WatchdogThread;
import app.common2.FieldFormat;
import app.fragment.FragmentUtils;
import app.helper.FragmentHelper;
import wms.FileSystemHolder;
import app.geo.filter.Bounds;
import app.shape.handler.ShapeHandler;
import app.intent2.IntentHelper;
import app.log.ResultInfo;
import app.ntrip.ui.NtripSingleClientFragment;
import app.projects.ProjectsFragment;
import app.reflect2.MenuActionHandler;
import route.RouteListener;
import support.AvailabilityChecker;
import support.SupportCallback;
import app.task4.TaskProgressDialog;
import text.MessageBuilder;
import app.tolerance.TolerancesManagerFragment;
import app.update2.InvokeDispatcher;
import util.MapItem;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity;
import com.google.android.gms.internal.measurement.kf_2;

import androidx.core.view.WindowInsetsCompat;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CornerTreatment implements ActionListener, RouteListener, TaskCallback, ExtListener, SupportCallback, AdsProvider {
    /**
     * Selects the fragment onItemAction opens: 1 and 20 have their own screens and any other value
     * opens the tolerances manager; the no-arg constructor uses 11, the InvokeDispatcher one 4 and
     * RoundedCornerTreatment 0.
     */
    public final int kind;

    public CornerTreatment() {
        this.kind = 11;
        ColorPalette.refresh();
    }

    public CornerTreatment(int i) {
        this.kind = i;
    }

    /**
     * Builds equality tests on x, y and z, preceded by a type test only when str is non-null and
     * non-empty; quotes in str are doubled first. The z clause and its closing quote are appended
     * here, e.g. i3 = 5 ends the string with ' AND z=='5'.
     */
    public static final String buildQuery(String str, int i, int i2, int i3) {
        StringBuilder builder = new StringBuilder(50);
        if (str != null && str.length() > 0) {
            // single quotes are doubled so the value cannot end the SQL literal
            MessageBuilder.append(builder, "type=='", str.replace("'", "''"), "' AND ");
        }
        FragmentUtils.appendMixed(builder, "x=='", i, "' AND y=='", i2);
        builder.append("' AND z=='" + i3 + "'");
        return builder.toString();
    }

    /**
     * Computes an absolute deadline for the node and adds it to the shared queue, creating the
     * head sentinel and starting the daemon watchdog thread only the first time head is null, then
     * signals the condition if the node's waiting flag is 1.
     */
    public static final void enqueue(TimeoutNode timeoutNode) {
        MapItem mapItem = TimeoutNode.queue;
        if (TimeoutNode.head == null) {
            TimeoutNode.head = new TimeoutNode();
            Thread watchdogThread = new WatchdogThread("Okio Watchdog");
            watchdogThread.setDaemon(true);
            watchdogThread.start();
        }
        long jNanoTime = System.nanoTime();
        long j = timeoutNode.timeoutNanos;
        boolean z = timeoutNode.hasDeadline;
        // With both a timeout and a deadline the earlier wins: a 5 s timeout and a deadline 2 s
        // away give now + 2 s. A timeout alone gives now + timeout; a deadline alone is used as
        // is.
        if (j != 0 && z) {
            timeoutNode.deadlineNanos = Math.min(j, timeoutNode.deadlineFromNow() - jNanoTime) + jNanoTime;
        } else if (j != 0) {
            timeoutNode.deadlineNanos = j + jNanoTime;
        } else {
            // Neither a timeout nor a deadline: control passes to
            // MenuActionHandler.throwAssertionNoMessage and the node is not queued.
            if (!z) {
                MenuActionHandler.throwAssertionNoMessage();
                return;
            }
            timeoutNode.deadlineNanos = timeoutNode.deadlineFromNow();
        }
        MapItem mapItem2 = TimeoutNode.queue;
        // The count is raised before storing, so the first node lands at index 1, the slot
        // takeNextNode reads, and index 0 stays unused. When the new count reaches the array
        // length the array doubles first, e.g. length 8 and count 8 grow it to 16 so index 8 fits.
        int size = mapItem2.size + 1;
        mapItem2.size = size;
        TimeoutNode[] nodes = (TimeoutNode[]) mapItem2.items;
        if (size == nodes.length) {
            TimeoutNode[] timeoutNodeArr = new TimeoutNode[size * 2];
            ArraysKt.copyInto(nodes, timeoutNodeArr, 0, 0, nodes.length);
            mapItem2.items = timeoutNodeArr;
        }
        mapItem2.set(size, timeoutNode);
        if (timeoutNode.waiting == 1) {
            TimeoutNode.condition.signal();
        }
    }

    /**
     * Suffix test ignores case, so Foo.CLASS and foo.class both give false.
     */
    public static final boolean isNotClassFile(FilePath filePath) {
        FilePath defaultPath = FileSystemHolder.defaultPath;
        return !StringsKt.endsWith(filePath.name(), ".class", true);
    }

    /**
     * Returns the first queued node once its deadline has passed, after removing it and setting
     * state 2; returns the head sentinel when the queue stayed empty for at least
     * idleThresholdNanos; otherwise waits and returns null so the caller calls again.
     */
    public static TimeoutNode takeNextNode() throws InterruptedException {
        MapItem mapItem = TimeoutNode.queue;
        TimeoutNode timeoutNode = ((TimeoutNode[]) mapItem.items)[1];
        if (timeoutNode == null) {
            long jNanoTime = System.nanoTime();
            TimeoutNode.condition.await(TimeoutNode.awaitMillis, TimeUnit.MILLISECONDS);
            // Re-checks slot 1 after waking, since a node may have been enqueued and signalled
            // during the wait.
            if (((TimeoutNode[]) mapItem.items)[1] == null && System.nanoTime() - jNanoTime >= TimeoutNode.idleThresholdNanos) {
                return TimeoutNode.head;
            }
            return null;
        }
        long jNanoTime2 = System.nanoTime();
        long j = timeoutNode.deadlineNanos;
        long j2 = j - jNanoTime2;
        if (j2 <= 0) {
            mapItem.remove(timeoutNode);
            timeoutNode.state = 2;
            return timeoutNode;
        }
        // Waits no longer than the time left to the earliest deadline, e.g. 300 ms, then returns
        // null so the next call re-examines the queue.
        TimeoutNode.condition.await(j2, TimeUnit.NANOSECONDS);
        return null;
    }

    /**
     * Null and any unlisted type give NO_FORMAT; the media flag is checked only after the date,
     * date-only and boolean cases.
     */
    public static FieldFormat toDateFormat(AttributeType attribute2) {
        if (attribute2 == AttributeType.DATE) {
            return FieldFormat.DATE;
        }
        if (attribute2 == AttributeType.DATE_ONLY) {
            return FieldFormat.DATE_ONLY;
        }
        if (attribute2 == AttributeType.BOOLEAN) {
            return FieldFormat.BOOLEAN;
        }
        if (attribute2 != null && attribute2.isMedia) {
            return FieldFormat.MEDIA;
        }
        return FieldFormat.NO_FORMAT;
    }

    /**
     * When value 4 is set in i the message becomes empty. A current activity is required: getClass
     * on a null AppContext.currentActivity throws NullPointerException before the dialog is shown.
     */
    public static void showMessage(int i, String str) {
        int i2 = PurchaseActivity.DEFAULT_FLAGS;
        if ((i & 4) != 0) {
            str = "";
        }
        TaskProgressDialog taskProgressDialog = new TaskProgressDialog();
        taskProgressDialog.setTaskInfo(new ProductLoadTask("", str));
        SidePanelActivity sidePanelActivity = AppContext.currentActivity;
        sidePanelActivity.getClass();
        FragmentHelper.showDialog(taskProgressDialog, sidePanelActivity);
    }

    @Override
    public AdsSettings parseSettings(IntentHelper intentHelper, JSONObject jSONObject) throws JSONException {
        jSONObject.optInt("settings_version", 0);
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        double dOptDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double dOptDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        ShapeHandler handler = jSONObject.has("session") ? new ShapeHandler(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 11, false) : new ShapeHandler(new JSONObject().optInt("max_custom_exception_events", 8), 11, false);
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        AdsFeatures features = new AdsFeatures(jSONObject2.optBoolean("collect_reports", true), jSONObject2.optBoolean("collect_anrs", false), jSONObject2.optBoolean("collect_build_ids", false));
        return new AdsSettings(jSONObject.has("expires_at") ? jSONObject.optLong("expires_at") : System.currentTimeMillis() + (optInt2 * 1000L), handler, features, dOptDouble, dOptDouble2, optInt3);
    }

    @Override
    public void onAuthFailed(ResultInfo resultInfo) {
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.value <= 5) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logWarning(Logger.buildTag(logCategory, null), "authFailed(" + resultInfo + ")", null);
        }
    }

    public boolean isRounded() {
        // True only for RoundedCornerTreatment instances, whatever the kind value.
        return this instanceof RoundedCornerTreatment;
    }

    /**
     * Plain treatments report no corner size; the other float and timeout getters here likewise
     * return zero.
     */
    @Override
    public float getCornerSize() {
        return 0.0f;
    }

    @Override
    public kf_2 checkAvailability(Context context, String str, AvailabilityChecker availabilityChecker) {
        kf_2 result = new kf_2();
        int versionCode = availabilityChecker.getVersionCode(context, str);
        result.a = versionCode;
        if (versionCode != 0) {
            result.c = -1;
            return result;
        }
        int iCheckVersion = availabilityChecker.checkVersion(context, str, true);
        result.b = iCheckVersion;
        if (iCheckVersion != 0) {
            result.c = 1;
        }
        return result;
    }

    /**
     * Base corner: a straight line to (f2, 0) with no rounding; f and f3 are not used.
     */
    public void getCornerPath(float f, float f2, float f3, ShapePath shapePath) {
        shapePath.lineTo(f2, 0.0f);
    }

    @Override
    public float getEdgeDistance(float f, long j) {
        return 0.0f;
    }

    @Override
    public void onItemAction(SidePanelActivity sidePanelActivity, ActionId actionId, Bundle bundle) {
        switch (this.kind) {
            case 1:
                FragmentHelper.showFragment(new NtripSingleClientFragment(), sidePanelActivity);
                break;
            case 20:
                FragmentHelper.showFragment(new ProjectsFragment(), sidePanelActivity);
                break;
            default:
                FragmentHelper.showFragment(new TolerancesManagerFragment(), sidePanelActivity);
                break;
        }
    }

    @Override
    public float getInterpolatedCorner(float f, float f2, long j) {
        return 0.0f;
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets, Bounds bounds) {
        int bottom = windowInsets.getSystemWindowInsetBottom() + bounds.fourth;
        bounds.fourth = bottom;
        boolean z = view.getLayoutDirection() == 1;
        int left = windowInsets.getSystemWindowInsetLeft();
        int right = windowInsets.getSystemWindowInsetRight();
        int i2 = bounds.first + (z ? right : left);
        bounds.first = i2;
        int i4 = bounds.third + (z ? left : right);
        bounds.third = i4;
        view.setPaddingRelative(i2, bounds.second, i4, bottom);
        return windowInsets;
    }

    @Override
    public long getTimeout(float f) {
        return 0L;
    }

    /**
     * Logs the authSuccess() text under the same warning threshold and logger fallback as
     * onAuthFailed.
     */
    @Override
    public void onDismiss() {
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.value <= 5) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logWarning(Logger.buildTag(logCategory, null), "authSuccess()", null);
        }
    }

    @Override
    public float getSize(float f, float f2) {
        return 0.0f;
    }

    /**
     * The dispatcher is not used; kind 4 sends onItemAction to the tolerances manager.
     */
    public CornerTreatment(InvokeDispatcher invokeDispatcher) {
        this.kind = 4;
    }
}
