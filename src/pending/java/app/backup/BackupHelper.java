/*
 * Static helpers for the automatic backup feature: composable lambdas created at class load, a
 * failure notification, the last start and last success time preferences, the per-task enable
 * lookup, and scheduling of the backup worker. isItemEnabled is what BackupClickAction uses to
 * filter tasks for manual and automatic backups. setupWorker2 clears the older scheduled job and
 * work before it either leaves backups unscheduled or enqueues unique work "backupData2" under the
 * given ExistingWorkPolicy. showBackupContentDialog passes a file list to BackupContentFragment as
 * one ";"-joined string.
 */
package app.backup;


import kotlin.collections.CollectionsKt;
import android.app.job.JobScheduler;
import android.os.Bundle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.backup.BackupServiceWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.actions5.ActionRegistry;
import app.actions5.MenuAction;
import app.collections2.ListUtils;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.dispatch.MultiTypeCallback;
import app.file.LocusFile;
import app.ui.Utils;
import app.helper.FragmentHelper;
import app.colors.BitmapUtils;
import app.colors.ButtonStyle;
import app.colors.IconBuilder;
import app.dialogs2.WorkHelper;
import layouts.LayoutContent;
import app.map.util.MapSource;
import lf.MapUtils;
import app.map.util.Notification2;
import app.map.util.Priority;
import app.dialog.SidePanelActivity;
import app.reflect2.MathUtils;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.work.impl.model.WorkSpec;
import strings.Strings;
import app.backup2.BackupTask;
import triggers.ContentUriTriggers;
import widgets.WidgetContent;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.ExistingWorkPolicy;
import work.WorkRequestBuilder;
import kotlin.jvm.internal.Intrinsics;

public abstract class BackupHelper {
    public static final ComposableLambda workerState;
    public static final ComposableLambda contentState;
    public static final ComposableLambda retryState;

    static {
        // The three lambdas are wrapped once, untracked, with fixed keys, so every caller shares
        // the same instances.
        WidgetContent widgetContent = new WidgetContent(1);
        workerState = new ComposableLambdaImpl(761345327, false, widgetContent);
        LayoutContent layoutContent = new LayoutContent(15);
        contentState = new ComposableLambdaImpl(1600302128, false, layoutContent);
        LayoutContent layoutContent1 = new LayoutContent(16);
        retryState = new ComposableLambdaImpl(1702389358, false, layoutContent1);
    }

    public static Notification2 buildNotification() {
        String fail = ResourceStrings.getString(R.string.process_unsuccessful);
        String title = Utils.nameOf(R.string.automatic_backup, fail);
        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer icon = R.drawable.ic_backup_store;
        // icon is a boxed resource id and never null, so the ic_backup_store icon is always chosen
        // and the -1 set above is overwritten.
        iconBuilder.iconRes = icon != null ? icon.intValue() : R.drawable.var_empty;
        iconBuilder.style = ButtonStyle.NOTIFICATION;
        byte[] iconBytes = BitmapUtils.toPngBytes(iconBuilder.build());
        ServiceHelpers.getPrefs();
        // The link is built from the name of the registered action; how a missing action is
        // rendered depends on Strings.plus.
        MenuAction action = ActionRegistry.getAction(10031L);
        // link that opens the backup action in the app
        String link = Strings.plus("t4gis://", action != null ? action.name : null);
        // The notification uses the failure text as both body and part of the title, and is posted
        // on "channel_services" with NORMAL priority as a SYSTEM message.
        return MapUtils.createMessage(title, fail, iconBytes, "channel_services", Priority.NORMAL, MapSource.SYSTEM, link);
    }

    /** Time of the last start of the backup service (the same setting as {@link #getLastStartPref()}). */
    public static final PrefLong lastStartPref = getLastStartPref();

    /** Time of the last successful backup (the same setting as {@link #getLastSuccessPref()}). */
    public static final PrefLong lastSuccessPref = getLastSuccessPref();

    public static PrefLong getLastStartPref() {
        // Each call builds a new PrefLong over the same key with default 0L, so the static field
        // and later calls read one stored value.
        return new PrefLong("KEY_L_BACKUP_SERVICE_LAST_START", 0L, null, 28);
    }

    public static PrefLong getLastSuccessPref() {
        return new PrefLong("KEY_L_BACKUP_SERVICE_LAST_SUCCESS", 0L, null, 28);
    }

