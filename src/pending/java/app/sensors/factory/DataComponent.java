/*
 * Dependency component for view-level objects, linked to an AppComponent. Its constructor wraps
 * IndexedProvider objects of kind 1, indices 0 to 8, in dagger.internal.SingleCheck. So each of
 * ViewDelegate through ViewMediator is created on first get and then reused by this DataComponent.
 * A second DataComponent builds its own providers and so gets its own instances.
 */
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

public final class DataComponent implements DevicesInjector, TracksInjector, PlacesInjector, RoutingInjector, NtripListInjector, NtripDetailInjector, NtripEditInjector, NtripMountInjector, NtripStatusInjector, GuidanceInjector, ToolsInjector, HiltComponentBuilder, HiltComponent, PointsInjector, MapsInjector, NavigationInjector, NavigationPanelInjector, NavigationSettingsInjector, g40.b_2, dagger.hilt.internal.GeneratedComponent {
    /**
     * Kept as the link to the parent component this one was created under.
     */
    public final AppComponent appComponent;
    public final dagger.internal.Provider viewDelegateProvider;
    public final dagger.internal.Provider viewHandlerProvider;
    public final dagger.internal.Provider viewServiceProvider;
    public final dagger.internal.Provider viewAssistantProvider;
    public final dagger.internal.Provider viewControllerProvider;
    public final dagger.internal.Provider viewBinderProvider;
    public final dagger.internal.Provider viewPresenterProvider;
    public final dagger.internal.Provider viewCoordinatorProvider;
    public final dagger.internal.Provider viewMediatorProvider;

    public DataComponent(AppModule appModule, SensorModule sensorModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        // The indices follow IndexedProvider's kind 1 switch: 0 ViewDelegate, 1 ViewHandler, up to
        // 8 ViewMediator. An index outside 0 to 8 would throw AssertionError, but only on first
        // get.
        this.viewDelegateProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(0, 1));
        this.viewHandlerProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(1, 1));
        this.viewServiceProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(2, 1));
        this.viewAssistantProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(3, 1));
        this.viewControllerProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(4, 1));
        this.viewBinderProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(5, 1));
        this.viewPresenterProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(6, 1));
        this.viewCoordinatorProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(7, 1));
        // Same pattern as the other eight fields: one cached ViewMediator per component.
        this.viewMediatorProvider = dagger.internal.SingleCheck.provider(new IndexedProvider(8, 1));
    }
}
