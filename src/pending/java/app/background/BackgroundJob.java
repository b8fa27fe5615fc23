/*
 * Runs 24 unrelated one-shot coroutine bodies from a single SuspendLambda class. classId picks the
 * body, and each body acts on the receiver object passed at construction. Callers go through
 * invoke, which asks create for a fresh instance with the same id and receiver and then runs
 * invokeSuspend on it with unit; the argument passed to invoke is dropped. invokeSuspend switches
 * on classId. Its bodies cover Bluetooth teardown, exporting, loading project templates, clearing
 * the tile cache, summarising logs, refreshing a network overlay, fetching remote config and
 * connecting to an NTRIP caster. Most bodies return unit, but the log summary and the caster
 * locality check return values, and two error branches return null.
 */
package app.background;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.account3.AuthTaskListener2;

import app.ui2.ActivityLauncher;

import android.bluetooth.BluetoothGatt;

import app.api.ApiError;
import app.api.ApiResult;
import app.api.ApiSuccess;

import kotlin.Pair;
import app.request.SynchronizedLazy;
import app.request.VoidValue;

import app.billing2.ProductLoadTask;

import app.bluetooth.BleActionHandler;

import app.gnss.stonex.BluetoothConnection;

import cache.MapCacheFiles;

import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;

import app.chooser.SelectFilesParams;

import app.collections2.AppHelpers;
import app.collections2.ArrayUtils;
import app.collections2.CollectionUtils;
import kotlin.collections.EmptyList;
import app.collections2.ListUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectViewModel;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.LayerMap;
import com.dradenia.locus.gis.project.templates.LayerXmlTemplate;
import com.dradenia.locus.maps.services.Type;

import app.common.AppContext;
import app.common.MapFileFilter;
import app.common.ResourceStrings;

import app.async2.ConnectedThread;

import kotlin.coroutines.Continuation;

import app.coordinate.RootDirectoryManager;
import app.coordinate.ServiceHelpers;

import kotlinx.coroutines.CoroutineScope;

import app.crashreport.NetworkRequirement;
import app.crashreport.ReportSummary;
import app.crashreport.SyncViewModel;

import enums.EnumEntriesList;

import app.errors.ErrorReporter;

import executors.ImmediateExecutor;

import app.export6.ExportProgressListener;
import app.export6.ExportViewModel2;

import app.export4.ExportManager;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import fetching.FetchContinuation;

import app.fileimport.FileImporter;

import app.file.LocusFile;

import filetypes.ImportFormat;

import app.location3.FileUtils;

import app.export7.ActionHandler;

import flow.ValueCollector;
import flow.ValueFlow;

import format.DensityFormat;

import forms.FormStateHolder;
import forms.ValidatedStateFlow;

import functions.SixArgFunction;
import kotlin.jvm.functions.Function2;

import app.gnss4.TiltStatus;

import app.dashboard2.VeldaTixPanel;

import handlers.MultiTypeHandler;

import helpers.StoreItemChecks;
import app.util5.AppHelper;

import app.gis.imports2.IconMode;
import app.gis.imports2.ViewCenterMode;

import iteration.EntriesIterator;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import location.LocationTracker;
import location.LocationUpdateTask;

import app.logging4.LogCategories;

import app.map.download.MapDownloadViewModel;

import app.mapmanager2.MapSearchViewModel;

import app.maps.AbstractServiceProvider;
import app.maps.ProviderManager;

import network.RemoteLink;

import app.fragments.NmeaLoggerViewModel;

import app.ntrip3.NtripClient;
import app.ntrip3.NtripState;
import app.ntrip3.ServiceMode;

import app.ntrip.NtripLog;

import app.ntrip.ui.NtripConnectionViewModel;

import app.map.layer.RemoteOverlay;

import prefs.ExportPrefs;

import app.project2.ProjectsManager;

import providers.ProviderAccess;

import remoteconfig.ActivateTask;
import remoteconfig.RemoteConfigHolder;

import remotefetch.FetchHandler;

import reports.DumpFiles;

import app.log.ResultInfo;

import sorting.TemplateOrder;

import state.LocalValue;
import state.ObservableState;

import app.model.FileEntry;
import app.model.StorageException;

import app.store.items.StoreItemUtils;
import app.store.items.StoreSelectionViewModel;

import app.store5.StoreMenuRequest;
import app.store5.StoreScope;
import app.store5.StoreServerUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import tasks.SwitchingContinuation;

import text.StringUtils;
import kotlin.text.Charsets;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;

import toolkit.ToolHelpers;

import app.kml2.ScreenUpdater;

import wfs.WfsServices;

import wms.WmsServices;

import wmts.WmtsServices;

import app.backup4.LocusWorkerBase;
import androidx.compose.runtime.MutableState;

/**
 * Implements Function2 so an instance can be passed where a two-argument suspend lambda is
 * expected. Arguments and results are plain Objects, so each branch casts them to the type it
 * needs, and a wrong type fails with ClassCastException.
 */
