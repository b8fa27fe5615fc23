/*
 * Concrete database for the logger's "location" table: Room asks it for an open delegate, an
 * invalidation tracker on that table, converter and migration lists, and the data access object.
 * getDao returns one MapRequestHolder, made lazily, for the life of the instance.
 */
package com.dradenia.locus.hardware.logger

import app.mapstate.MapRequestHolder
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

public class LoggerHardwareDatabase_Impl : LoggerHardwareDatabase() {
    /**
     * Built on the first getDao call with this database and reused for every later call.
     */
    private val _mapRequestHolder: Lazy<MapRequestHolder> = lazy {
        MapRequestHolder(this)
    }

    /**
     * The callback passes its argument on to internalInitInvalidationTracker.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate = LoggerHardwareOpenDelegate { internalInitInvalidationTracker(it) }

    /**
     * Only the "location" table is cleared.
     */
    public override fun clearAllTables() {
        super.performClear(false, "location")
    }

    /**
     * The tracker watches the one table, "location".
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, LinkedHashMap<String, String>(), LinkedHashMap<String, Set<String>>(), "location")

    /**
     * MapRequestHolder is registered with an empty list of required converters.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(MapRequestHolder::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs or migrations exist, so this set and the list below stay empty.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun getDao(): MapRequestHolder = _mapRequestHolder.value
}
