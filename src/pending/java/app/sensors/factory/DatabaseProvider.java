/*
 * Single Dagger provider class that builds each AppModule binding by index. AppModule wraps one
 * instance per index in DoubleCheck or SingleCheck. get() then creates the Room databases, the
 * context holder and the request submitter. It takes repositories from databases it fetches back
 * through the module's own providers, so each of those databases is opened once and shared.
 * Indices 6 and 7 return ProviderSlot objects that point back at this provider.
 */
package app.sensors.factory;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dradenia.android.library.atlas.data.local.AtlasDatabase;
import com.dradenia.android.library.notifications.data.local.NotificationsDatabase;
import com.dradenia.android.library.ntrip.database.NtripDatabase;

import app.cysatia.CasterRepository;
import app.cysatia.SourceTableRepository;
import app.common.AppContext;
import app.context.ContextHolder;
import app.converters.EnumConverters;
import app.coroutine2.CountryRepository;
import app.gis.GisUtils;
import app.holder2.TrackHolder;
import app.ntrip.migrations.CasterMigration;
import app.coroutines2.RequestSubmitter;

import app.support2.t1_2;

import notification.migration.NotificationMigrations;

import java.io.File;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

public final class DatabaseProvider implements dagger.internal.Provider {
    public final AppModule module;
    public final int index;

    public DatabaseProvider(AppModule module, int index) {
        this.module = module;
        this.index = index;
    }

    // The index selects which binding of the module is created.
    @Override
    public final Object get() {
        DatabaseProvider databaseProvider = this;
        switch (databaseProvider.index) {
            case 0: {
                // Going through the module's provider makes the country repository reuse the one
                // atlas database instead of opening another.
                AtlasDatabase atlasDatabase = (AtlasDatabase) databaseProvider.module.atlasDatabaseProvider.get();
                TrackHolder trackHolder = atlasDatabase.dao();
                GisUtils.checkNotNull(trackHolder);
                return new CountryRepository(trackHolder);
            }
            case 1: {
                // Opens countries.db with databases/countries.db set on the builder before build()
                // builds it.
                RoomDatabase.Builder<AtlasDatabase> builder = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(databaseProvider.module.appContext), AtlasDatabase.class, "countries.db");
                // Room copies the prepackaged database from the app assets when the database file
                // does not exist yet.
                builder.createFromAsset("databases/countries.db");
                builder.fallbackToDestructiveMigration(false);
                return builder.build();
            }
            case 2:
                return new ContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(databaseProvider.module.appContext));
            case 3: {
                // The notifications database is built here, and only its dao is kept, wrapped in
                // RequestSubmitter.
                j7.p_2 builder = t1_2.o(ApplicationContextModule_ProvideContextFactory.provideContext(databaseProvider.module.appContext), NotificationsDatabase.class, "notifications.sqlite");
                builder.j = j7.r_2.TRUNCATE;
                builder.i = true;
                builder.a(NotificationMigrations.MIGRATION);
                EnumConverters enumConverters = ((NotificationsDatabase) builder.b()).dao();
                GisUtils.checkNotNull(enumConverters);
                return new RequestSubmitter(enumConverters);
            }
            case 4: {
                // Fetched through the index 5 provider, so the caster and source table
                // repositories share one NTRIP database.
                NtripDatabase ntripDatabase = (NtripDatabase) databaseProvider.module.ntripDatabaseProvider.get();
                CasterRepository casterRepository = ntripDatabase.casterRepository();
                GisUtils.checkNotNull(casterRepository);
                return casterRepository;
            }
            case 5: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(databaseProvider.module.appContext);
                Class<NtripDatabase> cls = NtripDatabase.class;
                File rootDirectory = AppContext.getApp().getRootDirectory();
                // Room is given an absolute path under the app root directory, such as
                // root/data/config/ntrip.db, instead of a bare database name.
                RoomDatabase.Builder<NtripDatabase> builder = Room.databaseBuilder(context, cls, new File(rootDirectory, "data/config/ntrip.db").getAbsolutePath());
                // TRUNCATE journal mode; queries on the main thread are allowed instead of being
                // rejected by Room.
                builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
                builder.allowMainThreadQueries();
                CasterMigration migration = new CasterMigration();
                // The migration goes in as the builder's callback, before build() is called.
                builder.addCallback(migration);
                return builder.build();
            }
            case 6:
                // Each slot keeps this provider and its slot number, 0 or 1.
                return new ProviderSlot(databaseProvider, 0);
            case 7:
                return new ProviderSlot(databaseProvider, 1);
            case 8: {
                NtripDatabase ntripDatabase2 = (NtripDatabase) databaseProvider.module.ntripDatabaseProvider.get();
                SourceTableRepository sourceTableRepository = ntripDatabase2.sourceTableRepository();
                GisUtils.checkNotNull(sourceTableRepository);
                return sourceTableRepository;
            }
            default:
                // An index outside 0 to 8 fails only when get() runs, not when the provider is
                // created.
                throw new AssertionError(databaseProvider.index);
        }
    }
}
