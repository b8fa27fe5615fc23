/*
 * Supplies the concrete Room database for the spatial_ref_sys table. It tracks invalidation on
 * that one table with no shadow tables or views, and it declares no auto-migrations or specs. The
 * DAO is built on the first getDao call and reused afterwards.
 */
package com.dradenia.locus.projection.crs

import app.crs3.CrsDao
import app.crs3.CrsDao_Impl
import app.db.OpenHelperFactory
import notification.migration.DatabaseOpenHelper
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

class CrsDatabase_Impl : CrsDatabase() {
    /**
     * Created on first access and then shared, so getDao and crsDao return the same instance.
     */
    private val daoLazy = lazy<CrsDao> {
        CrsDao_Impl(this)
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    override fun clearAllTables() {
        // Room's performClear takes whether foreign keys exist, false here, and the tables to
        // empty.
        super.performClear(false, "spatial_ref_sys")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "spatial_ref_sys")
    }

    override fun createOpenHelper(): OpenHelperFactory =
        DatabaseOpenHelper(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        LinkedHashSet()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val hashMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Records that CrsDao needs no type converters.
        hashMap[CrsDao::class] = emptyList()
        return hashMap
    }

    override fun getDao(): CrsDao = daoLazy.value
}
