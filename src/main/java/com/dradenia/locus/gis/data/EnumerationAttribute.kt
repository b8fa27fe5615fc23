package com.dradenia.locus.gis.data

import app.attribute.AttributeStatus
import attributes.AttributeType
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.core.Commit
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode
import app.util8.ObjectReader
import app.util8.ObjectWriter

@Root(strict = false)
class EnumerationAttribute(

    // IDs of items in the enumeration, internal value.
    @field:Element(name = XML_TAG_IDS, type = ArrayList::class)
    private var itemsIds: List<String> = ArrayList(),

    // Aliases of items in the enumeration. Desired human name of enumeration items "as is".
    // If the item alias isn't filled, the id is used as label.
    @field:Element(name = XML_TAG_ALIASES, required = false, type = ArrayList::class)
    private var itemsAliases: List<String> = ArrayList(),

    // default selected items ids - separated by '|' char if multiple value is set to 'true'
    // null value indicates no default items where inserted, "" empty value 'empty' list given
    @field:Element(name = XML_TAG_DEFAULT_VALUE, required = false)
    @field:Convert(EnumerationDefaultItemsIdsConverter::class)
    private var defaultItemsIdsList: String? = null,

    // boolean flag indicating if it multiple items choice or single elements choice is preferred
    @field:Element(name = XML_TAG_MULTIPLE_CHOICE, required = false)
    var multipleChoice: Boolean = false,

    // Ids of items that were last used for current enum.
    private var lastUsedItemsIdsList: String? = null
) : Attribute(type = AttributeType.ENUM) {

    /**
     * Runs after Simple XML fills the fields. For each id only the first occurrence is kept.
     * Aliases at removed indexes go too, so ids [a, b, a] with aliases [A, B, C] become [a, b] and
     * [A, B].
     */
    @Commit
    fun afterXmlDeserialization() {
        // Remove duplicate ids while keeping track of the original index.
        val duplicatesIndexesSet = itemsIds
            .mapIndexed { index, id -> id to index }
            .groupBy(keySelector = { (id, _) -> id })
            .values
            .map { it.drop(1) }
            .flatten()
            .map { (_, index) -> index }
            .toSet()

        // Remove duplicates from itemIds.
        if (duplicatesIndexesSet.isEmpty().not()) {
            itemsIds = itemsIds.filterIndexedTo(mutableListOf()) { index, _ ->
                !duplicatesIndexesSet.contains(index)
            }
            itemsAliases = itemsAliases.filterIndexedTo(mutableListOf()) { index, _ ->
                !duplicatesIndexesSet.contains(index)
            }
        }

        // ensure aliases are not less than ids
        if (itemsAliases.size < itemsIds.size) {
            // Pads with empty aliases, so 3 ids and 1 alias gain 2 "" entries. Empty aliases make
            // label fall back to id.
            val missingAliases = generateSequence { "" }.take(itemsIds.size - itemsAliases.size).toMutableList()
            itemsAliases += missingAliases
        }
    }

    /**
     * Ids of default items in the enum.
     */
    var defaultItemsIds: List<String>?
        get() = defaultItemsIdsList
            ?.let { defaultItemsIdsList ->
                if (defaultItemsIdsList == "") {
                    // "" means an explicitly empty selection and stays distinct from null, meaning
                    // no default set. A plain split would give [""].
                    emptyList()
                } else {
                    // Ids containing '|' split into several ids, so they do not survive a set and
                    // get round trip.
                    defaultItemsIdsList.split("|")
                }
            }
        set(value) {
            // emptyList is stored as "", which the getter reads back as an empty list. null stays
            // null.
            defaultItemsIdsList = value?.joinToString("|")
        }

    /**
     * List of items in enumeration.
     */
    var items: List<Enumeration>
        get() = itemsIds.mapIndexed { index, id ->
            val alias = if (index in itemsAliases.indices) {
                // A missing alias gives "", so the label uses the id.
                itemsAliases[index]
            } else {
                ""
            }
            Enumeration(id, alias)
        }
        set(value) {
            // Keeps ids and aliases the same length. Duplicates are only removed in
            // afterXmlDeserialization, not here.
            itemsIds = value.map { it.id }
            itemsAliases = value.map { it.alias }
        }

    /**
     * Same encoding as defaultItemsIds: null is unset, "" is empty, otherwise '|'-separated.
     */
    fun getLastUsedItemsIds(): List<String>? {
        return lastUsedItemsIdsList
            ?.let { lastUsedItemsIdsList ->
                if (lastUsedItemsIdsList == "") {
                    emptyList()
                } else {
                    lastUsedItemsIdsList.split("|")
                }
            }
    }

    fun setLastUsedItemsIds(value: List<String>?) {
        lastUsedItemsIdsList = value?.joinToString("|")
    }

    /**
     * Ids to preselect: default ids, for editable attribute with fallback to last used ids.
     */
    fun getOptimalItemsIdsList(): String {
        // Editable with no default gives last used, or "" when that is also null. Non-editable
        // ignores last used and gives the default or "".
        val defaultValues = defaultItemsIdsList

        return if (status == AttributeStatus.EDITABLE) {
            if (defaultValues == null) {
                lastUsedItemsIdsList ?: ""
            } else {
                defaultValues
            }
        } else {
            defaultValues
                ?: ""
        }
    }

    override fun getVersion(): Int = 4

    override fun readObject(version: Int, dr: ObjectReader) {
        readCoreV1(version, dr)

        // Versions 0 and 1 store bare ids, so aliases come in empty. default and last used are
        // plain strings with no presence flag.
        if (version <= 1) {
            items = dr.readStringList().map { Enumeration(it) }
            defaultItemsIdsList = dr.readString()
            lastUsedItemsIdsList = dr.readString()
        }

        if (version >= 1) {
            readCoreV2(dr)
        }
        // From version 2, items carry aliases, and each nullable string is preceded by a presence
        // flag.
        if (version >= 2) {
            this.items = dr.readList(Enumeration::class.java)
            // When the flag is false, the field keeps its current value.
            if (dr.readBoolean()) {
                this.defaultItemsIdsList = dr.readString()
            }
            if (dr.readBoolean()) {
                this.lastUsedItemsIdsList = dr.readString()
            }
        }

        if (version >= 3) {
            readCoreV3(dr)
        }

        // multipleChoice exists only from version 4, so older data keeps the constructor default.
        if (version >= 4) {
            multipleChoice = dr.readBoolean()
        }
    }

    override fun writeObject(dw: ObjectWriter) {
        writeCoreV1(dw)

        if (version <= 1) {
            dw.writeStringList(items.map { it.id })
            dw.writeString(defaultItemsIdsList)
            dw.writeString(lastUsedItemsIdsList)
        }

        writeCoreV2(dw)

        if (version >= 2) {
            dw.writeList(items)

            // null writes only flag 0, so the reader keeps null. "" writes flag 1 and the string,
            // so an empty selection stays distinct from unset.
            defaultItemsIdsList
                ?.let {
                    dw.write(1)
                    dw.writeString(defaultItemsIdsList)
                }
                ?: dw.write(0)

            lastUsedItemsIdsList
                ?.let {
                    dw.write(1)
                    dw.writeString(lastUsedItemsIdsList)
                }
                ?: dw.write(0)
        }

        writeCoreV3(dw)
        // Last field, read only when version is 4 or higher.
        dw.write(if (multipleChoice) 1 else 0)
    }

    override fun toString(): String {
        return "${super.toString()} itemsIds=${itemsIds}, itemsAliases=${itemsAliases}, " +
                "defaultItemsIdsList=${defaultItemsIdsList}, multipleChoice=${multipleChoice}, " +
                "lastUsedItemsIdsList=${lastUsedItemsIdsList})"
    }

    companion object {

        // tag used to parse object from XML
        private const val XML_TAG_IDS = "options"
        private const val XML_TAG_DEFAULT_VALUE = "default"
        private const val XML_TAG_ALIASES = "options_aliases"
        private const val XML_TAG_MULTIPLE_CHOICE = "multipleChoice"
    }

    class EnumerationDefaultItemsIdsConverter : Converter<Any?> {

        override fun read(node: InputNode?): Any {
            // An empty default element reads as "", which means an empty selection, not null.
            return node?.value ?: ""
        }

        override fun write(node: OutputNode?, value: Any?) {
            node?.value = value as String?
        }
    }
}
