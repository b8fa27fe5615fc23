package com.dradenia.android.library.core.utils.data

import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import java.lang.reflect.Type
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class UtilsJsonKTest {

    data class Licence(val id: UUID, val validTo: Date, val devices: Int = 1)

    abstract class Item {
        abstract val code: String
    }

    data class Purchase(override val code: String, val price: Int) : Item()

    /**
     * Kotlin classes are read by reflection with the given adapters for their field types (the
     * store's Moshi: UUID and "yyyy-MM-dd" date adapters): a missing field with a default takes
     * it, a missing field without one throws, and writing uses the adapters again.
     */
    @Test
    fun kotlinClassesReadWithGivenAdaptersAndDefaults() {
        val moshi = UtilsJsonK.buildMoshi(
            arrayOf(
                UtilsJsonAco.MoshiAdapterUuid(),
                UtilsJsonAco.MoshiAdapterDate(arrayOf("yyyy-MM-dd"), TimeZone.getTimeZone("UTC"))
            )
        )
        val adapter = moshi.adapter(Licence::class.java)

        val licence = adapter.fromJson(
            "{\"id\":\"0f8fad5b-d9cb-469f-a165-70867728950e\",\"validTo\":\"2025-01-31\"}"
        )!!
        assertEquals(UUID.fromString("0f8fad5b-d9cb-469f-a165-70867728950e"), licence.id)
        assertEquals(1738281600000L, licence.validTo.time) // 2025-01-31T00:00Z
        assertEquals(1, licence.devices)
        assertEquals(
            "{\"id\":\"0f8fad5b-d9cb-469f-a165-70867728950e\",\"validTo\":\"2025-01-31\",\"devices\":1}",
            adapter.toJson(licence)
        )

        try {
            adapter.fromJson("{\"validTo\":\"2025-01-31\"}")
            fail("a missing field without a default must not read")
        } catch (e: JsonDataException) {
            // expected
        }
    }

    /**
     * The given factories are asked before Kotlin reflection, so an abstract Kotlin base served
     * by a factory (the polymorphic factories of the store items and broadcast objects) is read
     * through it rather than refused by reflection.
     */
    @Test
    fun givenFactoriesServeTypesBeforeReflection() {
        val itemFactory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (type != Item::class.java) return null
                val purchase = moshi.adapter(Purchase::class.java)
                return object : JsonAdapter<Item>() {
                    override fun fromJson(reader: JsonReader): Item? = purchase.fromJson(reader)
                    override fun toJson(writer: JsonWriter, value: Item?) =
                        purchase.toJson(writer, value as Purchase?)
                }
            }
        }
        val moshi = UtilsJsonK.buildMoshi(factories = arrayOf(itemFactory))

        val item = moshi.adapter(Item::class.java).fromJson("{\"code\":\"ITEM_PURCHASE\",\"price\":90}")

        assertEquals(Purchase("ITEM_PURCHASE", 90), item)
    }
}
