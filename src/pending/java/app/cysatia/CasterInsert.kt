package app.cysatia

import androidx.sqlite.SQLiteConnection
import app.ui.support.MapAppHelper
import ntrip.entity.CasterEntity

/**
 * Stores a new [caster] row through [connection]; a caster of the same name already stored makes
 * the insert fail (its name is the key).
 */
fun insertCaster(connection: SQLiteConnection, caster: CasterEntity) {
    connection.prepare(
        "INSERT OR ABORT INTO `caster` (`name`,`protocol`,`host_name`,`port`,`mount_point`," +
            "`authorization_required`,`username`,`password`) VALUES (?,?,?,?,?,?,?,?)"
    ).use {
        it.bindText(1, caster.name)
        it.bindText(2, caster.protocol.name)
        it.bindText(3, caster.hostName)
        it.bindLong(4, caster.port.toLong())
        it.bindText(5, MapAppHelper.serializeMountPoint(caster.mountPoint))
        it.bindLong(6, if (caster.authorizationRequired) 1L else 0L)
        it.bindText(7, caster.username)
        it.bindText(8, caster.password)
        it.step()
    }
}
