package dbdata

import app.actions.SqlDatabase
import app.connection.GeoConnector

/**
 * The project database handle together with the connection that work on it goes through.
 */
class DatabasePair(
    @JvmField val helper: GeoConnector,
    @JvmField val connection: SqlDatabase,
)
