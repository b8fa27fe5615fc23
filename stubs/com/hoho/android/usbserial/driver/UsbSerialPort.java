/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort of the usb-serial-for-android
 * library (served by no registry this build reaches). Only the members that the app calls, with
 * the library's signatures.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.Closeable;
import java.io.IOException;

public interface UsbSerialPort extends Closeable {

    void open(UsbDeviceConnection connection) throws IOException;

    @Override
    void close() throws IOException;

    boolean isOpen();

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    int read(byte[] dest, int timeout) throws IOException;

    void write(byte[] src, int timeout) throws IOException;

    UsbEndpoint getReadEndpoint();

    UsbEndpoint getWriteEndpoint();
}
