package com.dradenia.android.library.ntrip.database

import d6.g_2
import app.ui.helpers.f_2
import kotlin.reflect.KClass
import ntripdao.CasterDao
import ntripdao.CasterDao_Impl
import ntripdao.MountPointDao
import ntripdao.MountPointDao_Impl
import opendelegate.DatabaseOpenDelegate

@Suppress("CLASS_NAME_INCORRECT", "LocalVariableName", "SpellCheckingInspection", "PropertyName")
internal class NtripDatabase_Impl : NtripDatabase() {
  /**
   * Each DAO is created on first access and the same instance is reused afterwards.
   */
  private val _casterDao: Lazy<CasterDao> = lazy { CasterDao_Impl(this) }

  private val _mountPointDao: Lazy<MountPointDao> = lazy { MountPointDao_Impl(this) }

  override fun e(): g_2 = DatabaseOpenDelegate(this)

  /**
   * Passes both table names, "caster" and "mount_point".
   */
  override fun d(): f_2 = f_2(this,
      mutableMapOf(), mutableMapOf(), "caster", "mount_point")

  /**
   * One entry per DAO, each with an empty converter list; LinkedHashMap keeps insertion order.
   */
  override fun j(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(CasterDao::class, emptyList())
    _typeConvertersMap.put(MountPointDao::class, emptyList())
    return _typeConvertersMap
  }

  override fun i(): Set<Any> {
    val _autoMigrationSpecsSet: MutableSet<Any> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns a fresh empty list; the map argument is not read.
   */
  override fun c(map: LinkedHashMap<*, *>): List<Any> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
    return _autoMigrations
  }

  override fun getCasterDao(): CasterDao = _casterDao.value

  override fun getMountPointDao(): MountPointDao = _mountPointDao.value
}
