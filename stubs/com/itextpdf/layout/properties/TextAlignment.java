// Stand-in for iText 7's TextAlignment (com.itextpdf:kernel is not used in this build): the
// alignment NewJobSheetPdf uses, with its iText 5 value.
package com.itextpdf.layout.properties;

import com.itextpdf.text.Element;

public enum TextAlignment {
    CENTER(Element.ALIGN_CENTER);

    private final int iTextAlignment;

    TextAlignment(int iTextAlignment) {
        this.iTextAlignment = iTextAlignment;
    }

    public int getITextAlignment() {
        return iTextAlignment;
    }
}
