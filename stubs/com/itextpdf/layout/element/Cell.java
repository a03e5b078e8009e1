// Stand-in for iText 7's Cell (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls and handed on to an iText 5 PdfPCell: 2-point padding and a thin box
// border unless set otherwise, its elements stacked inside and its text alignment passed on to them.
package com.itextpdf.layout.element;

import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;

import java.util.ArrayList;

public class Cell extends BlockElement<Cell> {

    private final int rowspan;
    private final int colspan;
    private final ArrayList<IBlockElement> elements = new ArrayList<>();
    private boolean noBorder;

    public Cell() {
        this(1, 1);
    }

    public Cell(int rowspan, int colspan) {
        this.rowspan = rowspan;
        this.colspan = colspan;
        setPadding(2);
    }

    public Cell add(IBlockElement element) {
        elements.add(element);
        return this;
    }

    public Cell setBorder(Border border) {
        noBorder = border == Border.NO_BORDER;
        return this;
    }

    @Override
    public PdfPCell toITextElement(TextAlignment inheritedAlignment) {
        PdfPCell cell = new PdfPCell();
        cell.setRowspan(rowspan);
        cell.setColspan(colspan);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setPaddingBottom(paddingBottom);
        cell.setPaddingLeft(paddingLeft);
        if (noBorder) {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        TextAlignment alignment = alignment(inheritedAlignment);
        for (IBlockElement element : elements) {
            cell.addElement(element.toITextElement(alignment));
        }
        return cell;
    }
}
