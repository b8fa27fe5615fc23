/*
 * Decodes saved "enumerations" bytes into items, pairs each one with a random UUID string key, and
 * exposes that list; a missing entry gives an empty list.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.aVU
import o.aVr
import o.aWa
import o.bvO
import o.bvt
import o.byU
import o.keyType
import o.setPlaceholderText
import o.setWeekDayTextAppearance
import java.util.UUID

class EnumerationsViewModel @aVr constructor(savedStateHandle: setPlaceholderText) : keyType() {
    private val enumerations: bvt<List<aVU<String, setWeekDayTextAppearance>>> = bvO.read(
        value = savedStateHandle.get<ByteArray>("enumerations")
            ?.let { byU(it).write(setWeekDayTextAppearance::class.java) }
            ?.map { aWa.IconCompatParcelizer(UUID.randomUUID().toString(), it) }
            ?: emptyList()
    )
    fun enumerations(): bvt<List<aVU<String, setWeekDayTextAppearance>>> = enumerations
}
