// Stand-in for PDFCreatorAndroid's PDFHeaderView (the library is not served by any registry here):
// the column of views drawn at the top of a page.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

public class PDFHeaderView extends PDFVerticalView {

    public PDFHeaderView(Context context) {
        super(context);
    }
}
