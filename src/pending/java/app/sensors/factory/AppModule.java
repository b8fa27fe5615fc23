package app.sensors.factory;

import app.atlas.CountryRepositoryProvider;
import app.context.ContextHolder;
import app.notification.dismiss.ChannelCreateFunction;
import app.notification.dismiss.NotificationCanceller;
import app.notifications.NotificationsEntryPoint;
import app.notifications.channels.ChannelsEntryPoint;
import app.ntrip.migrations.NtripEntryPoint;
import app.coroutines2.RequestSubmitter;
import app.sync.SyncEntryPoint;
import app.ui.support.FontLoader;
import app.widgets.WidgetsEntryPoint;

/**
 * Holds the application context and every database and repository binding.
 */
public final class AppModule implements modules.AppComponent, factory.Component, app.backup4.WorkerEntryPoint, WidgetsEntryPoint, CountryRepositoryProvider, NotificationsEntryPoint, ChannelsEntryPoint, NtripEntryPoint, SyncEntryPoint, AppEntryPoint, e40.a_2, h40.c_2, j40.a_2 {
    public final a10.i_2 appContext;
    public final AppModule self;
    public final k40.c_2 atlasDatabaseProvider;
    public final k40.c_2 countryRepositoryProvider;
    public final k40.c_2 contextHolderProvider;
    public final k40.c_2 requestSubmitterProvider;
    public final k40.c_2 ntripDatabaseProvider;
    public final k40.c_2 casterRepositoryProvider;
    public final k40.c_2 primarySlotProvider;
    public final k40.c_2 secondarySlotProvider;
    public final k40.c_2 sourceTableRepositoryProvider;

    public AppModule(a10.i_2 appContext, j00.f_2 configModule, FontLoader fontLoader) {
        AppModule appModule = this;
        this.self = appModule;
        this.appContext = appContext;
        // Providers read other module fields only inside get(), so all of these assignments must
        // finish before any get() call.
        this.atlasDatabaseProvider = k40.a_2.a(new DatabaseProvider(appModule, 1));
        this.countryRepositoryProvider = k40.a_2.a(new DatabaseProvider(appModule, 0));
        this.contextHolderProvider = k40.a_2.a(new DatabaseProvider(appModule, 2));
        this.requestSubmitterProvider = k40.a_2.a(new DatabaseProvider(appModule, 3));
        // Index 5 backs both the caster (4) and source-table (8) repositories, which read it
        // through this field.
        this.ntripDatabaseProvider = k40.a_2.a(new DatabaseProvider(appModule, 5));
        this.casterRepositoryProvider = k40.a_2.a(new DatabaseProvider(appModule, 4));
        // The two slots use k40.d_2, while every other binding here uses k40.a_2.
        this.primarySlotProvider = k40.d_2.a(new DatabaseProvider(appModule, 6));
        this.secondarySlotProvider = k40.d_2.a(new DatabaseProvider(appModule, 7));
        this.sourceTableRepositoryProvider = k40.a_2.a(new DatabaseProvider(appModule, 8));
    }

    public final ChannelCreateFunction createRouteStore() {
        // Both arguments come through the module's providers, so they match what other bindings
        // receive.
        return new ChannelCreateFunction((ContextHolder) this.contextHolderProvider.get(), (RequestSubmitter) this.requestSubmitterProvider.get());
    }

    public final NotificationCanceller createRouteStoreWithFlag() {
        // Same inputs as createRouteStore, plus a trailing argument of 1.
        return new NotificationCanceller((ContextHolder) this.contextHolderProvider.get(), (RequestSubmitter) this.requestSubmitterProvider.get(), 1);
    }
}
