// Stand-in for iText 7's Border (com.itextpdf:kernel is not used in this build): only NO_BORDER,
// the one border NewJobSheetPdf sets.
package com.itextpdf.layout.borders;

public final class Border {

    public static final Border NO_BORDER = new Border();

    private Border() {
    }
}
