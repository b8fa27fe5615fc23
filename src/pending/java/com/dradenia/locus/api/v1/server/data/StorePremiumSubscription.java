/*
 * Holds one premium subscription (ids, active flag, times, period, download state, tier and
 * purchase type) for ObjectWriter and ObjectReader. writeObject always writes the full version 4
 * layout. readObject reads each later group only when the stored version is high enough, so older
 * records keep the constructor defaults for the fields they lack.
 */
package com.dradenia.locus.api.v1.server.data;

import app.billing.PurchaseType;
import app.fragment.FragmentUtils;
import app.purchase.LocusPurchaseTier;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import app.download.DownloadStateUtils;

import serialization.SerializableObject;

public class StorePremiumSubscription extends SerializableObject {

    public String key;
    public String id;
    public boolean active;
    public int period;
    public long startTime;
    public long endTime;
    public long validUntil;
    public int downloadState;
    public LocusPurchaseTier tier;
    public PurchaseType purchaseType;

    public StorePremiumSubscription() {
        // set default values
        key = "";
        id = "";
        active = false;
        period = -1;
        startTime = 0;
        endTime = 0;
        validUntil = 0;
        downloadState = 1;
        tier = LocusPurchaseTier.NONE;
        purchaseType = PurchaseType.UNDEFINED;
    }

    @Override
    public final int getVersion() {
        return 4;
    }

    @Override
    public final void readObject(int version, ObjectReader reader) {
        id = reader.readString();
        active = reader.readBoolean();
        startTime = reader.readLong();
        endTime = reader.readLong();

        if (version >= 1) {
            // find state by its stored code, first state if none matches
            short code = reader.readShort();
            // Stores a mapped code instead of the raw state, so reading searches the candidate
            // states for the one whose code matches. With no match, state stays 1, the same as the
            // constructor default.
            int state = 1;
            for (int value : DownloadStateUtils.values(9)) {
                if (FragmentUtils.mapDownloadState(value) == code) {
                    state = value;
                    break;
                }
            }
            downloadState = state;
        }

        if (version >= 2) {
            period = reader.readInt();
            validUntil = reader.readLong();
        }

        if (version >= 3) {
            // Tier and purchase type are stored by name() and rebuilt with valueOf, so renaming a
            // constant breaks reading of stored records.
            tier = LocusPurchaseTier.valueOf(reader.readString());
        }

        if (version >= 4) {
            key = reader.readString();
            purchaseType = PurchaseType.valueOf(reader.readString());
        }
    }

    @Override
    public final void writeObject(ObjectWriter writer) {
        writer.writeString(id);
        // The write order here must match the version checks in readObject, group by group.
        writer.write(active ? 1 : 0);
        writer.writeLong(startTime);
        writer.writeLong(endTime);
        writer.writeShort(FragmentUtils.mapDownloadState(downloadState));
        writer.writeInt(period);
        writer.writeLong(validUntil);
        writer.writeString(tier.name());
        writer.writeString(key);
        writer.writeString(purchaseType.name());
    }
}
