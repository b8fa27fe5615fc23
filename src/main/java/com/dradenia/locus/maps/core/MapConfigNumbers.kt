package com.dradenia.locus.maps.core

import app.util8.ObjectReader
import app.util8.ObjectWriter

/** A stored dimension or resolution of a map configuration (written as a float). */
internal fun ObjectReader.readNumber(): Float = readFloat()

/** Stores a dimension or resolution of a map configuration as a float. */
internal fun ObjectWriter.writeNumber(value: Float) = writeFloat(value)
