package com.dradenia.locus.features.backup

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.AppContext
import app.common.ResourceStrings

/**
 * Classic information file for annotations of backups.
 */
data class BackupInfoFile(

    /**
     * Name of the application.
     */
    val appName: String = try {
        /**
         * Falls back to "App" when the string resource cannot be read.
         */
        ResourceStrings.getString(R.string._app_name)
    } catch (e: Exception) {
        if (LogCategory.DEFAULT.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(LogCategory.DEFAULT, null), "appName", e)
        }
        "App"
    },

    /**
     * Version name of the application.
     */
    val appVersion: String = try {
        // A null versionName becomes "", and so does any lookup failure.
        AppContext.getApp().let { ctx ->
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        }
    } catch (e: Exception) {
        if (LogCategory.DEFAULT.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(LogCategory.DEFAULT, null), "versionName", e)
        }
        ""
    },

    /**
     * Optional id of the user.
     */
    val userId: String? = null,

    /**
     * Timestamp of the creation.
     */
    val created: Long = System.currentTimeMillis(),

    /**
     * List of annotation of all currently available items.
     */
    val backupItems: List<Long>,

    /**
     * List of sizes of backup items.
     */
    val backupItemsSize: List<Long>
) {

    // Name of the info entry that marks a backup archive.
    companion object {

        /**
         * Name of backup info item.
         */
        const val FILE_NAME = ".backup_info"
    }
}
