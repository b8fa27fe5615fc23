/*
 * A one-argument function that, given a QueryDatabase, writes or updates the held Chunk through
 * its owner. Mode 0 goes to owner.writer and any other mode goes to owner.updater. It always
 * returns VoidValue.INSTANCE.
 */
package app.work;

import app.request.VoidValue;
import app.sql.QueryDatabase;

public final class ConnectionCallback implements kotlin.jvm.functions.Function1 {
    public final Chunk state;

    public ConnectionCallback(CorrectionSource owner, Chunk state, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        QueryDatabase database = (QueryDatabase) obj;
        // A null database throws here, before anything is written.
        database.getClass();

        switch (mode) {
            case 0:
                owner.writer.write(database, state);
                break;
            default:
                owner.updater.update(database, state);
                break;
        }

        return VoidValue.INSTANCE;
    }

    public final CorrectionSource owner;

    public final int mode;
}
