package ntrip.dao;

import com.dradenia.android.library.ntrip.database.NtripDatabase_Impl;

import app.cysatia.CasterRepository;
import app.cysatia.SourceTableRepository;

import kotlin.jvm.functions.Function0;

/**
 * Provider of data access object.
 *
 * @param <T> Queried object type
 */
public final class DaoProvider<T> implements Function0<T> {

    public final int type;
    public final NtripDatabase_Impl database;

    /**
     * Constructor.
     *
     * @param database database reference
     * @param type     type of provided object
     */
    public DaoProvider(NtripDatabase_Impl database, int type) {
        this.type = type;
        this.database = database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        // Type 0 gives a CasterRepository and any other value a SourceTableRepository. Each call
        // creates a new instance.
        switch (type) {
            case 0:
                return (T) new CasterRepository(database);
            default:
                // The cast is unchecked, so a T that does not match the type fails only where the
                // result is used.
                return (T) new SourceTableRepository(database);
        }
    }
}
