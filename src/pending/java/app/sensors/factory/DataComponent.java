package app.sensors.factory;

import app.attr.editor.HiltComponent;
import app.attr.editor.HiltComponentBuilder;
import app.devices.DevicesInjector;
import app.guidance.GuidanceInjector;
import app.maps.MapsInjector;
import app.navigation.NavigationInjector;
import app.navigation.NavigationPanelInjector;
import app.navigation.NavigationSettingsInjector;
import app.ntrip.ui.NtripDetailInjector;
import app.ntrip.ui.NtripEditInjector;
import app.ntrip.ui.NtripListInjector;
import app.ntrip.ui.NtripMountInjector;
import app.ntrip.ui.NtripStatusInjector;
import app.places.PlacesInjector;
import app.points.PointsInjector;
import app.routing.RoutingInjector;
import app.tools.ToolsInjector;
import app.tracks.TracksInjector;

/**
 * Child component holding view-level providers and a link back to the root component.
 */
public final class DataComponent implements DevicesInjector, TracksInjector, PlacesInjector, RoutingInjector, NtripListInjector, NtripDetailInjector, NtripEditInjector, NtripMountInjector, NtripStatusInjector, GuidanceInjector, ToolsInjector, HiltComponentBuilder, HiltComponent, PointsInjector, MapsInjector, NavigationInjector, NavigationPanelInjector, NavigationSettingsInjector, g40.b_2, j40.a_2 {
    public final AppComponent appComponent;
    public final k40.c_2 viewDelegateProvider;
    public final k40.c_2 viewHandlerProvider;
    public final k40.c_2 viewServiceProvider;
    public final k40.c_2 viewAssistantProvider;
    public final k40.c_2 viewControllerProvider;
    public final k40.c_2 viewBinderProvider;
    public final k40.c_2 viewPresenterProvider;
    public final k40.c_2 viewCoordinatorProvider;
    public final k40.c_2 viewMediatorProvider;

    public DataComponent(AppModule appModule, SensorModule sensorModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        // Kind 1 selects IndexedProvider's view table. Each index here must match that table's
        // order, 0 to 8.
        this.viewDelegateProvider = k40.d_2.a(new IndexedProvider(0, 1));
        this.viewHandlerProvider = k40.d_2.a(new IndexedProvider(1, 1));
        this.viewServiceProvider = k40.d_2.a(new IndexedProvider(2, 1));
        this.viewAssistantProvider = k40.d_2.a(new IndexedProvider(3, 1));
        this.viewControllerProvider = k40.d_2.a(new IndexedProvider(4, 1));
        this.viewBinderProvider = k40.d_2.a(new IndexedProvider(5, 1));
        this.viewPresenterProvider = k40.d_2.a(new IndexedProvider(6, 1));
        this.viewCoordinatorProvider = k40.d_2.a(new IndexedProvider(7, 1));
        // Index 8 is the highest the view table accepts; a ninth provider needs a new case there
        // first.
        this.viewMediatorProvider = k40.d_2.a(new IndexedProvider(8, 1));
    }
}
