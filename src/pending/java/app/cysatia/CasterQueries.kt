/*
 * Reads NTRIP casters and mount points from their Room-managed tables and maps each row to an
 * entity. Every query prepares its statement, binds the selection and hands it to readCasters or
 * readMountPoints, and `use` closes the statement afterwards. Blocking reads go through
 * performBlocking. The observe functions go through createFlow, which runs the query again
 * whenever the named table changes. The selected caster's name is read from NtripPrefs' host
 * preference each time a query runs.
 */
package app.cysatia

import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.ntrip.NtripPrefs
import app.ui.support.FontLoader
import app.ui.support.MapAppHelper
import kotlinx.coroutines.flow.Flow
import lf.MapUtils
import ntrip.entity.CasterEntity
import ntrip.entity.MountPointEntity

/*
 * Queries of the NTRIP database's "caster" and "mount_point" tables, run and observed through Room.
 */

private fun readCasters(statement: SQLiteStatement): List<CasterEntity> {
    // Column indexes are looked up by name once, before any row is stepped, so a missing column
    // throws before any row is read.
    val name = getColumnIndexOrThrow(statement, "name")
    val protocol = getColumnIndexOrThrow(statement, "protocol")
    val hostName = getColumnIndexOrThrow(statement, "host_name")
    val port = getColumnIndexOrThrow(statement, "port")
    val mountPoint = getColumnIndexOrThrow(statement, "mount_point")
    val authorization = getColumnIndexOrThrow(statement, "authorization_required")
    val username = getColumnIndexOrThrow(statement, "username")
    val password = getColumnIndexOrThrow(statement, "password")
    val result = ArrayList<CasterEntity>()
    while (statement.step()) {
        // Port is stored as a long and narrowed to Int. authorization_required holds 1 or 0, as
        // insertCaster binds it, so any non-zero value reads as true. mount_point text goes back
        // through parseMountPoint, the counterpart of serializeMountPoint.
        result += CasterEntity(
            statement.getText(name),
            MapUtils.valueOfProtocol(statement.getText(protocol)),
            statement.getText(hostName),
            statement.getLong(port).toInt(),
            MapAppHelper.parseMountPoint(statement.getText(mountPoint)),
            statement.getLong(authorization).toInt() != 0,
            statement.getText(username),
            statement.getText(password),
        )
    }
    // A query that matches no rows returns an empty list.
    return result
}

/** All stored casters. */
fun CasterRepository.queryCasters(): List<CasterEntity> =
    performBlocking(database, true, false) { connection ->
        connection.prepare("SELECT * FROM caster").use { readCasters(it) }
    }

/**
 * The caster selected in the NTRIP settings. As in a Room query of a non-null row, a missing row
 * throws IllegalStateException.
 */
fun CasterRepository.getCaster(): CasterEntity =
    getCaster(NtripPrefs.getHostPref().value) ?: error(NO_CASTER)

/**
 * getCaster and observeCaster share this text, so a missing selected caster fails with the same
 * message on both paths.
 */
private const val NO_CASTER = "The query result was empty, but expected a single row of caster."

/** The selected caster ([getCaster]), emitted again whenever the "caster" table changes. */
fun CasterRepository.observeCaster(): Flow<CasterEntity> =
    createFlow(database, false, arrayOf("caster")) { connection ->
        connection.prepare("SELECT * FROM caster WHERE name = ?").use {
            // The preference is read inside the query lambda, so each rerun binds the host name
            // current at that moment.
            it.bindText(1, NtripPrefs.getHostPref().value)
            // If the selected name matches no row, this throws from within the flow's query
            // instead of emitting null.
            readCasters(it).firstOrNull() ?: error(NO_CASTER)
        }
    }

private fun readMountPoints(statement: SQLiteStatement): List<MountPointEntity> {
    val name = getColumnIndexOrThrow(statement, "name")
    val caster = getColumnIndexOrThrow(statement, "caster_name")
    val format = getColumnIndexOrThrow(statement, "message_format")
    // require_nmea_input is stored as an integer; any non-zero value maps to true.
    val nmea = getColumnIndexOrThrow(statement, "require_nmea_input")
    val result = ArrayList<MountPointEntity>()
    while (statement.step()) {
        result += MountPointEntity(
            statement.getText(name),
            statement.getText(caster),
            FontLoader.parseMsgFormat(statement.getText(format)),
            statement.getLong(nmea).toInt() != 0,
        )
    }
    return result
}

/** Mount points stored for the caster [casterName], emitted again whenever the table changes. */
fun SourceTableRepository.observeMountPoints(casterName: String): Flow<List<MountPointEntity>> =
    createFlow(database, false, arrayOf("mount_point")) { connection ->
        connection.prepare("SELECT * FROM mount_point WHERE caster_name = ?").use { statement ->
            statement.bindText(1, casterName)
            // A caster with no stored mount points yields an empty list rather than null.
            readMountPoints(statement)
        }
    }

/** The mount point [name] of the caster [casterName] read on [connection], or null if not stored. */
fun SourceTableRepository.readMountPoint(
    connection: SQLiteConnection,
    name: String,
    casterName: String,
): MountPointEntity? =
    connection.prepare("SELECT * FROM mount_point WHERE name = ? AND caster_name = ?").use { statement ->
        statement.bindText(1, name)
        statement.bindText(2, casterName)
        // Both the name and the caster name must match. If more than one row matches, only the
        // first is returned.
        readMountPoints(statement).firstOrNull()
    }
