package com.dradenia.locus.hardware.logger

import app.mapstate.MapRequestHolder
import dao.MapRequestHolder_Impl
import app.ui.helpers.InvalidationTracker
import dbhelper.OpenHelperFactory
import notification.migration.DatabaseOpenHelper
import kotlin.reflect.KClass

public class LoggerHardwareDatabase_Impl : LoggerHardwareDatabase() {
    /**
     * The DAO is built on the first getDao call and the same instance is returned afterwards.
     */
    private val _mapRequestHolder: Lazy<MapRequestHolder> = lazy {
        MapRequestHolder_Impl(this)
    }

    public override fun createOpenHelper(): OpenHelperFactory = DatabaseOpenHelper(this)

    /**
     * Both table maps are empty, so the tracker watches no tables.
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, LinkedHashMap<String, String>(), LinkedHashMap<String, Set<String>>(), "location")

    public override fun getRequiredTypeConverters(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // MapRequestHolder is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(MapRequestHolder::class, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Any> {
        val _autoMigrationSpecsSet: LinkedHashSet<Any> = LinkedHashSet<Any>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no migrations, whatever specs are passed in.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Any, Any>): List<Any> {
        val _autoMigrations: ArrayList<Any> = ArrayList<Any>()
        return _autoMigrations
    }

    public override fun getDao(): MapRequestHolder = _mapRequestHolder.value
}
