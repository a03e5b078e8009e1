// Stand-in for iText 7's BorderRadius (com.itextpdf:kernel is not used in this build): the corner
// radius NewJobSheetPdf gives a paragraph, which shows only on a border or background, neither of
// which that paragraph has, so nothing reads it.
package com.itextpdf.layout.properties;

public class BorderRadius {

    public BorderRadius(float radius) {
    }
}
