package locus.api.android.features.sensorAdapter

import android.os.Parcel
import android.os.Parcelable

/**
 * What Locus tells a sensor adapter when it binds to it: the adapter API version it speaks
 * ([apiVersion]), its own package and version name, and the codes of the sensor types it can take
 * values for ([sensorTypes]). Handed to the adapter's parser in init().
 */
class LocusBindContext(
    val apiVersion: Int,
    val packageName: String,
    val appVersion: String,
    val sensorTypes: List<Int>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(apiVersion)
        dest.writeString(packageName)
        dest.writeString(appVersion)
        dest.writeIntArray(sensorTypes.toIntArray())
    }
}
