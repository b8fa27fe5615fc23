package app.mapstate

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One GPS location as the hardware logger stores it in its `location` table. The fields follow
 * the Location extras that GnssLocationSource reads: provider (9), altitude (10), speed (11),
 * bearing (12), horizontal and vertical accuracy (13, 14), fix quality (51), HDOP, VDOP, PDOP
 * (52 to 54) and used and visible satellites (55, 56); longitude comes before latitude, as
 * GnssLocationSource passes them (Location.F, then Location.E).
 */
@Entity(tableName = "location")
data class LocationRecord(
    val provider: String?,
    val time: Long,
    val longitude: Double,
    val latitude: Double,
    val altitude: Double?,
    val speed: Float?,
    val bearing: Float?,
    val accuracyHor: Float?,
    val accuracyVer: Float?,
    val fixQuality: Short?,
    val hdop: Float?,
    val vdop: Float?,
    val pdop: Float?,
    val satsUsed: Short?,
    val satsVisible: Short?,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L
)
