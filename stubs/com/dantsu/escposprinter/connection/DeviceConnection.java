// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's DeviceConnection (the library is not served
// by any registry here). Written from PrintBillHandler's use: written bytes wait until send(),
// which hands them to the device's stream, if the connection has one, and appends them to one
// buffer shared by every connection. Tests read that buffer with DeviceConnection.getSentBytes()
// and empty it with DeviceConnection.clearSentBytes().
package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class DeviceConnection {

    private static final ByteArrayOutputStream SENT_BYTES = new ByteArrayOutputStream();

    protected OutputStream outputStream;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean connected;

    /**
     * Everything any connection has sent since the last clearSentBytes(), in order.
     */
    public static byte[] getSentBytes() {
        synchronized (SENT_BYTES) {
            return SENT_BYTES.toByteArray();
        }
    }

    public static void clearSentBytes() {
        synchronized (SENT_BYTES) {
            SENT_BYTES.reset();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A connection without a device stream only marks itself connected.
     */
    public DeviceConnection connect() throws EscPosConnectionException {
        connected = true;
        return this;
    }

    public DeviceConnection disconnect() {
        connected = false;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            outputStream = null;
        }
        return this;
    }

    public void write(byte[] bytes) {
        pending.write(bytes, 0, bytes.length);
    }

    public void send() throws EscPosConnectionException {
        if (!isConnected()) {
            throw new EscPosConnectionException("Printer is not connected");
        }
        byte[] data = pending.toByteArray();
        pending.reset();
        try {
            if (outputStream != null) {
                outputStream.write(data);
                outputStream.flush();
            }
        } catch (IOException e) {
            disconnect();
            throw new EscPosConnectionException("Unable to send data to the printer: " + e.getMessage());
        }
        synchronized (SENT_BYTES) {
            SENT_BYTES.write(data, 0, data.length);
        }
    }
}
