// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's UsbConnection (the library is not served by
// any registry here). A printer is a device, so this opens no USB transfer: what is sent goes only
// to DeviceConnection's shared buffer.
package com.dantsu.escposprinter.connection.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.dantsu.escposprinter.connection.DeviceConnection;

public class UsbConnection extends DeviceConnection {

    private final UsbDevice usbDevice;

    public UsbConnection(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbDevice getDevice() {
        return usbDevice;
    }
}
