package db.jdbc;

import java.sql.Connection;

/**
 * The JDBC connection that app.actions.SqlDatabase wraps: statements, transactions
 * (auto-commit, commit, rollback) and close come from {@link Connection}.
 */
public interface DatabaseConnection extends Connection {
}