    /**
     * The first BackupItemState whose itemId equals task.getTotalSize() decides the result, and
     * defaultValue is used when none matches or the list is empty. For example, states [{itemId 3,
     * enabled false}] with a task value of 3 give false.
     */
    public static final boolean isItemEnabled(BackupTask task, List items, boolean defaultValue) {
        Iterator iterator = items.iterator();
        BackupItemState found = null;
        while (iterator.hasNext()) {
            BackupItemState state = (BackupItemState) iterator.next();
            if (state.itemId == task.getTotalSize()) {
                found = state;
                break;
            }
        }
        if (found != null) {
            return found.enabled;
        }
        return defaultValue;
    }

    public static void setupWorker2(ExistingWorkPolicy taskContext) {
        LogCategory category = LogCategory.DEBUG;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logInfo(Logger.buildTag(category, null),
                    "setupWorker(" + taskContext + ")");
        }
        // The JobScheduler job with id 1 and the work named "backupData" are cancelled on every
        // call, before the enabled check, so neither survives any reschedule.
        Object systemService = AppContext.getApp().getSystemService("jobscheduler");
        JobScheduler scheduler;
        if (systemService instanceof JobScheduler) {
            scheduler = (JobScheduler) systemService;
        } else {
            scheduler = null;
        }
        if (scheduler != null) {
            scheduler.cancel(1);
        }
        WorkHelper.cancelWorkByName((new String[]{"backupData"})[0]);
        // With automatic backup off, "backupData2" is cancelled as well and nothing is enqueued.
        if (!(Boolean) BackupManager.autoBackupEnabled.getValue()) {
            WorkHelper.cancelWorkByName("backupData2");
            return;
        }
        ContentUriTriggers triggers = new ContentUriTriggers(null);
        NetworkType networkType = NetworkType.NOT_REQUIRED;
        Set set = CollectionsKt.toSet(new LinkedHashSet<>());
        Constraints constraints = new Constraints(triggers, networkType, false, false, true, true, -1L, -1L, set);
        // The request is built for BackupServiceWorker with the autoBackupRepeatDays value.
        WorkRequestBuilder builder = new WorkRequestBuilder(BackupServiceWorker.class,
                ((Number) BackupManager.autoBackupRepeatDays.getValue()).intValue());
        // initial delay of 10 minutes
        builder.workSpec.initialDelay = 600000L;
        // This guards against the current time plus the delay overflowing a long; with 600000 ms
        // it fails only when the clock is within that margin of Long.MAX_VALUE, and then the
        // IllegalArgumentException path runs.
        if (Long.MAX_VALUE - System.currentTimeMillis() > builder.workSpec.initialDelay) {
            BackoffPolicy policy = BackoffPolicy.LINEAR;
            builder.backoffCriteriaSet = true;
            WorkSpec workSpec = builder.workSpec;
            workSpec.backoffPolicy = policy;
            // one hour backoff, kept between 10 seconds and 5 hours
            workSpec.backoffDelayDuration = kotlin.ranges.RangesKt.coerceIn(3600000L, 10000L, 18000000L);
            builder.workSpec.constraints = constraints;
            // ExistingWorkPolicy from the caller decides what happens to already queued
            // "backupData2" work.
            WorkHelper.enqueueUniqueWork("backupData2", builder, taskContext);
            return;
        }
        Intrinsics.throwIllegalArgument("The given initial delay is too large and will cause an overflow!");
    }

    public static void showBackupContentDialog(SidePanelActivity activity, ArrayList locusFiles, String subDirectory) {
        androidx.fragment.app.Fragment fragment = new BackupContentFragment();
        Bundle bundle = new Bundle();
        String files = "";
        // Identities are joined with ";" and no trailing separator; for example, files a and b
        // give "a;b", and an empty list gives "".
        for (LocusFile file : (ArrayList<LocusFile>) locusFiles) {
            if (files.length() > 0) {
                files = files + ";";
            }
            String identity = file.getIdentity();
            files = files + identity;
        }
        bundle.putString("files", files);
        bundle.putString("subDirectory", subDirectory);
        fragment.setArguments(bundle);
        FragmentHelper.showDialog(activity, fragment, "DIALOG_TAG_BACKUP_CONTENT");
    }
}
