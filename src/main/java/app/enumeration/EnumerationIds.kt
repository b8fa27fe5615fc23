package app.enumeration

import com.dradenia.locus.gis.data.Enumeration

/** Id of the enumeration item, under the name the selection screen reads it by. */
val Enumeration.mID: String
    get() = id
