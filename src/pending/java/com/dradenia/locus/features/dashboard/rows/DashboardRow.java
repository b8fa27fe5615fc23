package com.dradenia.locus.features.dashboard.rows;

import app.dashboard.ScaleMode;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

import widget.RowCells;

/**
 * Row of a dashboard layout with a row-level {@link ScaleMode}, size and
 * background color.
 */
public class DashboardRow extends SerializableObject {

    public int backgroundColor = 0x00000000;
    public ScaleMode sizeMode = ScaleMode.WEIGHT;
    // layout weight (WEIGHT mode) and height (ABSOLUTE mode)
    public float weight = 1f;
    public float absoluteHeight = 50f;

    public final RowCells cells = new RowCells();

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void readObject(int v, ObjectReader in) {
        backgroundColor = in.readInt();
        // sizeMode is stored as its ordinal, so reordering or inserting ScaleMode constants
        // changes the meaning of stored rows, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        sizeMode = ScaleMode.values()[in.readInt()];
        weight = in.readFloat();
        absoluteHeight = in.readFloat();
        // Version 0 data ends after absoluteHeight. writeObject always writes these four extra
        // fields, so the read order here must keep matching it.
        if (v >= 1) {
            // read and discard unused values
            in.readShort();
            in.readShort();
            in.readInt();
            in.readInt();
        }
    }

    @Override
    public final void writeObject(ObjectWriter out) {
        // Field order and types must mirror readObject exactly.
        out.writeInt(backgroundColor);
        out.writeInt(sizeMode.ordinal());
        out.writeFloat(weight);
        out.writeFloat(absoluteHeight);
        // unused values, always zero
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(0);
        out.writeInt(0);
    }
}
