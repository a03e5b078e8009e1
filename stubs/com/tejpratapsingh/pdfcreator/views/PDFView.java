// Stand-in for PDFCreatorAndroid's PDFView (the library is not served by any registry here): the
// base of the PDF building blocks, each wrapping the Android view that PDFCreatorActivity lays out
// and draws onto the PDF pages. Sizes are in PDF points (1/72 inch).
package com.tejpratapsingh.pdfcreator.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PDFView {

    protected final View view;

    protected PDFView(View view) {
        this.view = view;
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return view;
    }

    /**
     * Only views that hold others (vertical, horizontal, header, footer, table) take children.
     */
    public PDFView addView(PDFView child) {
        ((ViewGroup) view).addView(child.getView());
        return this;
    }

    public PDFView setLayout(ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
        return this;
    }

    public PDFView setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public PDFView setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return this;
    }
}
