/*
 * Dependency component created from an AppModule and a SensorModule. Its constructor wraps
 * IndexedProvider objects of kind 0 in dagger.internal.SingleCheck. So ActivityDelegate,
 * ActivityHandler, ActivityService and ActivityAssistant are each created on first get and then
 * reused by this component. buildConfig joins a fixed key set with a TypedDispatcher over both
 * modules.
 */
package app.sensors.factory;

import app.altitude.ui.AltitudeInjector;
import app.attr.editor.AttributeConverter;
import app.attr.editor.LayerDbTag;
import app.audio.AudioInjector;
import app.coroutines.CoroutinesInjector;
import app.dashboard.ui.TaskMarker;
import app.dispatch11.TypedDispatcher;
import app.export.ExportInjector;
import app.export.files.ExportFilesInjector;
import app.gis.actions.MarkerSource;
import app.item.detail.ItemDetailInjector;
import app.layers.LayersInjector;
import app.map.download.MapDownloadInjector;
import app.maplist.MapListInjector;
import app.mapmanager.MapManagerInjector;
import app.ntrip.ui.ComposeKeys;
import app.planner.PlannerInjector;
import app.store.StoreInjector;

public final class AppComponent implements CoroutinesInjector, MapDownloadInjector, MapListInjector, MapManagerInjector, StoreInjector, MarkerSource, ExportInjector, ExportFilesInjector, TaskMarker, ItemDetailInjector, LayerDbTag, LayersInjector, AltitudeInjector, PlannerInjector, AudioInjector, g40.a_2, h40.h_2, dagger.hilt.internal.GeneratedComponent {
    public final AppModule appModule;
    public final AppComponent self;
    public final SensorModule sensorModule;
    public final dagger.internal.Provider activityDelegateProvider;
    public final dagger.internal.Provider activityHandlerProvider;
    public final dagger.internal.Provider activityServiceProvider;
    public final dagger.internal.Provider activityAssistantProvider;

    /**
     * The modules are stored as given and passed on unchanged to the TypedDispatcher in
     * buildConfig.
     */
    public AppComponent(AppModule appModule, SensorModule sensorModule) {
        AppComponent appComponent = this;
        this.self = appComponent;
        this.appModule = appModule;
        this.sensorModule = sensorModule;
        dagger.internal.SingleCheck.provider(new IndexedProvider(0, 0));
        dagger.internal.SingleCheck.provider(new IndexedProvider(1, 0));
        // Indices 2 to 5 match IndexedProvider's kind 0 switch; an index outside 0 to 5 would
        // throw AssertionError on first get, not here.
        this.activityDelegateProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(2, 0));
        this.activityHandlerProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(3, 0));
        this.activityServiceProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(4, 0));
        this.activityAssistantProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(5, 0));
    }

    // Registers the view model keys available in this component.
    public final ei.c_2 buildConfig() {
        t40.e0_2.g(16, "expectedSize");
        // Every key below maps to Boolean.TRUE. There are sixteen of them, the same count as the
        // 16 passed above.
        fa.p_2 mapItem = new fa.p_2(16, 8);
        int defaultId = AttributeConverter.DEFAULT_ID;
        Boolean bool = Boolean.TRUE;
        mapItem.r("kp.k0", bool);
        int keysStable = ComposeKeys.$stable;
        mapItem.r("yf.d", bool);
        mapItem.r("te.h", bool);
        mapItem.r("ko.t", bool);
        mapItem.r("bn.b0", bool);
        mapItem.r("ii.c", bool);
        mapItem.r("wl.n", bool);
        mapItem.r("vl.z", bool);
        keysStable = ComposeKeys.$stable;
        mapItem.r("yf.y", bool);
        mapItem.r("to.j", bool);
        mapItem.r("rf.d", bool);
        mapItem.r("qf.m", bool);
        keysStable = ComposeKeys.$stable;
        mapItem.r("yf.h0", bool);
        keysStable = ComposeKeys.$stable;
        mapItem.r("yf.n0", bool);
        keysStable = ComposeKeys.$stable;
        mapItem.r("yf.w0", bool);
        mapItem.r("im.y0", bool);
        // Each call builds a new result, so a caller that needs one shared instance must keep it.
        return new ei.c_2(new k40.b_2(mapItem.e(true)), new TypedDispatcher(17, this.appModule, this.sensorModule), false, 5);
    }
}
