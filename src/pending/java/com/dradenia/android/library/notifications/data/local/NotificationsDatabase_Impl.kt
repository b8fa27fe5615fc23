/*
 * Concrete Room database over the single "notification" table. It supplies the open delegate,
 * invalidation tracker, table clearing and per-DAO converter registry that Room's base class asks
 * for, and lazily builds one NotificationDao_Impl bound to this database. Both auto-migration
 * hooks return empty collections.
 */
package com.dradenia.android.library.notifications.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import app.converters.EnumConverters as NotificationDao
import app.converters.EnumConverters as NotificationDao_Impl

@Suppress("CLASS_NAME_INCORRECT", "LocalVariableName", "SpellCheckingInspection", "PropertyName")
internal class NotificationsDatabase_Impl : NotificationsDatabase() {
  /**
   * Built on the first getNotificationDao call and then reused, so every caller gets the same
   * instance; Kotlin's default lazy mode is synchronized.
   */
  private val _notificationDao: Lazy<NotificationDao> = lazy { NotificationDao_Impl(this) }

  /**
   * The callback forwards the delegate's argument to internalInitInvalidationTracker, which
   * connects the invalidation tracker to the opened database.
   */
  override fun createOpenDelegate(): RoomOpenDelegate = NotificationsOpenDelegate { internalInitInvalidationTracker(it) }

  override fun clearAllTables() {
    // With false, performClear skips foreign-key handling; the table name must match the one
    // tracked below.
    super.performClear(false, "notification")
  }

  /**
   * Empty shadow-table and view maps mean only direct changes to "notification" notify observers.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf(), mutableMapOf(), "notification")

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Registers NotificationDao as needing no type converters.
    _typeConvertersMap.put(NotificationDao::class, emptyList())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getNotificationDao(): NotificationDao = _notificationDao.value
}
