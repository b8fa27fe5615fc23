package com.dradenia.android.library.notifications.data.local

import d6.g_2
import dao.NotificationDao
import dao.NotificationDao_Impl
import app.ui.helpers.f_2
import kotlin.reflect.KClass
import opendelegate.DatabaseOpenDelegate

@Suppress("CLASS_NAME_INCORRECT", "LocalVariableName", "SpellCheckingInspection", "PropertyName")
internal class NotificationsDatabase_Impl : NotificationsDatabase() {
  /**
   * Created on first access, then the same instance is returned on every call.
   */
  private val _notificationDao: Lazy<NotificationDao> = lazy { NotificationDao_Impl(this) }

  override fun e(): g_2 = DatabaseOpenDelegate(this)

  /**
   * "notification" is the only table passed here.
   */
  override fun d(): f_2 = f_2(this,
      mutableMapOf(), mutableMapOf(), "notification")

  /**
   * The DAO is registered with an empty list of type converters.
   */
  override fun j(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(NotificationDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * A fresh empty collection is returned on each call, here and in c().
   */
  override fun i(): Set<Any> {
    val _autoMigrationSpecsSet: MutableSet<Any> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  override fun c(map: LinkedHashMap<*, *>): List<Any> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
    return _autoMigrations
  }

  override fun getNotificationDao(): NotificationDao = _notificationDao.value
}
