// Stand-in for iText 7's PdfDocument (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls: an open iText 5 document on A4 with 36-point margins, writing to the
// PdfWriter's file.
package com.itextpdf.kernel.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.PageSize;

public class PdfDocument {

    private final Document document = new Document(PageSize.A4, 36, 36, 36, 36);

    public PdfDocument(PdfWriter writer) {
        try {
            com.itextpdf.text.pdf.PdfWriter.getInstance(document, writer.getOutputStream());
        } catch (DocumentException e) {
            throw new ExceptionConverter(e);
        }
        document.open();
    }

    /**
     * The iText 5 document that layout.Document adds its elements to.
     */
    public Document getITextDocument() {
        return document;
    }

    public void close() {
        document.close();
    }
}
