// Stand-in for iText 7's PdfWriter (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls: opens the output file that PdfDocument hands to iText 5.
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfWriter {

    private final FileOutputStream outputStream;

    public PdfWriter(String filename) throws FileNotFoundException {
        outputStream = new FileOutputStream(filename);
    }

    OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Closing again after the document has closed the file does nothing.
     */
    public void close() throws IOException {
        outputStream.close();
    }
}
