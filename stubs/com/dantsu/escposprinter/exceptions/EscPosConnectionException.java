// Stand-in for DantSu ESCPOS-ThermalPrinter-Android's connection exception (the library is not
// served by any registry here): thrown when a printer connection cannot be opened or written.
package com.dantsu.escposprinter.exceptions;

public class EscPosConnectionException extends Exception {

    public EscPosConnectionException(String message) {
        super(message);
    }
}
