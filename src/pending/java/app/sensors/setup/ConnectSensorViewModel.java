/*
 * Builds the state of the sensor-connection picker. The constructor reads an optional selection
 * filter from a cached parameter set named by a saved-state id, takes the dialog setup from the
 * application and shows a root category holding the filtered top-level items. It then checks the
 * static tree against the supported, non-hidden sensor types and logs those that no entry
 * advertises. Finally it appends an external-adapters category built from discovered adapter
 * device types. pendingItems records the categories left behind when AdapterPickAction opens a
 * sub-category, and both static helpers walk the item tree recursively.
 */
package app.sensors.setup;


import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.dialog.EventViewModel;
import app.errors.ErrorReporter;
import app.flow.StateFlows;
import kotlin.jvm.functions.Function1;
import app.logging4.LogCategories;
import app.request.CsvSeparator;
import app.request.Failure;
import app.sensors4.SensorCache;
import app.sensors4.SensorListParams;
import app.sensors3.SensorType2;
import app.state.AdapterDescriptor;
import app.state.ScreenState;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.collections2.EnumEntries;
import app.collections2.ListUtils;
import app.common.AppContext;
import app.base.BaseApplication;
import app.image.MultiHandler;
import app.project.DispatchFunction;
import app.sensors2.SensorProvider;
import app.util3.AppHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import androidx.compose.runtime.MutableState;

public final class ConnectSensorViewModel extends EventViewModel {

    /** Optional predicate over the static picker tree. Null = show all. */
    public final Function1 sensorFilter;

    /**
     * Categories that were shown before a sub-category was opened.
     */
    public final ArrayList pendingItems;
    public final ConnectSensorDialogSetup sensorConfig;

    /**
     * Currently shown category with its title and items.
     * The root has an empty title and holds the filtered top-level items.
     */
    public final MutableState uiState;

