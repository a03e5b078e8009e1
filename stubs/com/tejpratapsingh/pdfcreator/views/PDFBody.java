// Stand-in for PDFCreatorAndroid's PDFBody (the library is not served by any registry here): the
// views that PDFCreatorActivity stacks between header and footer and spreads over the pages.
package com.tejpratapsingh.pdfcreator.views;

import java.util.ArrayList;
import java.util.List;

public class PDFBody {

    private final List<PDFView> childViews = new ArrayList<>();

    public PDFBody addView(PDFView view) {
        childViews.add(view);
        return this;
    }

    public List<PDFView> getChildViews() {
        return childViews;
    }
}
