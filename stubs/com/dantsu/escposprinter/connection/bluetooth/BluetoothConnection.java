// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's BluetoothConnection (the library is not
// served by any registry here). A printer is a device, so this opens no Bluetooth socket: what is
// sent goes only to DeviceConnection's shared buffer.
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.dantsu.escposprinter.connection.DeviceConnection;

public class BluetoothConnection extends DeviceConnection {

    private final BluetoothDevice device;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