    public ConnectSensorViewModel(SavedStateHandle savedStateHandle) {
        LogCategory cat = LogCategories.SENSORS_V2;
        // A missing config id or cache entry leaves params null, so sensorFilter is null and every
        // item is shown.
        String cfgId = (String) savedStateHandle.get("sensors_manager_config_id");
        SensorListParams params = cfgId != null ? (SensorListParams) SensorCache.cache.get(cfgId) : null;
        Function1 onSelected = params != null ? params.onSelected : null;
        this.sensorFilter = onSelected;
        ArrayList pendingItems = new ArrayList();
        this.pendingItems = pendingItems;
        // The application object must implement SensorProvider; its getSettings supplies the
        // picker tree.
        SensorProvider application = (SensorProvider) AppContext.getApp();
        ConnectSensorDialogSetup connectSensorDialogSetup = application.getSettings();
        this.sensorConfig = connectSensorDialogSetup;
        StyledText title = new StyledText("", 0);
        ResourceImage icon = new ResourceImage(R.drawable.ic_arrow_simple_right, null, 6);
        List items = connectSensorDialogSetup.items;
        // Filtering is applied once, here, to the static items only; the adapter category appended
        // later is not filtered.
        Category rootCategory = new Category(title, icon, filterByPredicate(items));
        MutableState uiState = StateFlows.create(rootCategory);
        this.uiState = uiState;

        LinkedHashSet advertisedTypes = new LinkedHashSet();
        // The walk must finish before the missing-type check reads advertisedTypes; an advertised
        // but unsupported type stops it after MultiHandler.throwIllegalState.
        collectAdvertisedTypes(advertisedTypes, items);

        // types enabled in this flavor that no picker entry advertises
        kotlin.enums.EnumEntries sensorTypes = SensorType2.getEntries();
        ArrayList visibleTypes = new ArrayList();
        for (Object element : sensorTypes) {
            SensorType2 it = (SensorType2) element;
            if (!it.isHidden()) {
                visibleTypes.add(element);
            }
        }
        // A type is missing when it is not hidden, is supported, and no Sensor2 anywhere in the
        // tree carries it; for example, a visible, supported type with no Sensor2 entry appears in
        // the warning below.
        ArrayList missingTypes = new ArrayList();
        for (Object element : visibleTypes) {
            SensorType2 it2 = (SensorType2) element;
            if (it2.isSupported()) {
                if (!advertisedTypes.contains(it2)) {
                    missingTypes.add(element);
                }
            }
        }
        List missing = missingTypes;
        if (!missing.isEmpty()) {
            // Logged through logger.a when the category allows priority value 5 or lower;
            // construction continues either way.
            if (cat.minPriority.value <= 5) {
                StringBuilder sb = new StringBuilder("ConnectSensorDialogSetup is missing types this flavor opted in via sen_param_support_\u2026: ");
                // A limit of -1 lists every missing type without truncation, and
                // DispatchFunction(22) renders each element.
                sb.append(CollectionsKt.joinToString(missing, ", ", "", "", -1, "...", (kotlin.jvm.functions.Function1) new DispatchFunction(22)));
                sb.append(". Either add ConnectSensorItem.Sensor entries for them, or set the flag back to false.");
                String msg = sb.toString();
                ILogger baseLogger = Logger.logger;
                if (baseLogger == null) {
                    baseLogger = LoggerDefault.INSTANCE;
                }
                ILogger logger = baseLogger;
                String tag = Logger.buildTag(cat, null);
                logger.a(tag, msg, null);
            }
        }

        BaseApplication app = AppContext.getApp();
        Object result;
        try {
            // Any throwable from adapter discovery is caught and wrapped in a Failure, so
            // discovery problems never abort construction; a null from CsvSeparator.exceptionOf is
            // then treated as success and the result is cast to a List.
            result = AppHelpers.findSensorAdapters(app);
        } catch (Throwable t) {
            result = new Failure(t);
        }
        Throwable error = CsvSeparator.exceptionOf(result);
        if (error == null) {
            List adapters = (List) result;
            ArrayList extraItems = new ArrayList();
            for (Object adapterElement : adapters) {
                AdapterDescriptor adapter = (AdapterDescriptor) adapterElement;
                List deviceTypes = adapter.getDeviceTypes();
                ArrayList adapterItems = new ArrayList();
                for (Object typeElement : deviceTypes) {
                    ScreenState dt = (ScreenState) typeElement;
                    SensorType2 sensorType;
                    // The source ordinal maps to an adapter sensor type: 1 to BT3_ADAPTER, 2 to
                    // BT4_ADAPTER and 4 to USB_ADAPTER; any other ordinal gives null, and that
                    // device type is skipped.
                    int ordinal = dt.getSource().ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            sensorType = ordinal != 4 ? null : SensorType2.USB_ADAPTER;
                        } else {
                            sensorType = SensorType2.BT4_ADAPTER;
                        }
                    } else {
                        sensorType = SensorType2.BT3_ADAPTER;
                    }
                    // A device type is also dropped when its adapter sensor type is not supported;
                    // for example, a BT4 device type vanishes when BT4_ADAPTER is off.
                    AdapterDevice item = sensorType != null && sensorType.isSupported()
                            ? new AdapterDevice(adapter, dt)
                            : null;
                    if (item != null) {
                        adapterItems.add(item);
                    }
                }
                // Entries from all adapters are flattened into one list in discovery order.
                CollectionsKt.addAll(extraItems, adapterItems);
            }
            // The category is added only when at least one entry survived; with none, the root
            // stays unchanged.
            if (!extraItems.isEmpty()) {
                Category externalTree = new Category(
                        new StyledText(
                                R.string.sen_category_external_adapters,
                                new StyledText[0],
                                0L,
                                252
                        ),
                        new ResourceImage(R.drawable.ic_settings, null, 6),
                        extraItems
                );
                MutableState mutableState = this.uiState;
                Category value = (Category) mutableState.getValue();
                List items2 = ((Category) this.uiState.getValue()).getItems();
                // The root is replaced by a copy with the same title and image and the adapter
                // category appended as the last item; plus builds a new list instead of changing
                // the old one.
                mutableState.setValue(value.copy(value.getText(), value.getImage(), CollectionsKt.plus(items2, externalTree)));
            }
        } else {
            if (cat.minPriority.value <= 5) {
                ILogger baseLogger = Logger.logger;
                if (baseLogger == null) {
                    baseLogger = LoggerDefault.INSTANCE;
                }
                ILogger logger = baseLogger;
                String tag = Logger.buildTag(cat, null);
                // On discovery failure the picker still opens, showing only the static tree.
                logger.logWarning(tag, "Adapter discovery threw \u2014 skipping", error);
            }
        }
    }

    /**
     * Recursively walk [items] and add every supported [Sensor2] item's type into [out].
     * A sensor whose type is not supported in this flavor is reported via [MultiHandler.throwIllegalState].
     */
    public static final void collectAdvertisedTypes(LinkedHashSet out, List items) {
        // The LinkedHashSet keeps first-seen order and ignores duplicate types.
        for (SensorItem item : (List<SensorItem>) items) {
            if (item instanceof Sensor2) {
                SensorType2 type = ((Sensor2) item).type;
                if (type.isSupported()) {
                    out.add(type);
                    continue;
                }
                StringBuilder sb = new StringBuilder("ConnectSensorDialogSetup advertises ");
                sb.append(type.name());
                sb.append(" but its isSupported() is false in this flavor \u2014 either remove the picker entry or add the matching <bool name=\"sen_param_support_\u2026\">true</bool> to the flavor's sen_v2_params.xml.");
                // The return after this call ends the walk at the current level.
                MultiHandler.throwIllegalState(sb.toString());
                return;
            }
            // Categories recurse into the same output set, so types from every depth accumulate.
            if (item instanceof Category) {
                collectAdvertisedTypes(out, ((Category) item).getItems());
                continue;
            }
            // AdapterDevice entries contribute no type and are passed over; any other item is
            // reported and ends this level's loop, while outer levels continue.
            if (!(item instanceof AdapterDevice)) {
                ErrorReporter.report();
                break;
            }
        }
    }

    /**
     * Filter one tree level of [SensorItem] by [sensorFilter].
     *
     * - [Sensor2] entries are kept iff [sensorFilter] accepts a [SensorInfo] built from their type.
     * - [AdapterDevice] entries are always kept.
     * - [Category] entries recurse and are kept iff their subtree filters to non-empty.
     */
    public final List filterByPredicate(List items) {
        Function1 filter = this.sensorFilter;
        if (filter == null) {
            // Without a filter the same list instance is returned, not a copy.
            return items;
        }
        ArrayList filteredItems = new ArrayList();
        for (SensorItem item : (List<SensorItem>) items) {
            if (item instanceof Sensor2) {
                // The filter receives a SensorInfo whose field b holds the entry's type, and its
                // Boolean result decides whether the entry is kept.
                SensorInfo info = new SensorInfo();
                Sensor2 sensor = (Sensor2) item;
                item = sensor;
                SensorType2 type = sensor.type;
                info.b = type;
                if (!(Boolean) filter.invoke(info)) {
                    item = null;
                }
            } else if (!(item instanceof Category)) {
                if (!(item instanceof AdapterDevice)) {
                    ErrorReporter.report();
                    // An unknown item kind is reported and makes this level return null.
                    return null;
                }
            } else {
                Category category = (Category) item;
                List filtered = filterByPredicate(category.getItems());
                // Example: a category whose two sensors are both rejected filters to empty and is
                // dropped; if one sensor survives, a copy holding only that sensor replaces the
                // category and the original is left untouched.
                if (!filtered.isEmpty()) {
                    item = category.copy(category.getText(), category.getImage(), filtered);
                } else {
                    item = null;
                }
            }
            if (item != null) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }
}
