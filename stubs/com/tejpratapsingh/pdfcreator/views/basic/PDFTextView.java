// Stand-in for PDFCreatorAndroid's PDFTextView (the library is not served by any registry here):
// black text at a size given in PDF points.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.tejpratapsingh.pdfcreator.views.PDFView;

public class PDFTextView extends PDFView {

    public enum PDF_TEXT_SIZE {
        SMALL(8), P(10), H3(14);

        final float points;

        PDF_TEXT_SIZE(float points) {
            this.points = points;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE textSize) {
        super(new TextView(context));
        getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.points);
        getView().setTextColor(Color.BLACK);
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public PDFTextView setText(String text) {
        getView().setText(text);
        return this;
    }

    public PDFTextView setTextColor(int color) {
        getView().setTextColor(color);
        return this;
    }
}
