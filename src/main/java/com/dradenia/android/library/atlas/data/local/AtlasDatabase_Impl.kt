/*
 * Room database behind AtlasDatabase that creates, drops, validates and clears three tables,
 * countries, country_alt_names and country_languages, each keyed by a TEXT code. Room calls
 * createOpenDelegate when it opens a connection; the delegate builds the tables on a fresh file,
 * starts change tracking on open and compares the live schema with the expected one. The DAO is
 * one TrackHolder built on the first atlasDao call and bound to this database. The schema is
 * version 1, with no migrations, auto-migrations or type converters.
 */
package com.dradenia.android.library.atlas.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.holder2.TrackHolder
import kotlin.reflect.KClass

class AtlasDatabase_Impl : AtlasDatabase() {
  /**
   * lazy builds the TrackHolder once, on first access, and later calls return that same instance.
   */
  private val lazyDao: Lazy<TrackHolder> = lazy { TrackHolder(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 plus the identity hash that Room stores and compares on open to tell whether the
    // file matches this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "d3ae1ef0166e503e5aad06d0e9f7693c", "872c5a4dfa6cef27797b8575326e0d90") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `flag` BLOB NOT NULL, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `country_alt_names` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `country_languages` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `flag` BLOB NOT NULL, PRIMARY KEY(`code`))")
        // Room's own bookkeeping table; the fixed row id 42 holds the identity hash of the schema
        // that created the file.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3ae1ef0166e503e5aad06d0e9f7693c')")
      }

      // Only the three data tables are dropped, so room_master_table stays in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `countries`")
        connection.execSQL("DROP TABLE IF EXISTS `country_alt_names`")
        connection.execSQL("DROP TABLE IF EXISTS `country_languages`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on this connection so that later writes to the three
      // tables are noticed.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      // Each table is checked in turn, and the first mismatch returns a failure whose message
      // shows the expected and found TableInfo.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCountries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, NOT NULL, primary-key position (1 for the first key
        // column, 0 for none), default value and origin.
        _columnsCountries.put("code", TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountries.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountries.put("flag", TableInfo.Column("flag", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCountries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCountries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCountries: TableInfo = TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries)
        // read builds a TableInfo from the table as it exists in the file, so equals compares the
        // columns, foreign keys and indices on both sides.
        val _existingCountries: TableInfo = read(connection, "countries")
        if (!_infoCountries.equals(_existingCountries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |countries(com.dradenia.android.library.atlas.data.entity.CountryEntity).
              | Expected:
              |""".trimMargin() + _infoCountries + """
              |
              | Found:
              |""".trimMargin() + _existingCountries)
        }
        val _columnsCountryAltNames: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCountryAltNames.put("code", TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountryAltNames.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCountryAltNames: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCountryAltNames: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCountryAltNames: TableInfo = TableInfo("country_alt_names", _columnsCountryAltNames, _foreignKeysCountryAltNames, _indicesCountryAltNames)
        val _existingCountryAltNames: TableInfo = read(connection, "country_alt_names")
        if (!_infoCountryAltNames.equals(_existingCountryAltNames)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |country_alt_names(com.dradenia.android.library.atlas.data.entity.CountryAltNameEntity).
              | Expected:
              |""".trimMargin() + _infoCountryAltNames + """
              |
              | Found:
              |""".trimMargin() + _existingCountryAltNames)
        }
        val _columnsCountryLanguages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCountryLanguages.put("code", TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountryLanguages.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCountryLanguages.put("flag", TableInfo.Column("flag", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCountryLanguages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCountryLanguages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCountryLanguages: TableInfo = TableInfo("country_languages", _columnsCountryLanguages, _foreignKeysCountryLanguages, _indicesCountryLanguages)
        val _existingCountryLanguages: TableInfo = read(connection, "country_languages")
        if (!_infoCountryLanguages.equals(_existingCountryLanguages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |country_languages(com.dradenia.android.library.atlas.data.entity.CountryLanguageEntity).
              | Expected:
              |""".trimMargin() + _infoCountryLanguages + """
              |
              | Found:
              |""".trimMargin() + _existingCountryLanguages)
        }
        // All three tables matched, so validation passes with no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // false tells performClear that the schema has no foreign keys to take care of while it
    // deletes rows from these tables.
    super.performClear(false, "countries", "country_alt_names", "country_languages")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The two empty maps mean there are no shadow tables and no views; only the three named tables
    // are watched for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "countries", "country_alt_names", "country_languages")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // An empty list records that TrackHolder needs no type converters.
    _typeConvertersMap.put(TrackHolder::class, emptyList())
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

  /**
   * Returns the single lazily built DAO.
   */
  public override fun atlasDao(): TrackHolder = lazyDao.value
}
