package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectReader
import serialization.ObjectLoader
import serialization.SerializableObject

/** A new object of the class, read from the reader (its version, size and body). */
fun <T : SerializableObject> load(cls: Class<T>, reader: ObjectReader): T =
        ObjectLoader.read(cls, reader)

/** The next stored object, of the type that the receiving variable expects. */
inline fun <reified T : SerializableObject> ObjectReader.readObj(): T =
        ObjectLoader.read(T::class.java, this)
