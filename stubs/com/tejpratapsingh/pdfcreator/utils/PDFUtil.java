// Stand-in for PDFCreatorAndroid's PDFUtil (the library is not served by any registry here):
// holds the listener that PDFCreatorActivity.createPDF reports to.
package com.tejpratapsingh.pdfcreator.utils;

import java.io.File;

public final class PDFUtil {

    private PDFUtil() {
    }

    public interface PDFUtilListener {
        void pdfGenerationSuccess(File savedPDFFile);

        void pdfGenerationFailure(Exception exception);
    }
}
