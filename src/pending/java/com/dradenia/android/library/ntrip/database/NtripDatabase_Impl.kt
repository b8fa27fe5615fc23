package com.dradenia.android.library.ntrip.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import app.cysatia.CasterRepository as CasterDao
import app.cysatia.CasterRepository as CasterDao_Impl
import app.cysatia.SourceTableRepository as MountPointDao
import app.cysatia.SourceTableRepository as MountPointDao_Impl

@Suppress("CLASS_NAME_INCORRECT", "LocalVariableName", "SpellCheckingInspection", "PropertyName")
internal class NtripDatabase_Impl : NtripDatabase() {
  /**
   * Each DAO is created on first access and the same instance is reused afterwards.
   */
  private val _casterDao: Lazy<CasterDao> = lazy { CasterDao_Impl(this) }

  private val _mountPointDao: Lazy<MountPointDao> = lazy { MountPointDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "de63a3f84c1e0628cf32cebc6ed134cf", "0161664403e35b2c65534247f5afae14") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `caster` (`name` TEXT NOT NULL, `protocol` TEXT NOT NULL, `host_name` TEXT NOT NULL, `port` INTEGER NOT NULL, `mount_point` TEXT NOT NULL, `authorization_required` INTEGER NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `mount_point` (`name` TEXT NOT NULL, `caster_name` TEXT NOT NULL, `message_format` TEXT NOT NULL, `require_nmea_input` INTEGER NOT NULL, PRIMARY KEY(`name`, `caster_name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de63a3f84c1e0628cf32cebc6ed134cf')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `caster`")
        connection.execSQL("DROP TABLE IF EXISTS `mount_point`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCaster: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCaster.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("protocol", TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("host_name", TableInfo.Column("host_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("port", TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("mount_point", TableInfo.Column("mount_point", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("authorization_required", TableInfo.Column("authorization_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("username", TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCaster.put("password", TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoCaster = TableInfo("caster", _columnsCaster, mutableSetOf(), mutableSetOf())
        val _existingCaster: TableInfo = read(connection, "caster")
        if (!_infoCaster.equals(_existingCaster)) {
          return RoomOpenDelegate.ValidationResult(false, "caster(ntrip.entity.CasterEntity).\n Expected:\n" + _infoCaster + "\n Found:\n" + _existingCaster)
        }
        val _columnsMountPoint: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMountPoint.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMountPoint.put("caster_name", TableInfo.Column("caster_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMountPoint.put("message_format", TableInfo.Column("message_format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMountPoint.put("require_nmea_input", TableInfo.Column("require_nmea_input", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoMountPoint = TableInfo("mount_point", _columnsMountPoint, mutableSetOf(), mutableSetOf())
        val _existingMountPoint: TableInfo = read(connection, "mount_point")
        if (!_infoMountPoint.equals(_existingMountPoint)) {
          return RoomOpenDelegate.ValidationResult(false, "mount_point(MountPointEntity).\n Expected:\n" + _infoMountPoint + "\n Found:\n" + _existingMountPoint)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    super.performClear(false, "caster", "mount_point")
  }

  /**
   * Passes both table names, "caster" and "mount_point".
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf(), mutableMapOf(), "caster", "mount_point")

  /**
   * One entry per DAO, each with an empty converter list; LinkedHashMap keeps insertion order.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(CasterDao::class, emptyList())
    _typeConvertersMap.put(MountPointDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns a fresh empty list; the map argument is not read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getCasterDao(): CasterDao = _casterDao.value

  override fun getMountPointDao(): MountPointDao = _mountPointDao.value
}
