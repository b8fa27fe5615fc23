package suppliers

import app.actions.SqlDatabase

/**
 * Supplies the open connection of a project database, or null while the database is closed.
 * The feature data provider asks it again on every access, so it always sees the current connection.
 */
fun interface DatabaseSupplier {
    operator fun invoke(): SqlDatabase?
}
