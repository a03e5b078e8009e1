// Stand-in for iText 7's layout Document (com.itextpdf:kernel is not used in this build), written
// from NewJobSheetPdf's calls: adds each element, turned into iText 5 elements, to the PDF.
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.IBlockElement;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;

public class Document {

    private final PdfDocument pdfDocument;

    public Document(PdfDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
    }

    public Document add(IBlockElement element) {
        try {
            pdfDocument.getITextDocument().add(element.toITextElement(null));
        } catch (DocumentException e) {
            throw new ExceptionConverter(e);
        }
        return this;
    }

    /**
     * Also closes the PdfDocument and its file.
     */
    public void close() {
        pdfDocument.close();
    }
}
