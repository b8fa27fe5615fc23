package app.db

/** The name under which FileMapSource imports the app's database helpers. */
typealias DbUtils = app.dbutils.DbUtils
