/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialDriver of the usb-serial-for-android
 * library (served by no registry this build reaches). Only the members that the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    /** The raw device backing this driver. */
    UsbDevice getDevice();

    /** All serial ports of the device. */
    List<UsbSerialPort> getPorts();
}
