package app.dbutils

/** The name under which ItemsDatabase imports AppUtils. */
typealias DbUtils = app.util4.AppUtils
