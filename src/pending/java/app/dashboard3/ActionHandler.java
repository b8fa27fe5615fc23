/*
 * Implements the one-argument Kotlin function type once for many unrelated callbacks. The
 * constructor fixes an integer kind and a captured target, and invoke switches on the kind, casts
 * the target and the argument to the types that branch expects, then runs that branch's work. The
 * branches build analytics bundles, grow map bounds, set up an HTTP client, check tolerance names,
 * import points from text lines, prune preference sets and more. Most return the VoidValue
 * singleton, while some return a Boolean, a String, an image, a runnable or null. A handler works
 * only if its kind and target were paired correctly when it was built.
 */
package app.dashboard3;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.tasks.ReferenceAdapter;

import app.listitem.ListItemParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.backup.ActionRunnable;

import app.gis.actions.ItemRowContent;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.getLocation.GetLocationValue;
import com.dradenia.locus.features.store.gui.StoreActivity;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;
import com.dradenia.locus.hardware.location.GisMetadata;

import app.reporting.LogMessageTask;
import app.reporting.ReportCore;

import app.text.MediaTypes;
import app.text.StringUtils;

import coil3.Image;

import app.ui.delegate.ViewUtils;
import app.ui.delegate.ComposeUiMeasure;
import app.ui.delegate.AndroidCanvas;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import app.layout2.PanelCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.state.StateValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal._UtilJvmKt;
import okhttp3.internal.cache.DiskLruCache;

import app.request.VoidValue;

import app.coordinate.Note;
import app.coordinate.ServiceHelpers;

import app.ui.actions.AgedCachePolicy;

import app.forms.FormSubmitCommand;

import app.map.layer.TrackItem;
import app.map.layer.PointLayer;
import app.map.layer.BitmapOverlay;
import app.map.layer.MapItem;

import app.dots.DotBase;

import app.getlocation.GetLocationFragment;
import app.getlocation.SourceOption;

import app.tolerance.AddEditToleranceViewModel;
import app.tolerance.ToleranceExceededFragment;
import app.tolerance.ToleranceStore;

import app.nodes.TreeNode;
import app.nodes.CsvSeparator;

import app.dialogs2.CloseDialogFragment;

import coil3.request.ImageRequest;
import app.dispatch11.Actions;
import app.dispatch11.MenuDataNode;
import app.initialize.InitializeDialogFragment;
import app.dialog.SidePanelActivity;
import app.common.ScreenMetrics;
import app.common.AppContext;
import app.network2.ConnectivityMonitor;
import app.messaging.MessageSender;
import app.http.HttpHelper;
import app.http.CacheControlInterceptor;
import app.image2.ImageDownloader;
import app.kml.KmlGroundOverlay;
import app.route.draw.RouteLayer;
import app.route.draw.CoordinateParser;
import app.geo4.PointHelper;
import app.geo5.GeoBoundsBuilder;
import app.parse.ValueParser;
import app.dialogs.ActionClickListener;
import app.dirs.RootDir;
import app.ui4.AnalyticsParams;
import app.lockscreen.StatusInfoPanel;
import app.dispatch.MultiTypeCallback;
import app.units.UnitFormatter;
import app.crashreport.ReportClient;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceStore;
import app.reflect2.MenuActionHandler;
import app.contextmenu.MenuScope;
import service.ForegroundService;
import app.keyvalue.KeyValueWriter;
import app.reporttasks.KeyValueTask;
import app.ui11.ElevationFile;
import app.content.ContentView;
import app.sensors4.SensorIndexCallback;
import app.list.ListScope;
import app.container.ContainerController;
import app.container.ContainerState;
import app.collections2.CollectionUtils;
import app.collections2.ListUtils;
import app.geo.StreamCloser;
import app.map.ResultCallback;
import app.results.ResultValue;
import app.threads.TaskContainer;
import app.threads.ThreadCheckTask;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.internal.Intrinsics;

/** Shared callback whose {@code kind} selects the action run on the captured {@code target}. */
public final class ActionHandler implements Function1 {

