/*
 * Holds a used voucher's code, its loCoins amount, item names and store items, and moves them
 * through ObjectWriter and ObjectReader in a fixed field order. writeObject always writes all four
 * fields, while readObject reads the item list only for version 1 or later, so data from older
 * versions keeps the empty list made by the constructor.
 */
package com.dradenia.locus.api.v1.server.data;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import java.util.ArrayList;

import serialization.SerializableObject;

public class StoreVoucherDetail extends SerializableObject {

    /**
     * Code of used voucher.
     */
    public String voucherCode;
    /**
     * Used amount of loCoins for items.
     */
    public float loCoins;
    /**
     * Names of items.
     */
    public ArrayList<String> itemNames;
    /**
     * Limited items included if used voucher.
     */
    public ArrayList<StoreDataItem> storeDataItems;

    public StoreVoucherDetail() {
        this.voucherCode = "";
        // The amount starts at -1 until readObject or the caller replaces it.
        this.loCoins = -1f;
        this.itemNames = new ArrayList<>();
        this.storeDataItems = new ArrayList<>();
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void readObject(int version, ObjectReader reader) {
        // Reads in the same order writeObject writes; changing either order breaks reading of
        // stored data.
        this.voucherCode = reader.readString();
        this.loCoins = reader.readFloat();
        this.itemNames = reader.readStringList();

        // read data for version 1
        if (version >= 1) {
            this.storeDataItems = reader.readList(StoreDataItem.class);
        }
    }

    @Override
    public final String toString() {
        return "StoreVoucherDetail [mVoucherCode=" + this.voucherCode
                + ", mLoCoins=" + this.loCoins
                + ", mItemNames=" + this.itemNames
                + ", mStoreDataItems=" + this.storeDataItems + "]";
    }

    @Override
    public final void writeObject(ObjectWriter writer) {
        writer.writeString(this.voucherCode);
        writer.writeFloat(this.loCoins);
        writer.writeStringList(this.itemNames);
        writer.writeList(this.storeDataItems);
    }
}
