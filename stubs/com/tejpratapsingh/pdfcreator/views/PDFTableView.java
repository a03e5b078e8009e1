// Stand-in for PDFCreatorAndroid's PDFTableView (the library is not served by any registry here):
// a column of rows and separator strips. Every cell of a row gets a share of the width by its
// column's weight from setColumnWidth, equal shares until then; a cell beyond the given weights
// gets their mean. PDFCreatorActivity may break a page between rows.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

import java.util.ArrayList;
import java.util.List;

public class PDFTableView extends PDFVerticalView {

    private final List<PDFTableRowView> rows = new ArrayList<>();
    private int[] columnWidths;

    public PDFTableView(Context context, PDFTableRowView headerRow, PDFTableRowView firstRow) {
        super(context);
        addRow(headerRow);
        addRow(firstRow);
    }

    public PDFTableView addRow(PDFTableRowView row) {
        rows.add(row);
        applyColumnWidths(row);
        addView(row);
        return this;
    }

    public PDFTableView addSeparatorRow(PDFLineSeparatorView separator) {
        addView(separator);
        return this;
    }

    public PDFTableView setColumnWidth(int[] columnWidths) {
        this.columnWidths = columnWidths;
        for (PDFTableRowView row : rows) {
            applyColumnWidths(row);
        }
        return this;
    }

    private void applyColumnWidths(PDFTableRowView row) {
        if (columnWidths == null || columnWidths.length == 0) {
            return;
        }
        float mean = 0;
        for (int width : columnWidths) {
            mean += width;
        }
        mean /= columnWidths.length;
        ViewGroup cells = (ViewGroup) row.getView();
        for (int i = 0; i < cells.getChildCount(); i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cells.getChildAt(i).getLayoutParams();
            params.weight = i < columnWidths.length ? columnWidths[i] : mean;
            cells.getChildAt(i).setLayoutParams(params);
        }
    }

    public static class PDFTableRowView extends PDFHorizontalView {

        public PDFTableRowView(Context context) {
            super(context);
        }

        public PDFTableRowView addToRow(PDFTextView cell) {
            cell.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            addView(cell);
            return this;
        }
    }
}
