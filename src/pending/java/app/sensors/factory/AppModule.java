/*
 * Application-level component that owns the long-lived data bindings. Each provider field wraps a
 * DatabaseProvider with a fixed index in a Dagger provider. So the databases, the country, caster
 * and source table repositories, the request submitter and the context holder are built on first
 * get and then reused. The factory methods at the end build new notification helpers on every call
 * from the shared context holder and request submitter.
 */
package app.sensors.factory;

import app.atlas.CountryRepositoryProvider;
import app.context.ContextHolder;
import app.notification.dismiss.ChannelCreateFunction;
import app.notification.dismiss.HandlerWrapper;
import app.notification.dismiss.NotificationCanceller;
import app.notifications.NotificationsEntryPoint;
import app.notifications.channels.ChannelsEntryPoint;
import app.ntrip.migrations.NtripEntryPoint;
import app.coroutines2.RequestSubmitter;
import app.sync.SyncEntryPoint;
import app.ui.support.FontLoader;
import app.widgets.WidgetsEntryPoint;

public final class AppModule implements modules.AppComponent, factory.Component, app.backup4.WorkerEntryPoint, WidgetsEntryPoint, CountryRepositoryProvider, NotificationsEntryPoint, ChannelsEntryPoint, NtripEntryPoint, app.casterentry.CasterEntryPoint, SyncEntryPoint, AppEntryPoint, injection.AppComponentImpl, e40.a_2, h40.c_2, dagger.hilt.internal.GeneratedComponent {
    public final dagger.hilt.android.internal.modules.ApplicationContextModule appContext;
    public final AppModule self;
    public final dagger.internal.Provider atlasDatabaseProvider;
    public final dagger.internal.Provider countryRepositoryProvider;
    public final dagger.internal.Provider contextHolderProvider;
    public final dagger.internal.Provider requestSubmitterProvider;
    public final dagger.internal.Provider ntripDatabaseProvider;
    public final dagger.internal.Provider casterRepositoryProvider;
    /** The same provider as casterRepositoryProvider, under the name DebugActionHandler reads. */
    public final dagger.internal.Provider casterManagerProvider;
    /**
     * Holds ProviderSlot 0. dagger.internal.SingleCheck caches it but, unlike DoubleCheck, may
     * create it more than once if threads race on the first get.
     */
    public final dagger.internal.Provider primarySlotProvider;
    public final dagger.internal.Provider secondarySlotProvider;
    public final dagger.internal.Provider sourceTableRepositoryProvider;

    public AppModule(dagger.hilt.android.internal.modules.ApplicationContextModule appContext, Object configModule, FontLoader fontLoader) {
        AppModule appModule = this;
        this.self = appModule;
        this.appContext = appContext;
        // Nothing is built here. Each DatabaseProvider reads sibling fields such as
        // atlasDatabaseProvider only inside get(), so the field order below matters only for a
        // get() made during construction.
        this.atlasDatabaseProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 1));
        this.countryRepositoryProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 0));
        this.contextHolderProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 2));
        this.requestSubmitterProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 3));
        this.ntripDatabaseProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 5));
        // Index 4 reads ntripDatabaseProvider at index 5, so the caster repository comes from the
        // one cached NTRIP database.
        this.casterRepositoryProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 4));
        this.casterManagerProvider = this.casterRepositoryProvider;
        // The two slots use dagger.internal.SingleCheck, while every other binding here uses dagger.internal.DoubleCheck.
        this.primarySlotProvider = dagger.internal.SingleCheck.provider(new DatabaseProvider(appModule, 6));
        this.secondarySlotProvider = dagger.internal.SingleCheck.provider(new DatabaseProvider(appModule, 7));
        // Like the caster repository, this one reads the shared NTRIP database from index 5.
        this.sourceTableRepositoryProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(appModule, 8));
    }

    /**
     * Builds a new ChannelCreateFunction on each call; only its two dependencies are shared.
     */
    public final ChannelCreateFunction createRouteStore() {
        return new ChannelCreateFunction((ContextHolder) this.contextHolderProvider.get(), (RequestSubmitter) this.requestSubmitterProvider.get());
    }

    /**
     * Hands out the provider itself, so every caller reaches the same cached RequestSubmitter.
     */
    @SuppressWarnings("unchecked")
    public final dagger.internal.Provider<RequestSubmitter> getNotificationStoreProvider() {
        return this.requestSubmitterProvider;
    }

    public final HandlerWrapper handlerWrapper() {
        // A new wrapper on each call around the cached RequestSubmitter, with 0 as its second
        // argument.
        return new HandlerWrapper((RequestSubmitter) this.requestSubmitterProvider.get(), 0);
    }

    public final NotificationCanceller createRouteStoreWithFlag() {
        // Like createRouteStore, but builds a NotificationCanceller, with 1 as its last argument.
        return new NotificationCanceller((ContextHolder) this.contextHolderProvider.get(), (RequestSubmitter) this.requestSubmitterProvider.get(), 1);
    }
}
