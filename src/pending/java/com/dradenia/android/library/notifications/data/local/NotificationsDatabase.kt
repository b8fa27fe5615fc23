/*
 * Abstract Room database with one abstract accessor that subclasses implement to return
 * NotificationDao.
 */
package com.dradenia.android.library.notifications.data.local

import app.converters.EnumConverters as NotificationDao
import androidx.room.RoomDatabase as t_2

internal abstract class NotificationsDatabase : t_2() {

    abstract fun getNotificationDao(): NotificationDao
}
