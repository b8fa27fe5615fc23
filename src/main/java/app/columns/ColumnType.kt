package app.columns

/**
 * The name under which TaskDispatcher imports the type of an imported attribute column, which it
 * binds each value of the column as.
 */
typealias ColumnType = shapes.ColumnType
