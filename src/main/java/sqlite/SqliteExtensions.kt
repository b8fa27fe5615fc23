package sqlite

import android.database.sqlite.SQLiteDatabase
import app.util4.AppUtils

/** True when the database holds a table named [tableName]. */
fun SQLiteDatabase.hasTable(tableName: String): Boolean = AppUtils.hasTable(this, tableName)
