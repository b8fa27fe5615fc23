package app.actions

import org.sqlite.JDBC

/**
 * Shared objects of the actions: the SQLite JDBC driver that opens the SpatiaLite databases,
 * made on first use.
 */
object Actions {

    @JvmField
    val sqliteDriver: Lazy<JDBC> = lazy { JDBC() }
}
