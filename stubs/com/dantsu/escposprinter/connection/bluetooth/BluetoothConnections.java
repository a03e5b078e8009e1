// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's BluetoothConnections (the library is not
// served by any registry here): lists the paired devices of the imaging class (printers) or of no
// known class. With no adapter, no paired printer or no Bluetooth permission the list is empty.
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothConnections {

    public BluetoothConnection[] getList() {
        List<BluetoothConnection> printers = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return new BluetoothConnection[0];
        }
        try {
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    BluetoothClass deviceClass = device.getBluetoothClass();
                    if (deviceClass == null || deviceClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        printers.add(new BluetoothConnection(device));
                    }
                }
            }
        } catch (SecurityException e) {
            return new BluetoothConnection[0];
        }
        return printers.toArray(new BluetoothConnection[0]);
    }
}
