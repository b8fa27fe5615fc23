package app.geo

import app.crs3.CrsDao
import com.dradenia.locus.projection.crs.CrsDatabase

/**
 * The CRS definitions held by this database (its DAO).
 */
fun CrsDatabase.definitions(): CrsDao = getDao()