    /**
     * Selects the branch of invoke. Values 0 to 28 each have their own case, and every other value
     * falls to the default branch, which expects a ThreadCheckTask target.
     */
    public final int kind;

    /**
     * The object each branch casts to its own expected type; it is final, so a handler always acts
     * on the same target.
     */
    public final Object target;

    /**
     * Builds a kind-10 handler that forwards the data of menu data nodes to the given handler.
     */
    public ActionHandler(ActionHandler handler, ReferenceAdapter adapter) {
        this.kind = 10;
        this.target = handler;
    }

    /**
     * Every branch casts target and value without checking, so a wrong pairing throws
     * ClassCastException. The bare getClass calls on arguments are null checks that throw
     * NullPointerException before any work is done.
     */
    public final Object invoke(Object value) {
        int kindValue = this.kind;
        Object result = null;

        switch (kindValue) {
            case 0: {
                UnitFormatter formatter = (UnitFormatter) this.target;

                // Non-numeric input, including null, leaves result null and yields false without
                // calling the formatter.
                if (value instanceof Number) {
                    result = value;
                }

                return result != null ? formatter.isValidValue(((Number) value).doubleValue()) : false;
            }
            case 1: {
                PanelCallback callback = (PanelCallback) this.target;
                ReportClient response = (ReportClient) value;

                response.getClass();
                // The callback receives a sender wrapping the response first; the timeout log
                // entry is then handed to the shared worker pool rather than written on this
                // thread.
                callback.invoke(new MessageSender(response));

                ReportCore core = response.core;
                // Elapsed time since the core started travels with the log message. For example, a
                // start at 1,000 ms and a current time of 61,000 ms give 60,000 ms.
                long duration = System.currentTimeMillis() - core.startTime;

                core.workers.common.execute(new LogMessageTask(core, duration, "E/CustomService: Foreground service timed out"));
                return VoidValue.INSTANCE;
            }
            case 2: {
                StatusInfoPanel panel = (StatusInfoPanel) this.target;
                ListItemParams params = (ListItemParams) value;

                params.getClass();
                // The item id is narrowed to int for the panel mode, and the branch always reports
                // success with TRUE.
                panel.setMode((int) params.itemId, true);
                return Boolean.TRUE;
            }
            case 3: {
                Double parameter = (Double) this.target;
                ViewUtils utils = (ViewUtils) value;

                VoidValue unit = VoidValue.INSTANCE;
                utils.getClass();
                // The captured Double is narrowed to float before it reaches the view utilities.
                utils.update((float) parameter.doubleValue());
                return unit;
            }
            case 4: {
                Note note = (Note) this.target;
                Activity activity = (FragmentActivity) value;
                activity.getClass();

                long id = note.getUpdatedAt();
                Intent intent = new Intent(activity, StoreActivity.class);

                // A negative value from getUpdatedAt opens the store screen without the item_id
                // extra; zero or more is passed under that key.
                if (id >= 0L) {
                    intent.putExtra("item_id", id);
                }

                activity.startActivity(intent);
                return VoidValue.INSTANCE;
            }
            case 5: {
                Drawable drawable = (Drawable) this.target;
                DrawScope scope = (DrawScope) value;
                ComposeUiMeasure measure = scope.getContext().getMeasure();

                // the size is packed as two float bits: width in the high half, height in the low half
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (scope.getSize() >> 32)), (int) Float.intBitsToFloat((int) (scope.getSize() & 0xFFFFFFFFL)));
                // The bounds start at the origin and are truncated to whole pixels, so a 120.7 by
                // 48.2 scope gives 120 by 48. Drawing then goes to the native canvas behind the
                // Compose draw scope.
                drawable.draw(AndroidCanvas.toNativeCanvas(measure));
                return VoidValue.INSTANCE;
            }
            case 6: {
                AgedCachePolicy policy = (AgedCachePolicy) this.target;
                PreferenceStore cache = (PreferenceStore) value;

                // The count key lives outside the set entries, and it is rewritten after the loop
                // from the number of entries that survive.
                PreferenceKey key = AgedCachePolicy.countKey;
                long entryCount = 0L;

                Set entries = cache.asMap().entrySet();
                Map map = cache.values;

                // keep only set entries that still hold the current key, and count them
                for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (!(entry.getValue() instanceof Set)) continue;

                    PreferenceKey entryKey = (PreferenceKey) entry.getKey();
                    Set validTimestamps = (Set) entry.getValue();

                    // The date key is recomputed from the clock for each entry, and each set is
                    // tested against that current key.
                    String validTimestamp = policy.dateKey(System.currentTimeMillis());
                    if (!validTimestamps.contains(validTimestamp)) {
                        entryKey.getClass();
                        cache.checkMutable();
                        // An entry whose set lacks the current key is removed from the backing
                        // map, after checkMutable is called on the store.
                        map.remove(entryKey);
                    } else {
                        // A surviving entry is rewritten to an unmodifiable set holding only the
                        // current key, so any older keys it held are discarded; for example, {k1,
                        // k2, today} becomes {today}.
                        Object[] elements = new Object[]{validTimestamp};
                        HashSet set = new HashSet(1);

                        for (Object element : elements) {
                            Objects.requireNonNull(element);
                            if (!set.add(element)) {
                                MenuActionHandler.throwIllegalArgumentWithValue(element, "duplicate element: ");
                                return null;
                            }
                        }

                        cache.set(entryKey, Collections.unmodifiableSet(set));
                        ++entryCount;
                    }
                }

