/*
 * Seeds the caster table when Room first creates the database, combining casters bundled in a JSON
 * asset with casters saved in an older preference. Both sources are parsed with Moshi, and a
 * failed read or parse adds nothing instead of aborting creation. Asset casters are collected
 * first and preference casters after them. Each one is inlined into an escaped INSERT OR REPLACE,
 * with the mount point stored as its JSON and authorizationRequired.compareTo(false) giving 1 for
 * true and 0 for false. The preference key is then passed to the final cleanup call.
 */
package app.ntrip.migrations

import android.database.DatabaseUtils
import app.common.AppContext
import app.common.ResourceStrings
import androidx.sqlite.db.SupportSQLiteDatabase as QueryDatabase
import json.JsonFactory
import androidx.room.RoomDatabase
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.squareup.moshi.Types
import java.io.IOException

class CasterMigration : RoomDatabase.Callback() {

    /**
     * Moves NTRIP casters from the bundled asset and from the old preference into the database.
     * @param db database to run the migration on
     */
    override fun onCreate(db: QueryDatabase) {
        super.onCreate(db)

        // get old preference instance
        val prefKey = PrefString(
            ResourceStrings.getString(R.string.ntr_client_caster_params_key),
            JsonFactory.createMoshi().adapter(List::class.java).toJson(emptyList<NtripCasterParams>())
        )

        // define default entities
        val casters = buildList<NtripCasterParams> {
            // check items from "ntrip/casters.json"
            addAll(
                try {
                    // A missing or unreadable asset throws IOException, which the outer handler
                    // catches, while malformed JSON is caught and logged inside; in either case
                    // the asset adds an empty list.
                    AppContext.app.assets
                        .open("ntrip/casters.json")
                        .bufferedReader().use { reader ->

                            // read all data
                            val json = reader.readText()

                            // try to read items
                            try {
                                JsonFactory.createMoshi()
                                    .adapter<List<NtripCasterParams>>(
                                        Types.newParameterizedType(List::class.java, NtripCasterParams::class.java)
                                    )
                                    .fromJson(json)
                            } catch (e: Exception) {
                                // log as warning
                                val category = LogCategory.CORE
                                // A warning is written only when the category's minimum priority
                                // value is at most 5, using the default logger if none is
                                // installed.
                                if (category.minPriority.value <= 5) {
                                    (Logger.logger ?: LoggerDefault)
                                        .logWarning(Logger.buildTag(category, null), "fromJsonList($json)", e)
                                }
                                null
                            }
                        }
                } catch (e: IOException) {
                    // Only IOException is caught here, so any other exception raised while opening
                    // the asset propagates out of onCreate.
                    null
                } ?: emptyList()
            )

            // try to migrate old items, stored as a list or as a single caster
            val jsonOld = prefKey.value
            // The stored text is first read as a list of casters; the PrefString default is the
            // JSON of an empty list.
            val castersOld = try {
                JsonFactory.createMoshi()
                    .adapter<List<NtripCasterParams>>(
                        Types.newParameterizedType(List::class.java, NtripCasterParams::class.java)
                    )
                    .fromJson(jsonOld)
            } catch (e: Exception) {
                // log as warning, without the stored content (it may hold credentials)
                val category = LogCategory.CORE
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "fromJsonList(<hidden>)", e)
                }
                null
            } ?: run {
                val jsonSingle = prefKey.value
                val moshi = JsonFactory.createMoshi()
                // A failure here is logged under its own message and yields null, so the
                // preference contributes nothing.
                val casterOld = try {
                    moshi.adapter(NtripCasterParams::class.java).fromJson(jsonSingle)
                } catch (e: Exception) {
                    // log as warning, without the stored content (it may hold credentials)
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                            .logWarning(Logger.buildTag(category, null), "fromJson(<hidden>)", e)
                    }
                    null
                }
                casterOld?.let { listOf(it) }
            }
            // Preference casters are appended after the asset ones, so under INSERT OR REPLACE a
            // later row that conflicts on a unique key of the table replaces the earlier one.
            addAll(castersOld ?: emptyList())
        }

        // save casters into database
        casters.forEach { item ->
            db.execSQL(
                """
                            INSERT OR REPLACE INTO caster (
                                name,
                                protocol,
                                host_name,
                                port,
                                mount_point,
                                authorization_required,
                                username,
                                password
                            ) VALUES (
                                ${DatabaseUtils.sqlEscapeString(item.name)},
                                ${DatabaseUtils.sqlEscapeString(item.protocol.name)},
                                ${DatabaseUtils.sqlEscapeString(item.hostName)},
                                ${item.port},
                                ${DatabaseUtils.sqlEscapeString(JsonFactory.createMoshi().adapter(MountPointStr::class.java).toJson(item.mountPoint))},
                                ${item.authorizationRequired.compareTo(false)},
                                ${DatabaseUtils.sqlEscapeString(item.username)},
                                ${DatabaseUtils.sqlEscapeString(item.password)}
                            )
                        """.trimIndent()
            )
        }

        // run cleanup
        y8_2.prim.X0(ResourceStrings.getString(R.string.ntr_client_caster_params_key))
    }
}
