/*
 * Builds the notifications database stored in the file notifications.sqlite and hands out the
 * access object taken from that database.
 */
package com.dradenia.android.library.notifications.data.di

import android.content.Context
import com.dradenia.android.library.notifications.data.local.NotificationsDatabase
import o.ProlificSerialDriver1
import o.access100
import o.zzagk
import o.zzago

class NotificationsDataModule {

    /**
     * Create database for notifications.
     */
    fun provideDatabase(context: Context): NotificationsDatabase {
        // The builder gets the TRUNCATE option and a value from ProlificSerialDriver1, and the
        // chain runs again on every call.
        return zzagk.IconCompatParcelizer(
            context,
            NotificationsDatabase::class.java,
            "notifications.sqlite"
        )
            .RemoteActionCompatParcelizer(zzago.RemoteActionCompatParcelizer.TRUNCATE)
            .write()
            .IconCompatParcelizer(ProlificSerialDriver1.RemoteActionCompatParcelizer())
            .MediaBrowserCompatCustomActionResultReceiver()
    }

    fun notificationsDao(db: NotificationsDatabase):
            access100 {
        return db.r8lambdah6vvr6zUWA2U1fE0KsKpOgpr28()
    }
}
