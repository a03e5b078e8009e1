// Stand-in for iText 7's Table (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls and handed on to an iText 5 PdfPTable with the same relative column
// widths. Cells fill the rows in order, spans included; a last row left short is filled with
// empty cells.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.layout.properties.UnitValue;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;

public class Table implements IBlockElement {

    private final float[] columnWidths;
    private final ArrayList<Cell> cells = new ArrayList<>();
    private boolean allAvailableWidth;

    public Table(UnitValue[] columnWidths) {
        this.columnWidths = new float[columnWidths.length];
        for (int i = 0; i < columnWidths.length; i++) {
            this.columnWidths[i] = columnWidths[i].getValue();
        }
    }

    public Table useAllAvailableWidth() {
        allAvailableWidth = true;
        return this;
    }

    public Table addCell(Cell cell) {
        cells.add(cell);
        return this;
    }

    public Table addCell(IBlockElement element) {
        return addCell(new Cell().add(element));
    }

    @Override
    public PdfPTable toITextElement(TextAlignment inheritedAlignment) {
        PdfPTable table = new PdfPTable(columnWidths);
        if (allAvailableWidth) {
            table.setWidthPercentage(100);
        }
        for (Cell cell : cells) {
            table.addCell(cell.toITextElement(inheritedAlignment));
        }
        table.completeRow();
        return table;
    }
}
