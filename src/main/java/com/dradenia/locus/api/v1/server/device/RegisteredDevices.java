/*
 * Holds a list of ClientDevice records plus a device limit, written as the list followed by the
 * limit.
 */
package com.dradenia.locus.api.v1.server.device;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import java.util.ArrayList;

import serialization.SerializableObject;

public class RegisteredDevices extends SerializableObject {

    public ArrayList<ClientDevice> devices;
    /**
     * Maximal number of allowed devices. If it is -1 it means, that number
     * is not setup.
     */
    public int maxDevices;

    /**
     * Basic constructor.
     */
    public RegisteredDevices() {
        this.devices = new ArrayList<>();
        this.maxDevices = -1;
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final void readObject(int version, ObjectReader reader) {
        // Reads the list before the int, the same order writeObject uses, and reads each element
        // as a ClientDevice.
        this.devices = reader.readList(ClientDevice.class);
        this.maxDevices = reader.readInt();
    }

    @Override
    public final void writeObject(ObjectWriter writer) {
        writer.writeList(this.devices);
        writer.writeInt(maxDevices);
    }
}
