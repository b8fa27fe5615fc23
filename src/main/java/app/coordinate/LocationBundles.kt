package app.coordinate

import android.os.Bundle
import locus.api.objects.extra.Location
import serialization.ObjectLoader

/** The location stored under [key] by [putLocation], or null when the bundle holds none. */
fun getLocation(bundle: Bundle, key: String): Location? =
    bundle.getByteArray(key)?.let { ObjectLoader.read(Location::class.java, it) }

/** Stores [location] under [key] as its serialized bytes, as the location screens read them. */
fun putLocation(bundle: Bundle, key: String, location: Location) {
    bundle.putByteArray(key, location.getAsBytes())
}
