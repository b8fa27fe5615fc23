/*
 * Wraps a SQLite JDBC connection with helpers for transactions, statements without results,
 * parameterized queries and SQL quoting. Queries all go through rawQuery, which prepares the SQL,
 * binds arguments with bindArgs, passes the ResultSet to a mapping function, and closes first the
 * result set and then the statement. queryList, querySingle and tableExists differ only in the
 * wrapper they put around the mapper and in how they cast the result.
 */
package app.actions;


import kotlin.text.StringsKt;
import common.ArgumentChecksKt;
import kotlin.jvm.functions.Function1;
import app.tasks.ActionClickHandler;
import app.text.StringUtils;
import app.ui.DatabaseQuery;
import app.util.AppUtilKt;

import android.util.Log;

import db.jdbc.DatabaseConnection;
import org.sqlite.SQLiteConnection;

import java.io.Closeable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public final class SqlDatabase implements Closeable {

    public final SQLiteConnection connection;

    public SqlDatabase(SQLiteConnection connection) {
        this.connection = connection;
    }

    /**
     * Auto-commit is switched off for the block. The block's work is committed if the block
     * returns; if it throws an Exception, the work is rolled back and the exception is rethrown.
     * The finally step restores the earlier auto-commit setting on either outcome.
     */
    public final void runInTransaction(Function1 block) throws SQLException {
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try {
            block.invoke(this);
            connection.commit();
        } catch (Exception e) {
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * Close failures are only logged as a warning, so this method never throws SQLException.
     */
    @Override
    public final void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            Log.w("SQLiteDatabase", "Error closing DB: " + e.getMessage());
        }
    }

    /**
     * A null mapped result and any exception both give false, so a lookup that fails reads the
     * same as a missing table.
     */
    public final boolean tableExists(String name) {
        try {
            Object queried = rawQuery(
                    "SELECT 1\nFROM sqlite_master\nWHERE type = 'table' AND name = ?\nLIMIT 1",
                    new Object[]{name},
                    new ActionClickHandler(6, new ActionDispatcher(0)));
            Boolean result = (Boolean) queried;
            if (result != null) {
                return result.booleanValue();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A fresh Statement is handed to DatabaseQuery along with the SQL, and it is closed whether
     * the query succeeds or throws.
     */
    public final void execSql(String sql) throws SQLException {
        DatabaseQuery query = new DatabaseQuery(this, sql);
        Statement statement = connection.createStatement();
        try {
            query.invoke(statement);
        } catch (Throwable t) {
            AppUtilKt.closeResource(statement, t);
            throw t;
        }
        AppUtilKt.closeResource(statement, null);
    }

    /**
     * The cast assumes the mode-5 ActionClickHandler wrapper yields a List.
     */
    public final List queryList(String sql, Object[] params, Function1 mapper) {
        Function1 transform = new ActionClickHandler(5, mapper);
        return (List) rawQuery(sql, params, transform);
    }

    /**
     * Placeholders are 1-based: for {"a", 3, true}, index 1 gets setString("a"), index 2 gets
     * setInt(3) and index 3 gets setInt(1), since booleans become 1 or 0. Floats go through
     * setDouble, null through setNull, and unlisted types through setObject.
     */
    public static void bindArgs(PreparedStatement statement, Object[] args) throws SQLException {
        int i = 0;
        for (Object arg : args) {
            i++;
            if (arg == null) {
                statement.setNull(i, 0);
            } else if (arg instanceof Integer) {
                statement.setInt(i, ((Number) arg).intValue());
            } else if (arg instanceof Long) {
                statement.setLong(i, ((Number) arg).longValue());
            } else if (arg instanceof Double) {
                statement.setDouble(i, ((Number) arg).doubleValue());
            } else if (arg instanceof Float) {
                statement.setDouble(i, ((Number) arg).floatValue());
            } else if (arg instanceof String) {
                statement.setString(i, (String) arg);
            } else if (arg instanceof Boolean) {
                statement.setInt(i, ((Boolean) arg).booleanValue() ? 1 : 0);
            } else if (arg instanceof byte[]) {
                statement.setBytes(i, (byte[]) arg);
            } else {
                statement.setObject(i, arg);
            }
        }
    }

    /**
     * Passes no parameters, so rawQuery skips binding; the mapper gets the same mode-6 wrapper
     * that tableExists uses.
     */
    public static Object querySingle(SqlDatabase db, String sql, Function1 mapper) {
        Function1 transform = new ActionClickHandler(6, mapper);
        return db.rawQuery(sql, null, transform);
    }

    /**
     * Doubles embedded double quotes and wraps the result in double quotes, so my"col becomes
     * "my""col". A name containing a NUL character is sent to throwIllegalArgumentMessage instead.
     */
    public static String quoteIdentifier(String name) {
        if (!StringsKt.contains(name, (char) 0, false)) {
            return "\"" + StringsKt.replace(name, "\"", "\"\"", false) + "\"";
        }
        ArgumentChecksKt.throwIllegalArgumentMessage("Identifier cannot contain NUL character");
        return null;
    }

    /**
     * Same scheme with single quotes for literals: O'Brien becomes 'O''Brien'.
     */
    public static String quoteString(String value) {
        if (!StringsKt.contains(value, (char) 0, false)) {
            return "'" + StringsKt.replace(value, "'", "''", false) + "'";
        }
        ArgumentChecksKt.throwIllegalArgumentMessage("SQL string cannot contain NUL character");
        return null;
    }

    // Runs the query, maps the result set with the block and closes both the result set and the statement.
    public final Object rawQuery(String sql, Object[] params, Function1 block) {
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            Object result;
            try {
                if (params != null) {
                    bindArgs(statement, params);
                }
                ResultSet resultSet = statement.executeQuery();
                try {
                    result = block.invoke(resultSet);
                } catch (Throwable t) {
                    AppUtilKt.closeResource(resultSet, t);
                    throw t;
                }
                AppUtilKt.closeResource(resultSet, null);
            } catch (Throwable t) {
                AppUtilKt.closeResource(statement, t);
                throw t;
            }
            AppUtilKt.closeResource(statement, null);
            return result;
        } catch (Throwable t) {
            // Any throwable, checked SQLException included, leaves through sneakyThrow without
            // being declared. The call is written as a throw so the catch block needs no return.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
