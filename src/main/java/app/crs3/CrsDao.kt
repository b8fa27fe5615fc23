package app.crs3

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase

/**
 * Reads coordinate reference systems from the "spatial_ref_sys" table of the CRS database.
 */
@Dao
interface CrsDao {

    /**
     * The CRS database that the queries run on (CrsPickerFragment reads the whole table through it
     * with performBlocking and CrsEntity.loadAll).
     */
    val database: RoomDatabase

    /**
     * The CRS with the given SRID, or null when the table has none.
     */
    @Query("SELECT srid, ref_sys_name AS title, auth_name AS authName, auth_srid AS authSrid, srtext AS srText, proj4text FROM spatial_ref_sys WHERE srid = :srid")
    fun findBySrid(srid: Int): CrsEntity?

    /** [findBySrid] under the names LayerFeatureWriter (getCrs) and ProjectResultCallback (findById) call it by. */
    fun getCrs(srid: Int): CrsEntity? = findBySrid(srid)

    fun findById(srid: Int): CrsEntity? = findBySrid(srid)

    // --- gisc: lookup by WKT, for the CRS of a .prj file ---
    /**
     * The CRS whose WKT definition (srtext) equals [srText] exactly, or null when the table has
     * none; with several matches, the first row.
     */
    @Query("SELECT srid, ref_sys_name AS title, auth_name AS authName, auth_srid AS authSrid, srtext AS srText, proj4text FROM spatial_ref_sys WHERE srtext = :srText LIMIT 1")
    fun findBySrText(srText: String): CrsEntity?

    /**
     * The PROJ definition of the CRS with the given SRID, or null when the table has none.
     */
    @Query("SELECT proj4text FROM spatial_ref_sys WHERE srid = :srid")
    fun getProjString(srid: Int): String?

    /**
     * The PROJ definition of the CRS with the given SRID; a CRS the table lacks is an error.
     */
    fun getDefinition(srid: Int): String =
        getProjString(srid) ?: throw IllegalArgumentException("no CRS with SRID $srid")
}
