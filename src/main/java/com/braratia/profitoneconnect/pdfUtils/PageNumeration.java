/*
 * An iText page event that, as each page is finished, draws "Page N" in small Helvetica, centred
 * between the margins and midway down the bottom margin, on the writer's direct content.
 */
package com.braratia.profitoneconnect.pdfUtils;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Writes "Page N" centred at the foot of every page as it is finished.
 */
public class PageNumeration extends PdfPageEventHelper {

    private final Font font = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // The midpoint of the left and right margin edges, so the number sits centred over the
        // text column.
        float x = (document.left() + document.right()) / 2;
        // Half of the bottom margin edge, e.g. a bottom of 36 gives y 18, halfway between the page
        // edge and the body text.
        float y = document.bottom() / 2;
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                new Phrase("Page " + writer.getPageNumber(), font), x, y, 0);
    }
}
