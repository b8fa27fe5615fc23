/*
 * Database metadata that throws SQLFeatureNotSupportedException for stored-function call syntax,
 * auto-commit failure behaviour, client info properties, function and filtered-schema listings,
 * and row id lifetime. It still answers wrapper queries for itself.
 */
package db.jdbc;

import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLFeatureNotSupportedException;
import jdbcbase.DatabaseMetaDataBase;

public final class UnsupportedMetaData extends DatabaseMetaDataBase {
  /**
   * Throwing the JDBC-standard exception tells callers the query is unsupported, not that it
   * failed.
   */
  @Override public final boolean supportsStoredFunctionsUsingCallSyntax() throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException();}
  @Override public final boolean autoCommitFailureClosesAllResultSets() throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException();}
  /**
   * This is true only for types this object already is, such as DatabaseMetaDataBase. A null iface
   * throws NullPointerException.
   */
  @Override public final boolean isWrapperFor(Class iface) {return iface.isInstance(this);}
  /**
   * This returns the object itself. If iface is a type it is not, Class.cast throws
   * ClassCastException instead of an SQLException.
   */
  @Override public final Object unwrap(Class iface) {return iface.cast(this);}
  @Override public final ResultSet getClientInfoProperties() throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException();}
  @Override public final ResultSet getFunctions(String catalog, String schema, String function_name) throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException();}
  @Override public final ResultSet getSchemas(String catalog, String schema) throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException();}
  @Override public final RowIdLifetime getRowIdLifetime() throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException();}
}
