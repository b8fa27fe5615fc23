/*
 * Concrete Room database over the "caster" and "mount_point" tables. It supplies the open
 * delegate, invalidation tracker, table clearing and converter registry that Room's base class
 * needs, plus one lazily built DAO per accessor, each constructed with this database. Both
 * auto-migration hooks return empty collections.
 */
package com.dradenia.android.library.ntrip.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import app.cysatia.CasterRepository as CasterDao
import app.cysatia.CasterRepository as CasterDao_Impl
import app.cysatia.SourceTableRepository as MountPointDao
import app.cysatia.SourceTableRepository as MountPointDao_Impl

@Suppress("CLASS_NAME_INCORRECT", "LocalVariableName", "SpellCheckingInspection", "PropertyName")
internal class NtripDatabase_Impl : NtripDatabase() {
  /**
   * Built on the first getCasterDao call and then reused, so every caller shares one
   * CasterDao_Impl.
   */
  private val _casterDao: Lazy<CasterDao> = lazy { CasterDao_Impl(this) }

  /**
   * Follows the same single-instance rule for the mount point DAO; the two DAOs are created
   * independently of each other.
   */
  private val _mountPointDao: Lazy<MountPointDao> = lazy { MountPointDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate = NtripOpenDelegate { internalInitInvalidationTracker(it) }

  public override fun clearAllTables() {
    // Clears both tables in one call; with false, performClear skips foreign-key disabling and
    // checking, and the names must match those tracked below.
    super.performClear(false, "caster", "mount_point")
  }

  /**
   * Tracks both tables with empty shadow-table and view maps, so observers hear only of direct
   * changes to either table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf(), mutableMapOf(), "caster", "mount_point")

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Each DAO class is listed with an empty list, meaning neither needs a type converter.
    _typeConvertersMap.put(CasterDao::class, emptyList())
    _typeConvertersMap.put(MountPointDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getCasterDao(): CasterDao = _casterDao.value

  override fun getMountPointDao(): MountPointDao = _mountPointDao.value
}
