// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's EscPosPrinterCommands (the library is not
// served by any registry here). Written from PrintBillHandler's image print: each command writes
// its ESC/POS bytes to the connection and sends them.
package com.dantsu.escposprinter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

public class EscPosPrinterCommands {

    public static final byte[] RESET_PRINTER = {0x1B, 0x40};
    public static final byte[] CUT_PAPER = {0x1D, 0x56, 0x01};

    private final DeviceConnection printerConnection;

    public EscPosPrinterCommands(DeviceConnection printerConnection) {
        this.printerConnection = printerConnection;
    }

    public EscPosPrinterCommands connect() throws EscPosConnectionException {
        printerConnection.connect();
        return this;
    }

    public EscPosPrinterCommands reset() throws EscPosConnectionException {
        return sendCommand(RESET_PRINTER);
    }

    /**
     * Sends a raster image command, as made by bitmapToBytes.
     */
    public EscPosPrinterCommands printImage(byte[] image) throws EscPosConnectionException {
        return sendCommand(image);
    }

    /**
     * Feeds the paper by the given number of dots, 255 at most per ESC J command.
     */
    public EscPosPrinterCommands feedPaper(int dots) throws EscPosConnectionException {
        while (dots > 0) {
            int step = Math.min(dots, 255);
            printerConnection.write(new byte[]{0x1B, 0x4A, (byte) step});
            dots -= step;
        }
        printerConnection.send();
        return this;
    }

    public EscPosPrinterCommands cutPaper() throws EscPosConnectionException {
        return sendCommand(CUT_PAPER);
    }

    private EscPosPrinterCommands sendCommand(byte[] command) throws EscPosConnectionException {
        printerConnection.write(command);
        printerConnection.send();
        return this;
    }

    /**
     * Turns the bitmap into the ESC/POS raster command GS v 0: one bit per pixel, eight pixels a
     * byte, most significant bit leftmost, rows padded to whole bytes. A pixel prints (bit set)
     * when it is mostly opaque and darker than mid grey.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] command = new byte[8 + bytesPerRow * height];
        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        command[3] = 0x00;
        command[4] = (byte) (bytesPerRow & 0xFF);
        command[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        command[6] = (byte) (height & 0xFF);
        command[7] = (byte) ((height >> 8) & 0xFF);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) > 127 && luminance < 128) {
                    command[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return command;
    }
}