public final class BackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body in create, invoke and invokeSuspend. Values 0 to 22 each have their own
     * branch, and any other value falls through to the default branch, which create rebuilds as
     * 23.
     */
    public final int classId;
    /**
     * The single object every body reads or changes. Its runtime type must match the cast used by
     * the branch for classId, for example a ConnectedThread for id 3 and an NtripClient for the
     * default branch.
     */
    public final Object receiver;

    public BackgroundJob(int classId, Object receiver, Continuation completion) {
        // 2 is the lambda's arity, matching the two arguments of invoke; completion is the
        // continuation that receives the result when the body finishes.
        super(2, completion);
        this.classId = classId;
        this.receiver = receiver;
    }

    // Checks whether the caster host is a local, private or shared-address-space host
    private final Object isLocalCaster(Object result) {
        // Rethrows a failure passed in as the resume value before the host is inspected, so the
        // check never runs on a failed resume.
        ResultKt.throwOnFailure(result);
        // Reads the caster parameters currently held in the view model's flow; a later change to
        // the flow does not affect a check already running.
        String hostName = ((NtripCasterParams) ((NtripConnectionViewModel) receiver).casterParams.flow.getValue()).getHostName();
        try {
            String host = new URI(hostName).getHost();
            if (host != null) {
                hostName = host;
            }
        } catch (Exception ignored) {}
        // Starts as local, so a site-local or link-local address skips the byte tests and stays
        // local; only the byte tests below can clear it.
        boolean local = true;
        char[] trimChars = new char[1];
        boolean isLocal = false;
        trimChars[0] = '.';
        // Drops trailing dots so a fully qualified name such as "receiver.local." is treated like
        // "receiver.local".
        String trimmedHost = StringUtils.trimEnd(hostName, trimChars);
        // Names ending in ".local", in any letter case, count as local without any address lookup.
        if (StringsKt.endsWith(trimmedHost, ".local", true)) {
            return Boolean.TRUE;
        }
        try {
            // getByName may do a DNS lookup and block the calling thread. If it throws, isLocal
            // keeps its initial false, so an unresolvable host is reported as not local.
            InetAddress address = InetAddress.getByName(trimmedHost);
            if (!address.isSiteLocalAddress() && !address.isLinkLocalAddress()) {
                byte[] bytes = address.getAddress();
                // IPv6 unique local (fc00::/7) or IPv4 shared address space (100.64.0.0/10)
                if ((bytes.length != 16 || (bytes[0] & 0xfe) != 252)
                        && (bytes.length != 4 || (bytes[0] & 0xff) != 100 || (bytes[1] & 0xc0) != 64)) {
                    local = false;
                }
            }
            // Only reached when the lookup succeeded, so the byte-test result is copied into the
            // value that is returned.
            isLocal = local;
        } catch (Exception ignored) {}
        // Boolean result boxed as an Object, which is the value invoke returns for this branch.
        return isLocal;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a new instance with the same id and receiver. The value argument (a scope, a Long
        // or a collector, depending on the caller) is not stored, and no body reads it.
        int id = classId;
        Object target = receiver;
        switch (id) {
            case 0:
                return new BackgroundJob(0, (ObservableState) target, completion);
            case 1:
                return new BackgroundJob(1, (StoreSelectionViewModel) target, completion);
            case 2:
                return new BackgroundJob(2, (ActivityLauncher) target, completion);
            case 3:
                return new BackgroundJob(3, (ConnectedThread) target, completion);
            case 4:
                return new BackgroundJob(4, (BleActionHandler) target, completion);
            case 5:
                return new BackgroundJob(5, (ExportViewModel2) target, completion);
            case 6:
                return new BackgroundJob(6, (ScreenUpdater) target, completion);
            case 7:
                return new BackgroundJob(7, (RemoteConfigHolder) target, completion);
            case 8:
                return new BackgroundJob(8, (VeldaTixPanel) target, completion);
            case 9:
                return new BackgroundJob(9, (SyncViewModel) target, completion);
            case 10:
                return new BackgroundJob(10, (BluetoothGatt) target, completion);
            case 11:
                return new BackgroundJob(11, (NmeaLoggerViewModel) target, completion);
            case 12:
                return new BackgroundJob(12, (File) target, completion);
            case 13:
                return new BackgroundJob(13, (AddEditProjectViewModel) target, completion);
            case 14:
                return new BackgroundJob(14, (LocationUpdateTask) target, completion);
            case 15:
                return new BackgroundJob(15, (ProductLoadTask) target, completion);
            case 16:
                return new BackgroundJob(16, (RemoteOverlay) target, completion);
            case 17:
                return new BackgroundJob(17, (AbstractServiceProvider) target, completion);
            case 18:
                return new BackgroundJob(18, (MapDownloadViewModel) target, completion);
            case 19:
                return new BackgroundJob(19, (ValidatedStateFlow) target, completion);
            case 20:
                return new BackgroundJob(20, (MapSearchViewModel) target, completion);
            case 21:
                return new BackgroundJob(21, (DensityFormat) target, completion);
            case 22:
                return new BackgroundJob(22, (NtripConnectionViewModel) target, completion);
            default:
                // Every id other than 0 to 22 lands here and is rebuilt as 23, so any unknown id
                // runs the caster-connection body.
                return new BackgroundJob(23, (NtripClient) target, completion);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each branch creates a fresh instance and runs its body at once by calling invokeSuspend
        // with unit, so the instance that received invoke is never run itself.
        int id = classId;
        VoidValue unit = VoidValue.INSTANCE;
        switch (id) {
            case 0:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 8:
                {
                    // The first argument must be a Number. It is unboxed and reboxed as a Long
                    // only to be passed to create, which ignores it.
                    long longValue = ((Number) first).longValue();
                    Continuation completion = (Continuation) second;
                    ((BackgroundJob) create(Long.valueOf(longValue), completion)).invokeSuspend(unit);
                    return unit;
                }
            case 9:
                // Returns the body's result, the log ReportSummary, instead of unit.
                return ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
            case 10:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 11:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 12:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 13:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 14:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 15:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 16:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 17:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 18:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 19:
                {
                    ((BackgroundJob) create(first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 20:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 21:
                {
                    ((BackgroundJob) create((ValueCollector) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
            case 22:
                // Returns the Boolean from isLocalCaster instead of unit.
                return ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
            default:
                {
                    ((BackgroundJob) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Every checked or unchecked throwable from a body leaves through the catch at the
            // end, which rethrows it unchanged via sneakyThrow.
            int id = classId;
            VoidValue unitResult = null;
            switch (id) {
                case 0:
                    {
                        // Each body first calls throwOnFailure, so a failure passed as the resume
                        // value is thrown instead of running the body.
                        ResultKt.throwOnFailure(result);
                        ObservableState state = (ObservableState) receiver;
                        LocalValue localValue = BackgroundStates.localValue;
                        // Marks the receiver state as true; no other work is done.
                        state.setValue(Boolean.TRUE);
                        return VoidValue.INSTANCE;
                    }
                case 1:
                    {
                        StoreSelectionViewModel viewModel = (StoreSelectionViewModel) receiver;
                        FormStateHolder loadingState = viewModel.loadingState;
                        ResultKt.throwOnFailure(result);
                        // Fetches store updates and branches on the result type: success, error,
                        // or anything else.
                        ApiResult apiResult = StoreItemUtils.fetchStoreUpdates();
                        if (apiResult instanceof ApiSuccess) {
                            // Keeps only the fetched items found on the device. This full list
                            // becomes the loading state's success value, and a narrower list is
                            // built below.
                            ArrayList items = StoreItemUtils.getItemsOnDevice((List) ((ApiSuccess) apiResult).value);
                            loadingState.setSuccess(items);
                            ValueFlow storeItems = viewModel.storeItems;
                            ArrayList selected = new ArrayList<>();
                            for (Object item : items) {
                                if (StoreItemChecks.hasPremiumLabel((StoreDataItem) item)) {
                                    selected.add(item);
                                }
                            }
                            // Only items that carry the premium label reach storeItems. With 5
                            // items on the device of which 2 are premium, loadingState holds 5 and
                            // storeItems holds 2.
                            storeItems.updateState(null, selected);
                        } else {
                            // A result that is neither success nor error is reported through
                            // ErrorReporter, and the body returns null instead of unit.
                            if (!(apiResult instanceof ApiError)) {
                                ErrorReporter.report();
                                return null;
                            }
                            // Passes the API error to the loading state so observers see the
                            // failure instead of a list.
                            FormStateHolder.dispatch(loadingState, ((ApiError) apiResult).error);
                        }
                        return VoidValue.INSTANCE;
                    }
                case 2:
                    {
                        ResultKt.throwOnFailure(result);
                        ActivityLauncher launcher = (ActivityLauncher) receiver;
                        // Collects the value string of each import format entry into an array of
                        // accepted types for the file chooser; the list is presized from the entry
                        // count, with 10 used when no size is known.
                        EnumEntriesList entries = ImportFormat.ENTRIES;
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        EntriesIterator iterator = new EntriesIterator(entries, 2);
                        while (iterator.hasNext()) {
                            list.add(((ImportFormat) iterator.next()).value);
                        }
                        String[] values = (String[]) list.toArray(new String[0]);
                        // Opens the file picker with these values and the "SK_IMPORT" key; the
                        // result is delivered to whatever the launcher was registered with.
                        launcher.launch(new SelectFilesParams(null, values, "SK_IMPORT", null, 17));
                        return VoidValue.INSTANCE;
                    }
                case 3:
                    {
                        ToastDuration duration = ToastDuration.SHORT;
                        ResultKt.throwOnFailure(result);
                        String message;
                        ToastPresenter presenter;
                        // Marks the path taken when readLoop throws an Exception. A break to this
                        // label skips the normal-return cleanup and runs the identical cleanup
                        // after the labelled block.
                        readFailed: {
                            try {
                                try {
                                    ((ConnectedThread) receiver).readLoop();
                                } catch (Exception e) {
                                    // Logs the read failure only when the device category's
                                    // minimum priority allows messages at level 6 or lower;
                                    // Logger.logger falls back to the default logger when unset.
                                    LogCategory category = LogCategories.device;
                                    if (category.minPriority.value <= 6) {
                                        ILogger current = Logger.logger;
                                        (current == null ? LoggerDefault.INSTANCE : current)
                                                .logError(Logger.buildTag(category, null), "readData()", e);
                                    }
                                    // A read Exception is absorbed here: cleanup runs and the body
                                    // returns unit instead of rethrowing.
                                    break readFailed;
                                }
                            } catch (Throwable e) {
                                // Reached only for throwables that are not Exceptions, such as
                                // Errors. Cleanup still runs before the throwable is rethrown, so
                                // the thread is closed on every exit path.
                                try {
                                    ((ConnectedThread) receiver).close();
                                } catch (Exception ignored) {}
                                // A loss is announced only when no stop was requested, so a
                                // deliberate disconnect closes the thread without a warning toast
                                // or an onConnectionLost call.
                                if (!((ConnectedThread) receiver).stopRequested) {
                                    String lostMessage = ResourceStrings.getString(R.string.device_connection_was_lost);
                                    ToastPresenter lostToast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                                    lostToast.text = lostMessage;
                                    lostToast.show(0L);
                                    ((BluetoothConnection) ((ConnectedThread) receiver).owner).onConnectionLost();
                                }
                                // Rethrows the original throwable after cleanup; the outer handler
                                // passes it on unchanged.
                                throw e;
                            }
                            // Normal return from readLoop also means the link has ended, so the
                            // same close and loss handling runs as in the failure paths.
                            try {
                                ((ConnectedThread) receiver).close();
                            } catch (Exception ignored) {}
                            if (!((ConnectedThread) receiver).stopRequested) {
                                message = ResourceStrings.getString(R.string.device_connection_was_lost);
                                presenter = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                                presenter.text = message;
                                presenter.show(0L);
                                ((BluetoothConnection) ((ConnectedThread) receiver).owner).onConnectionLost();
                            }
                            return VoidValue.INSTANCE;
                        }
                        // Cleanup for the Exception path entered through the break; it matches the
                        // other two paths.
                        try {
                            ((ConnectedThread) receiver).close();
                        } catch (Exception ignored) {}
                        if (!((ConnectedThread) receiver).stopRequested) {
                            message = ResourceStrings.getString(R.string.device_connection_was_lost);
                            presenter = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                            presenter.text = message;
                            presenter.show(0L);
                            ((BluetoothConnection) ((ConnectedThread) receiver).owner).onConnectionLost();
                        }
                        return VoidValue.INSTANCE;
                    }
                case 4:
                    {
                        ResultKt.throwOnFailure(result);
                        // Reads the current GATT handle once. The same local is used for
                        // disconnect and close, and the field is cleared afterwards.
                        BluetoothGatt gatt = ((BleActionHandler) receiver).getGatt();
                        BleActionHandler handler;
                        closeFailed: {
                            try {
                                try {
                                    // Disconnects before closing; each call is skipped when there
                                    // is no handle, so calling this on an already closed handler
                                    // only clears the fields.
                                    if (gatt != null) {
                                        gatt.disconnect();
                                    }
                                    if (gatt != null) {
                                        gatt.close();
                                    }
                                } catch (Exception e) {
                                    LogCategory category = LogCategories.device;
                                    if (category.minPriority.value <= 6) {
                                        ILogger current = Logger.logger;
                                        (current == null ? LoggerDefault.INSTANCE : current)
                                                .logError(Logger.buildTag(category, null), "closePrivate(), gatt close failed", e);
                                    }
                                    // A failure in disconnect or close is logged and absorbed, and
                                    // the fields are still cleared below.
                                    break closeFailed;
                                }
                            } catch (Throwable e) {
                                // For non-Exception throwables the handle and command queue are
                                // cleared before rethrowing, so no exit path leaves a stale GATT
                                // handle behind.
                                BleActionHandler failedHandler = (BleActionHandler) receiver;
                                failedHandler.setGatt(null);
                                failedHandler.commandQueue = null;
                                throw e;
                            }
                            // Normal path: clears the handle and the queue so later commands
                            // cannot use the closed connection.
                            handler = (BleActionHandler) receiver;
                            handler.setGatt(null);
                            handler.commandQueue = null;
                            return VoidValue.INSTANCE;
                        }
                        handler = (BleActionHandler) receiver;
                        handler.setGatt(null);
                        handler.commandQueue = null;
                        return VoidValue.INSTANCE;
                    }
                case 5:
                    {
                        ToastDuration duration = ToastDuration.SHORT;
                        ILogger defaultLogger = LoggerDefault.INSTANCE;
                        VoidValue unit = VoidValue.INSTANCE;
                        ResultKt.throwOnFailure(result);
                        ExportManager manager;
                        try {
                            // keeps the checked exception catchable
                            if (false) {
                                throw (StorageException) null;
                            }
                            // ExportManager is built from the chosen destination. If construction
                            // fails, the export stops here and the reason is sent to the exporter
                            // state.
                            manager = new ExportManager((FileEntry) ((ExportViewModel2) receiver).destination.getValue());
                        } catch (StorageException e) {
                            // A storage that is not ready becomes the exception's own result info,
                            // so the user sees that specific reason.
                            LogCategory category = LogCategory.GENERAL;
                            if (category.minPriority.value <= 6) {
                                ILogger current = Logger.logger;
                                (current != null ? current : defaultLogger)
                                        .logError(Logger.buildTag(category, null), "export(), storage not ready", e);
                            }
                            FormStateHolder.dispatch(((ExportViewModel2) receiver).exporter, e.toResult());
                            return unit;
                        } catch (Exception e) {
                            // Any other setup failure is reported as a generic result info with
                            // code 0 and empty title and message.
                            LogCategory category = LogCategory.GENERAL;
                            if (category.minPriority.value <= 6) {
                                ILogger current = Logger.logger;
                                (current != null ? current : defaultLogger)
                                        .logError(Logger.buildTag(category, null), "export(), failed to initialize ExportHelper", e);
                            }
                            FormStateHolder exporter = ((ExportViewModel2) receiver).exporter;
                            ResultInfo failureInfo = new ResultInfo(0, com.dradenia.android.library.logger.Logger.callerTag());
                            failureInfo.title = "";
                            failureInfo.message = "";
                            failureInfo.throwable = null;
                            FormStateHolder.dispatch(exporter, failureInfo);
                            return unit;
                        }
                        // Wraps the destination id for path and write checks.
                        LocusFile locusFile = new LocusFile(((FileEntry) ((ExportViewModel2) receiver).destination.getValue()).id);
                        // Only destinations whose storageId is 0 get the directory creation and
                        // write check; other storages go straight to the export.
                        if (((FileEntry) ((ExportViewModel2) receiver).destination.getValue()).storageId == 0) {
                            String path = locusFile.getPath();
                            if (path != null) {
                                // Creates missing parent directories. The mkdirs result is ignored
                                // because canWrite below decides whether to continue.
                                new File(path).mkdirs();
                            }
                            if (!locusFile.canWrite()) {
                                Object[] args = new Object[1];
                                ExportViewModel2 viewModel = (ExportViewModel2) receiver;
                                FormStateHolder exporter = viewModel.exporter;
                                args[0] = ((FileEntry) viewModel.destination.getValue()).getAbsolutePath();
                                // The message shows the destination's absolute path, and the
                                // problem is dispatched with result code 20021; the export does
                                // not run.
                                String problem = ResourceStrings.getString(R.string.problem_with_dir_read_only, args);
                                ResultInfo problemInfo = new ResultInfo(20021, com.dradenia.android.library.logger.Logger.callerTag());
                                problemInfo.title = "";
                                problemInfo.message = problem;
                                problemInfo.throwable = null;
                                FormStateHolder.dispatch(exporter, problemInfo);
                                return unit;
                            }
                        }
                        // Forwards export progress to the view model while the format's export
                        // action runs.
                        ExportProgressListener listener = new ExportProgressListener((ExportViewModel2) receiver);
                        PrefLong exportSetting = ExportPrefs.exportSetting;
                        Project activeProject = ProjectsManager.getInstance().getActiveProject();
                        ExportViewModel2 viewModel = (ExportViewModel2) receiver;
                        // Swaps projects when the format needs one and the active project is not
                        // the one being exported. Example: active 5, requested 7 closes 5, opens
                        // 7, exports, closes 7 and reopens 5; with active 7 no swap happens.
                        if (viewModel.format.needsProject && (activeProject == null || activeProject.projectId != viewModel.projectId)) {
                            if (activeProject != null) {
                                // The previously active project is closed before the export
                                // project is opened, so only one of them is open during the
                                // export.
                                activeProject.close(true);
                            }
                            Project exportProject = viewModel.project;
                            com.dradenia.android.library.logger.Logger.logInfo("open(), project: " + exportProject.getName());
                            boolean opened;
                            try {
                                // An exception from open counts as a failed open, so the alert
                                // toast path below handles both cases.
                                opened = exportProject.open();
                            } catch (Exception e) {
                                com.dradenia.android.library.logger.Logger.logError(e, "open()");
                                opened = false;
                            }
                            // A failed open shows an alert toast and closes the project without
                            // saving; the export action below still runs.
                            if (!opened) {
                                String message = ResourceStrings.getString(R.string.project_X_cannot_be_opened, exportProject.getName());
                                ToastPresenter presenter = new ToastPresenter(NotificationLevel.ALERT, duration, null);
                                presenter.text = message;
                                presenter.show(0L);
                                exportProject.close(false);
                            }
                        }
                        SixArgFunction exportAction = viewModel.format.exportAction;
                        long projectId = viewModel.project.projectId;
                        Long projectKey = new Long(projectId);
                        // Runs the format's six-argument export action with the project id, the
                        // selected item ids, the manager's target, the export target, the options
                        // and the progress listener, and gets back a ResultInfo.
                        ResultInfo exportResult = (ResultInfo) exportAction.apply(projectKey, viewModel.itemIds, manager.target,
                                viewModel.exportTarget.flow.getValue(), viewModel.exportOptions.getValue(), listener);
                        // Same condition as before the export, checked against the unchanged
                        // activeProject, so restoring happens only when a swap happened.
                        if (viewModel.format.needsProject && (activeProject == null || activeProject.projectId != viewModel.projectId)) {
                            // Closes the export project first; the previously active project, if
                            // there was one, is then reopened so the user returns to it.
                            viewModel.project.close(true);
                            if (activeProject != null) {
                                com.dradenia.android.library.logger.Logger.logInfo("open(), project: " + activeProject.getName());
                                boolean opened;
                                try {
                                    opened = activeProject.open();
                                } catch (Exception e) {
                                    com.dradenia.android.library.logger.Logger.logError(e, "open()");
                                    opened = false;
                                }
                                if (!opened) {
                                    String message = ResourceStrings.getString(R.string.project_X_cannot_be_opened, activeProject.getName());
                                    ToastPresenter presenter = new ToastPresenter(NotificationLevel.ALERT, duration, null);
                                    presenter.text = message;
                                    presenter.show(0L);
                                    activeProject.close(false);
                                }
                            }
                        }
                        // Three outcomes: failure goes to the exporter state, sharing hands the
                        // manager over as success, and otherwise the written files are listed.
                        boolean success = exportResult.isSuccess();
                        if (!success) {
                            FormStateHolder.dispatch(viewModel.exporter, exportResult);
                        } else if (viewModel.share) {
                            // For sharing, the manager itself is the success value so observers
                            // can reach the exported target.
                            viewModel.exporter.setSuccess(manager);
                        } else {
                            viewModel.listExportFiles(manager, false);
                        }
                        return unit;
                    }
                case 6:
                    {
                        // Triggers one screen update on the receiver.
                        ResultKt.throwOnFailure(result);
                        ((ScreenUpdater) receiver).update();
                        return VoidValue.INSTANCE;
                    }
                case 7:
                    {
                        ResultKt.throwOnFailure(result);
                        RemoteConfigHolder config = (RemoteConfigHolder) receiver;
                        FetchHandler fetchHandler = config.fetchHandler;
                        // Minimum fetch interval from stored metadata, defaulting to 43200
                        // seconds, which is 12 hours, when none is stored.
                        long minimumInterval = fetchHandler.metadata.preferences.getLong("minimum_fetch_interval_in_seconds", 43200L);
                        // Copies the custom headers so adding the fetch-type header does not
                        // change the shared map kept by the fetch handler.
                        HashMap headers = new HashMap<>(fetchHandler.customHeaders);
                        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
                        // Chains the stored config read, the fetch, a continuation on the
                        // immediate executor and activation on the config executor, then adds a
                        // completion listener. The chain runs asynchronously and this body returns
                        // before it finishes.
                        fetchHandler.configStorage.get().continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, minimumInterval, headers))
                                .onSuccessTask(ImmediateExecutor.INSTANCE, new SwitchingContinuation(26)).onSuccessTask(config.executor, new ActivateTask(config))
                                .addOnCompleteListener(new AuthTaskListener2(config, 4));
                        return VoidValue.INSTANCE;
                    }
                case 8:
                    {
                        ResultKt.throwOnFailure(result);
                        // Resets the panel's tilt status to UNKNOWN; the Long passed in through
                        // invoke is not used.
                        ObservableState tiltState = ((VeldaTixPanel) receiver).tiltState;
                        TiltStatus status = TiltStatus.UNKNOWN;
                        ((MutableState) tiltState).setValue(status);
                        return VoidValue.INSTANCE;
                    }
                case 9:
                    {
                        ResultKt.throwOnFailure(result);
                        // Lists the files in the logs folder under the root path that the filter
                        // accepts.
                        File[] files = new File(RootDirectoryManager.rootPath, "logs/").listFiles(new MapFileFilter(3));
                        // listFiles gives null when the folder is missing or cannot be read; an
                        // empty array then yields count 0, size 0 and no dump.
                        if (files == null) {
                            files = new File[0];
                        }
                        int count = files.length;
                        int sizeCount = files.length;
                        long totalSize = 0L;
                        // Adds up file sizes, for example 1000, 2000 and 500 bytes give a total of
                        // 3500.
                        for (int i = 0; i < sizeCount; i++) {
                            totalSize += files[i].length();
                        }
                        int dumpCount = files.length;
                        int index = 0;
                        boolean hasDump;
                        // Linear search that stops at the first out-of-memory dump file, so
                        // hasDump is true if at least one is present.
                        while (true) {
                            if (index >= dumpCount) {
                                hasDump = false;
                                break;
                            }
                            File file = files[index];
                            SynchronizedLazy matcher = DumpFiles.matcher;
                            if (AppHelpers.isOomDumpFile(file)) {
                                hasDump = true;
                                break;
                            }
                            index++;
                        }
                        NetworkRequirement requirement = SyncViewModel.getConnectionState();
                        // Bundles file count, total bytes, dump presence and the current
                        // connection state into the value returned to the caller.
                        return new ReportSummary(count, totalSize, hasDump, requirement);
                    }
                case 10:
                    {
                        // Starts GATT service discovery; results arrive through the platform's
                        // GATT callback.
                        ResultKt.throwOnFailure(result);
                        ((BluetoothGatt) receiver).discoverServices();
                        return VoidValue.INSTANCE;
                    }
                case 11:
                    ResultKt.throwOnFailure(result);
                    // Deletes every log file listed in the flow's current value; the delete
                    // results are ignored, so a file that cannot be deleted is skipped silently.
                    for (File file : (Iterable<File>) ((NmeaLoggerViewModel) receiver).logFiles.flow.getValue()) {
                        file.delete();
                    }
                    return VoidValue.INSTANCE;
                case 12:
                    {
                        // Deletes the receiver file and ignores the result.
                        ResultKt.throwOnFailure(result);
                        ((File) receiver).delete();
                        return VoidValue.INSTANCE;
                    }
                case 13:
                    {
                        AddEditProjectViewModel viewModel = (AddEditProjectViewModel) receiver;
                        ResultKt.throwOnFailure(result);
                        FileUtils fileUtils = FileUtils.INSTANCE;
                        // Lists the filtered files in the templates folder under the app data
                        // directory and sorts them with the template comparator before parsing.
                        Iterable templateFiles = CollectionsKt.sortedWith(ArraysKt.toList(FileUtils.listFilesFiltered(new File(((LocusWorkerBase) AppContext.getApp()).getDataDirectory(),
                                "templates/"), new ActionHandler(23))), new TemplateOrder(7));
                        // One pair per template file, holding the file and its usable layers, or
                        // null when there are none.
                        ArrayList templates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(templateFiles, 10));
                        for (File file : (Iterable<File>) templateFiles) {
                            // Parses the layer template. Null here, null layers or an empty layer
                            // list all give a null second value in the pair.
                            LayerXmlTemplate template = AppHelper.getLayerTemplateFromFile(file);
                            ArrayList<AProjectLayer> pendingLayers;
                            if (template != null) {
                                List<AProjectLayer> layers = template.getLayers();
                                if (layers != null) {
                                    // Empty layer lists are turned into null so they take the same
                                    // path as a template without layers.
                                    if (layers.isEmpty()) {
                                        layers = null;
                                    }
                                    if (layers != null) {
                                        pendingLayers = new ArrayList<>();
                                        Iterator<AProjectLayer> iterator = layers.iterator();
                                        while (iterator.hasNext()) {
                                            // LayerDb layers are kept as they are. Map layers are
                                            // kept only with a map id containing "|", and every
                                            // other layer type is dropped.
                                            AProjectLayer layer = iterator.next();
                                            // keeps database layers and map layers with a composed map id
                                            if (!(layer instanceof LayerDb)) {
                                                LayerMap map;
                                                if (layer instanceof LayerMap) {
                                                    map = (LayerMap) layer;
                                                } else {
                                                    map = null;
                                                }
                                                if (map == null) {
                                                    continue;
                                                }
                                                String mapId = map.getMapId();
                                                // A map layer with no map id, or an id without "|",
                                                // is skipped. A template whose layers are all
                                                // skipped ends up with an empty list, not null.
                                                if (mapId == null || !StringsKt.contains(mapId, "|", false)) {
                                                    continue;
                                                }
                                            }
                                            pendingLayers.add(layer);
                                        }
                                    } else {
                                        pendingLayers = null;
                                    }
                                } else {
                                    pendingLayers = null;
                                }
                            } else {
                                pendingLayers = null;
                            }
                            // The file is paired even when its layers are null, so every listed
                            // file appears in templates.
                            templates.add(new Pair(file, pendingLayers));
                        }
                        List pending = EmptyList.INSTANCE;
                        // Keeps all parsed pairs on the view model so the user can pick a template
                        // later.
                        viewModel.templates = templates;
                        ValueFlow pendingLayersState = viewModel.pendingLayersState;
                        // Preselects layers only when exactly one template exists. With zero or
                        // several templates, or one without usable layers, the pending layers
                        // become the empty list.
                        if (templates.size() == 1) {
                            List firstLayers = (List) ((Pair) CollectionsKt.first(templates)).getSecond();
                            if (firstLayers != null) {
                                pending = firstLayers;
                            }
                        }
                        pendingLayersState.updateState(null, pending);
                        // Tells observers of the view model's messages that the templates and
                        // pending layers changed.
                        viewModel.messages.notifyChanged();
                        return VoidValue.INSTANCE;
                    }
                case 14:
                    {
                        ResultKt.throwOnFailure(result);
                        LocationUpdateTask task = (LocationUpdateTask) receiver;
                        LocationTracker tracker = task.tracker;
                        // Stops the tracker only if one is running; clearing the field afterwards
                        // makes a second run of this body a no-op.
                        if (tracker != null) {
                            tracker.stop();
                        }
                        task.tracker = null;
                        return VoidValue.INSTANCE;
                    }
                case 15:
                    {
                        ResultKt.throwOnFailure(result);
                        // The task data must be a ResultInfo; it is shown to the user as a problem
                        // message.
                        ResultInfo problem = (ResultInfo) ((ProductLoadTask) receiver).data;
                        ToastUtils.showProblem(problem);
                        return VoidValue.INSTANCE;
                    }
                case 16:
                    {
                        VoidValue unit = VoidValue.INSTANCE;
                        ResultKt.throwOnFailure(result);
                        // Refreshes the overlay from its network link: download, guess the format,
                        // save to a temp file and import it.
                        try {
                            RemoteLink link = ((RemoteOverlay) receiver).source.link;
                            if (link != null) {
                                // No link, no URL or no downloaded data ends the body without an
                                // import and without an error.
                                String url = link.buildUrl();
                                if (url != null) {
                                    byte[] data = RemoteOverlay.loadBytes((RemoteOverlay) receiver, url);
                                    // Data of 100 bytes or less is ignored, because the format
                                    // check below reads exactly the first 100 bytes.
                                    if (data != null && data.length > 100) {
                                        // Decodes the first 100 bytes as UTF-8, trims them and
                                        // lowercases them using the root locale, so the prefix
                                        // test does not depend on the device language.
                                        String header = StringsKt.trim(new String(data, 0, 100, Charsets.UTF_8)).toString()
                                                .toLowerCase(Locale.ROOT);
                                        // Text starting with "<?xml" or "<kml " is saved as .kml,
                                        // and anything else as .kmz. For example, leading spaces
                                        // followed by "<?XML" become "<?xml" and produce .kml.
                                        String extension = !StringsKt.startsWith(header, "<?xml", false) && !StringsKt.startsWith(header, "<kml ", false) ? ".kmz"
                                                : ".kml";
                                        File tempDir = CacheFileHelper.getDirectory(DirType.TEMP);
                                        String linkUrl = link.url;
                                        // The file name is built from the link URL plus the chosen
                                        // extension, inside the temp directory, so each link maps
                                        // to its own file name.
                                        String absolutePath = new File(tempDir, ToolHelpers.toFileName(linkUrl).concat(extension)).getAbsolutePath();
                                        FileUtils.INSTANCE.saveBytes(data, new File(absolutePath), false);
                                        FileImporter importer = FileImporter.INSTANCE;
                                        // Imports the saved file without icons, only moving the
                                        // map view, and without further user prompts.
                                        importer.importPath(absolutePath, IconMode.NO, true, ViewCenterMode.ONLY_VIEW);
                                    }
                                }
                            }
                        } catch (CancellationException e) {
                            // Cancellation is rethrown so coroutine cancellation still stops the
                            // job instead of being logged as a refresh failure.
                            throw e;
                        } catch (Exception e) {
                            // Any other failure is only logged; the overlay keeps its previous
                            // data and the body returns unit.
                            LogCategory category = LogCategory.GENERAL;
                            if (category.minPriority.value <= 6) {
                                ILogger logger = Logger.logger;
                                if (logger == null) {
                                    logger = LoggerDefault.INSTANCE;
                                }
                                logger.logError(Logger.buildTag(category, null), "refreshData(), failed to refresh network link", e);
                            }
                        }
                        return unit;
                    }
                case 17:
                    {
                        ResultKt.throwOnFailure(result);
                        FileUtils fileUtils = FileUtils.INSTANCE;
                        AbstractServiceProvider provider = (AbstractServiceProvider) receiver;
                        // Deletes the tile cache folder for the provider's type and service id
                        // before the type's manager is chosen.
                        FileUtils.deleteDirectory(MapCacheFiles.getMapTileCacheFile(provider.getType(), provider.serviceId), false);
                        Type type = provider.getType();
                        ProviderManager manager;
                        // Only WMS, WMTS and WFS have managers. Any other type is reported, and
                        // the body returns null after the cache has already been deleted.
                        switch (type) {
                            case WMS:
                                {
                                    SynchronizedLazy services = WmsServices.provider;
                                    manager = AppHelpers.getFeatureFlags();
                                    break;
                                }
                            case WMTS:
                                {
                                    SynchronizedLazy services = WmtsServices.provider;
                                    manager = ProviderAccess.getWmtsManager();
                                    break;
                                }
                            case WFS:
                                {
                                    SynchronizedLazy services = WfsServices.provider;
                                    manager = ToolHelpers.getWfsManager();
                                    break;
                                }
                            default:
                                ErrorReporter.report();
                                return unitResult;
                        }
                        // The main task queue is reloaded only when the cleared provider is the
                        // active one; otherwise only the success toast follows.
                        if (manager.isActiveProvider(provider.serviceId)) {
                            ServiceHelpers.getMainTaskQueue().reload();
                        }
                        // Confirms success with a short toast for every supported type.
                        ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.process_successful);
                        unitResult = VoidValue.INSTANCE;
                        return unitResult;
                    }
                case 18:
                    ResultKt.throwOnFailure(result);
                    ((MapDownloadViewModel) receiver).incrementCounter();
                    return VoidValue.INSTANCE;
                case 19:
                    ResultKt.throwOnFailure(result);
                    ((ValidatedStateFlow) receiver).pendingState.setValue(null);
                    return VoidValue.INSTANCE;
                case 20:
                    {
                        ResultKt.throwOnFailure(result);
                        // Requests store suggestions limited to 10 entries.
                        StoreMenuRequest request = new StoreMenuRequest(StoreScope.SUGGESTIONS);
                        request.limit = 10;
                        String baseUrl = StoreServerUtils.baseUrl;
                        // The handler passes the server response to the search view model; this
                        // body returns before the response arrives.
                        StoreServerUtils.requestData(request, new MultiTypeHandler((MapSearchViewModel) receiver, 8));
                        return VoidValue.INSTANCE;
                    }
                case 21:
                    {
                        // This body only checks the resume value for a failure and does nothing
                        // else.
                        ResultKt.throwOnFailure(result);
                        return VoidValue.INSTANCE;
                    }
                case 22:
                    // Returns the Boolean from isLocalCaster as the result of this branch.
                    return isLocalCaster(result);
                default:
                    {
                        ResultKt.throwOnFailure(result);
                        // Connects to the NTRIP caster: open a socket, send the request, read
                        // until the stream ends, then stop the client. Any Exception goes to
                        // handleProblem.
                        NtripClient client = (NtripClient) receiver;
                        ILogger defaultLogger = LoggerDefault.INSTANCE;
                        try {
                            LogCategory category = NtripLog.CATEGORY;
                            // Debug messages are built only when the category's minimum priority
                            // allows level 3, so the string concatenation is skipped otherwise.
                            if (category.minPriority.value <= 3) {
                                ILogger current = Logger.logger;
                                ILogger logger = current == null ? defaultLogger : current;
                                String tag = Logger.buildTag(category, null);
                                ServiceMode mode = client.mode;
                                NtripCasterParams params = client.params;
                                logger.logDebug(tag, "connectToCaster(), mode: " + mode + ", connecting to: " + params);
                            }
                            // The state becomes CONNECTING before the blocking connect, so
                            // observers see progress during the timeout.
                            client.setState(NtripState.CONNECTING);
                            String host;
                            // Uses the URI's host when the stored host name is a full URI, and the
                            // raw name otherwise; an unparsable name throws, which leads to
                            // handleProblem below.
                            InetSocketAddress address = new InetSocketAddress((host = new URI(client.params.getHostName())
                                    .getHost()) == null ? client.params.getHostName() : host, client.params.getPort());
                            Socket socket = new Socket();
                            // Blocks up to 10 seconds; a timeout or refusal throws and is handled
                            // in the catch below.
                            socket.connect(address, 10000);
                            // The socket is stored on the client before the connected check, so
                            // the client keeps the reference even if the check fails.
                            client.socket = socket;
                            // Only the local reference is cleared when not connected, so the
                            // stream setup below is skipped.
                            if (!socket.isConnected()) {
                                socket = null;
                            }
                            if (socket != null) {
                                // Each read waits at most 30 seconds before timing out, so a
                                // silent caster does not block reading forever.
                                socket.setSoTimeout(30000);
                                client.inputStream = socket.getInputStream();
                                client.outputStream = socket.getOutputStream();
                                if (category.minPriority.value <= 3) {
                                    ILogger current = Logger.logger;
                                    ILogger logger = current == null ? defaultLogger : current;
                                    String tag = Logger.buildTag(category, null);
                                    InputStream input = client.inputStream;
                                    OutputStream output = client.outputStream;
                                    logger.logDebug(tag, "connectToCaster(), connected, is: " + input + ", os: " + output);
                                }
                            }
                            OutputStream output;
                            // Both streams must be set; otherwise the client stops with a problem
                            // result instead of sending a request.
                            if (client.inputStream != null && (output = client.outputStream) != null) {
                                String request = client.buildRequest();
                                if (category.minPriority.value <= 3) {
                                    ILogger current = Logger.logger;
                                    (current == null ? defaultLogger : current)
                                            .logDebug(Logger.buildTag(category, null), "connectToCaster(), initial request: \n".concat(request));
                                }
                                // The request is sent as UTF-8 bytes and flushed at once, before
                                // the state changes to CONNECTED.
                                byte[] bytes = request.getBytes(Charsets.UTF_8);
                                output.write(bytes);
                                output.flush();
                                client.setState(NtripState.CONNECTED);
                                // readData returns when nothing more can be read; the client is
                                // then stopped with a success result.
                                client.readData();
                                if (category.minPriority.value <= 3) {
                                    ILogger current = Logger.logger;
                                    (current == null ? defaultLogger : current)
                                            .logDebug(Logger.buildTag(category, null), "connectToCaster(), nothing more to read. closing");
                                }
                                NtripClient.stopWith(client, ResultInfo.success(), 3);
                            } else {
                                // The warning is logged only when the category allows level 5, but
                                // the client is stopped with a problem either way.
                                if (category.minPriority.value <= 5) {
                                    ILogger current = Logger.logger;
                                    (current == null ? defaultLogger : current)
                                            .logWarning(Logger.buildTag(category, null), "connectToCaster(), unable to connect, terminating",
                                            null);
                                }
                                // Problem info with code 32001 and empty texts is passed to
                                // stopWith, ending the connection attempt.
                                ResultInfo problem = new ResultInfo(32001, com.dradenia.android.library.logger.Logger.callerTag());
                                problem.title = "";
                                problem.message = "";
                                problem.throwable = null;
                                NtripClient.stopWith(client, problem, 3);
                            }
                        } catch (Exception e) {
                            LogCategory category = NtripLog.CATEGORY;
                            if (category.minPriority.value <= 6) {
                                ILogger current = Logger.logger;
                                (current != null ? current : defaultLogger).logError(Logger.buildTag(category, null), "connectToCaster()", e);
                            }
                            // Any Exception during connect, send or read is logged at error level
                            // and passed to the client, which decides how the failure is handled.
                            client.handleProblem(e);
                        }
                        return VoidValue.INSTANCE;
                    }
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged. Writing it as throw keeps the compiler from
            // requiring a return value after the call.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no checked exception has to be
        // declared; the cast has no runtime effect, and the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
