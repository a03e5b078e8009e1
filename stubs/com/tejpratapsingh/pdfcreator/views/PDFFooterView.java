// Stand-in for PDFCreatorAndroid's PDFFooterView (the library is not served by any registry here):
// the column of views drawn at the bottom of a page.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

public class PDFFooterView extends PDFVerticalView {

    public PDFFooterView(Context context) {
        super(context);
    }
}
