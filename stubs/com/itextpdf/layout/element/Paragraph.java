// Stand-in for iText 7's Paragraph (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls and handed on to an iText 5 Paragraph in Helvetica. Top and bottom
// padding become spacing before and after, left and right padding indentation; a set width or
// height puts the paragraph in a borderless box of that size.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.BorderRadius;
import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class Paragraph extends BlockElement<Paragraph> {

    private final String text;
    private boolean bold;
    private float fontSize = 12;
    private Float width, height;

    public Paragraph(String text) {
        this.text = text == null ? "" : text;
    }

    public Paragraph setBold() {
        bold = true;
        return this;
    }

    public Paragraph setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Paragraph setWidth(float width) {
        this.width = width;
        return this;
    }

    public Paragraph setHeight(float height) {
        this.height = height;
        return this;
    }

    /**
     * Corners show only on a border or background, and a paragraph here has neither.
     */
    public Paragraph setBorderRadius(BorderRadius borderRadius) {
        return this;
    }

    @Override
    public Element toITextElement(TextAlignment inheritedAlignment) {
        com.itextpdf.text.Paragraph paragraph = new com.itextpdf.text.Paragraph(text,
                new Font(Font.FontFamily.HELVETICA, fontSize, bold ? Font.BOLD : Font.NORMAL));
        TextAlignment alignment = alignment(inheritedAlignment);
        if (alignment != null) {
            paragraph.setAlignment(alignment.getITextAlignment());
        }
        paragraph.setSpacingBefore(paddingTop);
        paragraph.setSpacingAfter(paddingBottom);
        paragraph.setIndentationLeft(paddingLeft);
        paragraph.setIndentationRight(paddingRight);
        if (width == null && height == null) {
            return paragraph;
        }

        PdfPCell box = new PdfPCell();
        box.setBorder(Rectangle.NO_BORDER);
        box.setPadding(0);
        box.addElement(paragraph);
        if (height != null) {
            box.setFixedHeight(height);
        }
        PdfPTable frame = new PdfPTable(1);
        if (width != null) {
            frame.setTotalWidth(width);
            frame.setLockedWidth(true);
        } else {
            frame.setWidthPercentage(100);
        }
        frame.setHorizontalAlignment(Element.ALIGN_LEFT);
        frame.addCell(box);
        return frame;
    }
}