                // Three set entries of which two contain the current key leave two entries and
                // store 2 under the count key. If none survive, the count key is removed rather
                // than stored as zero.
                if (entryCount == 0L) {
                    key.getClass();
                    cache.checkMutable();
                    map.remove(key);
                } else {
                    cache.set(key, entryCount);
                }

                // This branch returns null rather than VoidValue.
                return null;
            }
            case 7: {
                Image image = (Image) this.target;
                ImageRequest request = (ImageRequest) value;
                // The request is not read; the same captured image is returned for any request.
                return image;
            }
            case 8: {
                Actions actions = (Actions) this.target;
                MenuScope item = (MenuScope) value;

                // The menu builder receives the scope together with the current value of the local
                // Android context composition local.
                actions.menuBuilder.invoke(item, CsvSeparator.currentValue(actions, AndroidCompositionLocals_androidKt.getLocalContext()));
                return VoidValue.INSTANCE;
            }
            case 9: {
                MenuScope item = (MenuScope) this.target;
                ((Function1) value).invoke(item);
                return VoidValue.INSTANCE;
            }
            case 10: {
                ActionHandler handler = (ActionHandler) this.target;
                TreeNode node = (TreeNode) value;

                // Only menu data nodes are accepted. Their data goes to the wrapped handler and
                // TRUE is returned, while any other node type throws IllegalStateException.
                if (node instanceof MenuDataNode) {
                    handler.invoke(((MenuDataNode) node).data);
                    result = Boolean.TRUE;
                } else {
                    Intrinsics.throwIllegalState("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                }

                return result;
            }
            case 11: {
                InitializeDialogFragment fragment = (InitializeDialogFragment) this.target;
                ((Integer) value).getClass();

                FragmentActivity host = fragment.requireActivity();
                host.getClass();

                // The hosting activity must be a SidePanelActivity, or the cast throws
                // ClassCastException.
                SidePanelActivity activity = (SidePanelActivity) host;

                // The app and its controller are only null-checked here; a null in either throws
                // NullPointerException before the dialog is finished.
                AppContext.getApp().getController().getClass();

                // Finish type 2 is applied to the side panel activity, and the branch always
                // reports TRUE.
                CloseDialogFragment.handleFinishType(2, activity);

                return Boolean.TRUE;
            }
            case 12: {
                ForegroundService service = (ForegroundService) this.target;
                KeyValueWriter writer = (KeyValueWriter) value;

                writer.getClass();

                int serviceId = service.getServiceId();
                // The writer must be a MessageSender, because both the id message and the owner's
                // core are reached through that type.
                MessageSender sender = (MessageSender) writer;

                sender.postIndexedMessage(serviceId, "serviceId");

                // Unboxing the foreground flow value throws NullPointerException if the flow holds
                // null.
                boolean visible = ((Boolean) AppContext.foregroundFlow.getValue()).booleanValue();
                ReportCore serviceImpl = sender.owner.core;
                String visibleStr = Boolean.toString(visible);

                // The visible flag is sent as the text true or false through a key-value task on
                // the shared worker pool, while the service id was posted through the sender
                // itself.
                serviceImpl.workers.common.submit(new KeyValueTask(serviceImpl, "visible", visibleStr, 2));

                return VoidValue.INSTANCE;
            }
            case 13: {
                ElevationFile file = (ElevationFile) this.target;
                KeyValueWriter writer = (KeyValueWriter) value;

                writer.getClass();

                // The absolute path is posted under the key file; the writer must be a
                // MessageSender or the cast fails.
                String path = file.file.getAbsolutePath();
                path.getClass();

                ((MessageSender) writer).postMessage("file", path);

                return VoidValue.INSTANCE;
            }
            case 14: {
                ActionClickListener listener = (ActionClickListener) this.target;
                ((FragmentActivity) value).getClass();

                // The activity argument is only null-checked, and the listener is clicked with a
                // null view.
                listener.onClick(null);

                return VoidValue.INSTANCE;
            }
            case 15: {
                Location location = (Location) this.target;
                GisMetadata metadata = (GisMetadata) value;

                metadata.getClass();

                // GPS time: weeks and seconds of week since 1980-01-06 (315964800000 ms after the Unix epoch)
                long time = location.D - 315964800000L;

                // Integer division by 604,800,000 ms, the length of one week, gives the week
                // number, and the remainder divided by 1,000 gives whole seconds into that week.
                // For example, 1,209,605,500 ms after that epoch gives week 2 and 5 seconds. A
                // time before the epoch gives negative values.
                metadata.startGpsTimeWeek = (int) (time / 604800000L);
                metadata.startGpsTimeSeconds = Integer.valueOf((int) (time % 604800000L / 1000L));

                // Start and stop are set to the same values, so the metadata describes a single
                // instant.
                metadata.stopGpsTimeWeek = metadata.startGpsTimeWeek;
                metadata.stopGpsTimeSeconds = metadata.startGpsTimeSeconds;

                return VoidValue.INSTANCE;
            }
            case 16: {
                ContentView view = (ContentView) this.target;
                StateValue state = (StateValue) value;
                // The state argument is not read; each call creates a new ActionRunnable for the
                // view with kind 15.
                return new ActionRunnable(view, 15);
            }
            case 17: {
                DotBase dot = (DotBase) this.target;
                int index = ((Integer) value).intValue();
                // Builds a label from the name table and the child at the same index; for example,
                // index 2 gives names[2], a colon and that child's name. An index past the names
                // array throws ArrayIndexOutOfBoundsException.
                return dot.names[index] + ": " + dot.getChild(index).getName();
            }
            case 18: {
                GetLocationFragment fragment = (GetLocationFragment) this.target;
                ListScope scope = (ListScope) value;

                scope.getClass();

                // All location sources are read, and those whose id is in the view model's
                // excluded ids are left out, keeping the original order.
                Iterable iterable = ServiceHelpers.getInstance().getLocationSources().getAll();

                ArrayList filtered = new ArrayList();
                for (Object element : iterable) {
                    SourceOption option = (SourceOption) element;

                    if (!fragment.createViewModel().state.excludedIds.contains(option.getId())) {
                        filtered.add(element);
                    }
                }

                int size = filtered.size();

                // The key callback and the row content both receive the filtered list, and the
                // item count is taken from that same list.
                SensorIndexCallback keyCallback = new SensorIndexCallback(4, filtered);
                ItemRowContent rowContent = new ItemRowContent(filtered, fragment, filtered, 8);

                ComposableLambda content = new ComposableLambdaImpl(2039820996, true, rowContent);

                // Registers one lazy item per kept source, with the key callback and the
                // composable row content built above.
                scope.items(size, null, keyCallback, content);

                return VoidValue.INSTANCE;
            }
            case 19: {
                ImageDownloader downloader = (ImageDownloader) this.target;
                OkHttpClient.Builder builder = (OkHttpClient.Builder) value;

                builder.getClass();

                List interceptors = builder.interceptors();
                int timeoutMs = downloader.timeoutMs;
                Cache cache = downloader.cache;

                // The downloader's cache is installed on the builder before any interceptors are
                // added.
                builder.cache(cache);
                boolean isEnabledIpv6Cellular = downloader.ipv6CellularEnabled;

                // The IPv6 cellular interceptor is added only when enabled, and ahead of the user
                // agent interceptor. OkHttp runs application interceptors in list order, so this
                // one sees each request first.
                if (isEnabledIpv6Cellular) {
                    interceptors.add((Interceptor) HttpHelper.lazyThird.getValue());
                }

                CacheControlInterceptor cacheControlInterceptor = HttpHelper.userAgentInterceptor;
                Interceptor userAgentInterceptor = (Interceptor) HttpHelper.lazySecond.getValue();

                interceptors.add(userAgentInterceptor);

                long timeout = timeoutMs;
                TimeUnit unit = TimeUnit.MILLISECONDS;

                unit.getClass();

                // The same millisecond timeout bounds both connecting and reading; other timeouts
                // keep the builder's values.
                builder.connectTimeout(timeout, unit);
                builder.readTimeout(timeout, unit);

                return VoidValue.INSTANCE;
            }
            case 20: {
                ContainerState containerState = (ContainerState) this.target;
                ContainerController controller = containerState.controller;

                // With no controller every value is accepted; otherwise the controller decides.
                if (controller != null) {
                    return controller.canAccept(value);
                }
                return true;
            }
            case 21: {
                DiskLruCache cache = (DiskLruCache) this.target;
                IOException exception = (IOException) value;

                MediaTypes types = DiskLruCache.P;
                exception.getClass();

                TimeZone zone = _UtilJvmKt.UTC;
                // Setting G is this branch's only effect, and the exception itself is only
                // null-checked.
                cache.G = true;

                return VoidValue.INSTANCE;
            }
            case 22: {
                PointLayer layer = (PointLayer) this.target;
                String inputString = (String) value;

                inputString.getClass();
                // Only the whole line is trimmed, so the comma-separated fields keep any spaces of
                // their own.
                inputString = StringsKt.trim(inputString).toString();

                // Lines starting with an asterisk are skipped, and lines with fewer than five
                // fields add nothing.
                if (!StringsKt.startsWith(inputString, "*", false)) {
                    List parts = StringsKt.split(inputString, new char[]{','}, false, 0);

                    if (parts.size() >= 5) {
                        Pattern pattern = CoordinateParser.pattern;

                        Object part1 = parts.get(1);
                        Object part2 = parts.get(2);

                        // Fields 1 and 2 are joined with a space and parsed as one coordinate
                        // pair; field 0 is not read.
                        Location loc = CoordinateParser.parse(part1 + " " + part2);

                        // A point is added to the layer only when parsing succeeds and the
                        // location passes the validity check.
                        if (loc != null && StreamCloser.isValid(loc)) {
                            Point point = new Point("", loc);
                            PointHelper.applyLocation(point, loc, true, true);

                            // Field 3 loses its last character before it is parsed, so 250M
                            // becomes 250; a field of one character or none is skipped.
                            if (((String) parts.get(3)).length() > 1) {
                                String substring = ((String) parts.get(3)).substring(0, ((String) parts.get(3)).length() - 1);
                                loc.l(ValueParser.parse(substring));
                            }

                            StringBuilder desc = new StringBuilder();

                            // With a sixth field, the point is named after it and the description
                            // starts with that name, then field 4. With exactly five fields the
                            // description stays empty and field 4 is not used.
                            if (parts.size() > 5) {
                                point.setName((String) parts.get(5));
                                desc.append((String) parts.get(5));
                                desc.append(", ");
                                desc.append((String) parts.get(4));
                            }

                            // Fields from index 6 on are appended after commas. For example,
                            // X,50.1,14.4,250M,note,Camp,wet gives the name Camp and the
                            // description Camp, note, wet.
                            int partIndex = 6;
                            for (int size = parts.size(); partIndex < size; partIndex++) {
                                desc.append(", ");
                                desc.append((String) parts.get(partIndex));
                            }

                            point.a(30, desc.toString());
                            layer.addPoint(point);
                        }
                    }
                }

                return VoidValue.INSTANCE;
            }
            case 23: {
                AddEditToleranceViewModel viewModel = (AddEditToleranceViewModel) this.target;
                String inputName = (String) value;

                inputName.getClass();

                // Checks the input against every stored tolerance name except the name of the
                // tolerance being edited.
                Iterable toleranceList = (Iterable) ToleranceStore.tolerancesState.flow.getValue();

                // Names are collected in store order; the list is presized to the collection size,
                // or to 10 when the size is unknown.
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(toleranceList, 10));
                for (Object element : toleranceList) {
                    Tolerance tolerance = (Tolerance) element;
                    names.add(tolerance.getName());
                }

                Tolerance currentTolerance = viewModel.tolerance;
                String currentName = currentTolerance != null ? currentTolerance.getName() : null;
                // minus removes only the first occurrence of the current name, so if two stored
                // tolerances share it, the input still matches. When creating a tolerance the
                // current name is null, and the list is kept whole unless some stored name is
                // null.
                List allNames = CollectionsKt.minus(names, currentName);

                // TRUE means the input clashes. With stored names A and B while editing A, input A
                // gives false and input B gives true.
                return Boolean.valueOf(allNames.contains(inputName));
            }
            case 24: {
                ToleranceExceededFragment fragment = (ToleranceExceededFragment) this.target;
                GetLocationValue locationValue = (GetLocationValue) value;

                // A null anywhere along the value, point and location chain leaves the name state
                // unchanged.
                if (locationValue != null) {
                    Point point = locationValue.getPoint();
                    if (point != null) {
                        Location location = point.H;
                        if (location != null) {
                            MutableStateFlow nameState = fragment.createViewModel().nameState;
                            nameState.getClass();
                            // The location held in H of the point becomes the new value of the
                            // view model's name state.
                            nameState.setValue(location);
                        }
                    }
                }

                return VoidValue.INSTANCE;
            }
            case 25: {
                GeoBoundsBuilder builder = (GeoBoundsBuilder) this.target;
                MapItem item = (MapItem) value;

                item.getClass();

                // prepare is called before any of the item's coordinates are read.
                item.prepare();

                if (item instanceof PointLayer) {
                    Point[] points = ((PointLayer) item).points;

                    for (Point pt : points) {
                        Location loc = pt.H;
                        // Each location contributes its F and E values to the bounds; map item
                        // types other than the four handled here add nothing.
                        builder.includePoint(loc.F, loc.E, true);
                    }
                } else if (item instanceof TrackItem) {
                    Location[] locations = ((TrackItem) item).track.getPoints().toArray(new Location[0]);

                    for (Location loc : locations) {
                        builder.includePoint(loc.F, loc.E, true);
                    }
                } else if (item instanceof BitmapOverlay) {
                    BitmapOverlay overlay = (BitmapOverlay) item;
                    KmlGroundOverlay bitmapOverlayData = overlay.overlayData;

                    // An overlay adds its north-west and south-east corners only when it has
                    // corners.
                    if (bitmapOverlayData.hasCorners()) {
                        Location northWest = bitmapOverlayData.getNorthWest();
                        northWest.getClass();
                        builder.includePoint(northWest.F, northWest.E, true);

                        Location southEast = bitmapOverlayData.getSouthEast();
                        southEast.getClass();
                        builder.includePoint(southEast.F, southEast.E, true);
                    }
                } else if (item instanceof RouteLayer) {
                    RouteLayer layer = (RouteLayer) item;

                    for (Object e : layer.locations) {
                        Location loc = (Location) e;
                        builder.includePoint(loc.F, loc.E, true);
                    }
                }

                return VoidValue.INSTANCE;
            }
            case 26: {
                AnalyticsParams params = (AnalyticsParams) this.target;
                Bundle bundle = (Bundle) value;

                bundle.getClass();
                // Screen name and class are always put, even when null, while start mode and
                // arguments are put only when present.
                bundle.putString("screen_name", params.screenName);
                bundle.putString("screen_class", params.screenClass);

                String startMode = params.startMode;
                if (startMode != null) {
                    bundle.putString("start_mode", startMode);
                }

                String arguments = params.arguments;
                if (arguments != null) {
                    bundle.putString("arguments", arguments);
                }

                // Orientation comes from the stored screen size and is portrait only when width is
                // less than height, so a square screen reports landscape.
                String orientation = ScreenMetrics.screenWidth < ScreenMetrics.screenHeight ? "PORTRAIT" : "LANDSCAPE";
                bundle.putString("device_orientation", orientation);
                bundle.putBoolean("device_is_online", ConnectivityMonitor.isOnline());

                long currentTime = System.currentTimeMillis();
                long installTime = 0L;
                // If the package lookup fails, the error is logged and installTime stays 0, so
                // install_days then counts days since the Unix epoch.
                try {
                    Context context = AppContext.getApp();
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                    installTime = pi.firstInstallTime;
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    // The error is logged only when the default category's minimum priority value
                    // is 6 or less; with no logger set, the default logger is used.
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        String tag = Logger.buildTag(category, null);
                        logger.logError(tag, "installTime", e);
                    }
                }

                // Whole days since install come from truncating division; 36 hours is 129,600,000
                // ms and gives 1. A clock more than a day behind the install time gives a negative
                // count, which is clamped to 0.
                long days = (currentTime - installTime) / 86400000L;
                int installDays = (int) days;

                if (installDays < 0) {
                    installDays = 0;
                }

                bundle.putInt("install_days", installDays);
                return VoidValue.INSTANCE;
            }
            case 27: {
                RootDir rootDir = (RootDir) this.target;
                Bundle bundle = (Bundle) value;

                bundle.getClass();

                // The label combines storage location and visibility, checking internal before
                // external. An internal private root gives internal_private, and a root that is
                // neither gives unknown_public or unknown_private.
                String scope = rootDir.isPrivate() ? "private" : "public";
                String key = rootDir.isInternal() ? "internal_" + scope : (rootDir.isExternal() ? "external_" + scope : "unknown_" + scope);

                bundle.putString("item_name", key);
                return VoidValue.INSTANCE;
            }
            case 28: {
                ResultCallback callback = (ResultCallback) this.target;
                // The value must be a ResultValue, and it is handed to the callback unchanged.
                callback.onResult((ResultValue) value);
                return VoidValue.INSTANCE;
            }
            // Reached for every kind outside 0 to 28; the target must be a ThreadCheckTask.
            default: {
                ThreadCheckTask task = (ThreadCheckTask) this.target;
                // Holding the task lock makes the missing-state check, the state's creation and
                // registration, and the record call one step. Two calls synchronized on this lock
                // therefore cannot create two states for the same container.
                synchronized (task.lock) {
                    TaskContainer container = task.container;

                    container.getClass();

                    Object owner = container.owner;
                    owner.getClass();

                    // The version is read before any state is created, and it is passed to record
                    // along with the owner and the state.
                    int version = container.version;
                    FormSubmitCommand state = container.state;

                    // A state is created only on first use, and it is stored both on the container
                    // and in its registry under the owner.
                    if (state == null) {
                        state = new FormSubmitCommand();
                        container.state = state;
                        container.registry.put(owner, state);
                    }

                    container.record(value, version, owner, state);
                }
                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * Pairs a kind with its target. Nothing checks that they match, so a mismatch shows only as a
     * ClassCastException when invoke runs.
     */
    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
