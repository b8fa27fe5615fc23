/*
 * Holds one store item's purchase state change (action, item and active version ids, a tag and a
 * kind) and serializes it. readObject accepts every layout up to version 2, while writeObject
 * always writes the version 2 layout.
 */
package com.dradenia.locus.features.store.utils

import app.billing4.PurchaseAction
import app.storage.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail

class ItemStateChangedContainer() : SerializableObject() {

    var state = PurchaseAction.PURCHASE
    @JvmField
    var itemId = -1L
    var activeVersionId = -1L
    var tag = ""
    var kind = 0

    constructor(
        state: PurchaseAction,
        item: StoreDataItemDetail,
        kind: Int,
        tag: String
    ) : this() {
        this.state = state
        this.itemId = item.itemId
        this.activeVersionId = item.activeVersionId
        if (tag.isEmpty()) {
            this.tag = ""
        } else {
            // A non-empty tag gets the creation time appended, so "sync" becomes "sync|<current
            // millis>"; an empty tag stays empty.
            this.tag = "$tag|${System.currentTimeMillis()}"
        }
        this.kind = kind
    }

    override fun getVersion(): Int = 2

    @Throws(Exception::class)
    override fun readObject(version: Int, iis: ObjectReader) {
        // older data stored the whole item detail object
        if (iis.readBoolean()) {
            // In the legacy layout, when the leading flag is true, a full v1 item detail follows
            // and supplies the ids. writeObject always writes false here, and version 2 data
            // overwrites these ids below.
            @Suppress("DEPRECATION")
            val detail = com.dradenia.locus.api.v1.server.data.StoreDataItemDetail()
            detail.read(iis)
            itemId = detail.dataId.itemId
            activeVersionId = detail.activeVersionId
        }
        tag = iis.readString()
        kind = iis.readInt()
        if (version >= 1) {
            state = PurchaseAction.values()[iis.readInt()]
        }
        if (version >= 2) {
            itemId = iis.readLong()
            activeVersionId = iis.readLong()
        }
    }

    /**
     * Write data into the stream.
     * @param oos output stream for data write
     */
    override fun writeObject(oos: ObjectWriter) {
        oos.writeBoolean(false)
        oos.writeString(tag)
        oos.writeInt(kind)
        // State is stored by enum ordinal, so reordering the PurchaseAction entries changes how
        // stored data is read back.
        oos.writeInt(state.ordinal)
        oos.writeLong(itemId)
        oos.writeLong(activeVersionId)
    }
}
