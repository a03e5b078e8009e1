/*
 * Builds a payment voucher PDF with iText. createPdf gets a file path, opens an A4 document
 * (rotated when not portrait), and adds, in order, a header table, one data row per payment, a
 * total row and a three-cell signature box, then closes the file and notifies the optional
 * callback. The builders share a positional details list of Strings, reading fixed indices from it
 * (0–3, 7, 13, 14, 18–20, 24–26). If building fails, the stream is closed, the partial file is
 * deleted and the error is rethrown. Two further helpers turn image bytes into an optionally
 * blue-tinted image and a string into a Code 128 barcode image.
 */
package com.braratia.profitoneconnect.pdfUtils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.model.Payment;
import com.braratia.profitoneconnect.utils.DocumentUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PDFUtilityPayment {

    /**
     * Log tag used for the errors logged while closing the stream or writer.
     */
    private static final String TAG = "PDFUtilityPayment";

    /**
     * Sizes are in points. FONT_SUBTITLE (10) sets most text, FONT_COLUMN (14) the company name
     * and FONT_ADDRESS (8) the address lines.
     */
    private static final Font FONT_TITLE = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static final Font FONT_SUBTITLE = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
    private static final Font FONT_ADDRESS = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
    private static final Font FONT_CELL = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private static final Font FONT_COLUMN = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL);

    /**
     * Called once, after a successful build, with the finished file. It is not called when
     * createPdf throws.
     */
    public interface OnDocumentClose {
        void onPDFDocumentClose(File file);
    }

    /**
     * Create PDF file
     * PDF file name is taken from {@link DocumentUtils#generateDocument(Context)} method
     *
     * @param context           - Current Context
     * @param onDocumentClose   - Callback for PDF Document close event
     * @throws Exception if PDF file creation fails eg. No storage permission
     */
    @WorkerThread
    public static void createPdf(@NonNull final Context context,
                                 @Nullable final OnDocumentClose onDocumentClose,
                                 List<Payment> payments,
                                 ArrayList<String> details,
                                 boolean isPortrait)
            throws Exception {

        final String pdfPath = DocumentUtils.generateDocument(context);

        // A blank path is rejected before any file is opened. A null path would already throw from
        // equals itself.
        if (pdfPath.equals("")) {
            throw new NullPointerException("PDF File Name can't be null or blank. PDF File can't be created");
        }

        final Document document = new Document();
        // iText's order is left, right, top, bottom, in points (72 per inch), so the side margins
        // are one third of an inch.
        document.setMargins(24, 24, 32, 32);
        // rotate() swaps the A4 width and height, giving a landscape page of about 842 × 595
        // points.
        document.setPageSize(isPortrait ? PageSize.A4 : PageSize.A4.rotate());

        // Opened outside the try block, so if opening fails (for example, no storage permission)
        // there is nothing to delete and the exception simply propagates.
        final FileOutputStream fileOutputStream = new FileOutputStream(pdfPath);
        final PdfWriter pdfWriter;
        try {
        // The writer must be attached before document.open(), so that it receives everything added
        // afterwards.
        pdfWriter = PdfWriter.getInstance(document, fileOutputStream);
        pdfWriter.setFullCompression();
        pdfWriter.setPageEvent(new PageNumeration());

        document.open();

        setMetaData(document);

        // The add order fixes the vertical order on the page. details needs at least 21 entries
        // (index 20 is read by createSignBox), and 27 when there is exactly one payment, because
        // createDataTable then reads index 26.
        addHeader(context, document,details);
        document.add(createDataTable(payments,details));

        document.add(createTotalTable(payments,details.get(18)));
        document.add(createSignBox(details));

        // Finishes the PDF. Any exception up to this point goes to the cleanup below.
        document.close();
        } catch (Exception e) {
            // Closing the stream releases the file handle before the partial file is deleted. The
            // original exception is rethrown, so the callback never sees an incomplete file.
            try {
                fileOutputStream.close();
            } catch (Exception closeError) {
                Log.e(TAG, "Error While Closing file stream : " + closeError);
            }
            new File(pdfPath).delete();
            throw e;
        }

        //cleanup
        try {
            // Errors here are only logged, so a successfully closed document still reaches the
            // callback.
            pdfWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "Error While Closing pdfWriter : " + e);
        }

        //call Interface method
        if (null != onDocumentClose)
            onDocumentClose.onPDFDocumentClose(new File(pdfPath));

    }


    /**
     * Adds one single-space paragraph per count. A count of zero or less adds nothing.
     */
    private static void addEmptyLine(Document document, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            document.add(new Paragraph(" "));
        }
    }


    /**
     * Set PDF document Meta Data
     *
     * @param document - iText PDF document
     */
    private static void setMetaData(@NonNull Document document) {
        // Stamps the current time as the creation date.
        document.addCreationDate();
        document.addAuthor("Datacube");
        document.addCreator("Datacube");
        // Stores DEVELOPER as a custom name/value metadata entry, not as visible page content.
        document.addHeader("DEVELOPER","Datacube");
    }

    /**
     * Create Header for PDF file
     *
     * @param document - iText PDF document
     */
    private static void addHeader(@NonNull Context context,
                                  @NonNull Document document,
                                  ArrayList<String> details)
            throws Exception {
        // Five equal columns. The rows fill them as logo (1) + blank (1) + company block (3), then
        // a spacer spanning 5, then invoice (2) + label (1) + date (2). A row that does not add up
        // to 5 is left out by PdfPTable.
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100f);
        table.setWidths(new float[]{1f, 1f, 1f, 1f, 1f});
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        //image view, falls back to the bundled logo when the saved one can't be loaded
        Bitmap bitmap = null;
        // decodeFile returns null when logo.png is missing or unreadable. createScaledBitmap then
        // throws, and the catch block substitutes the bundled drawable.
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("logo", Context.MODE_PRIVATE);
            File f = new File(directory, "logo.png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            // Forced to 300×300 regardless of the source's aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.profitone_connect_large)).getBitmap();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Re-encoded as lossless PNG bytes because iText's Image is built from encoded data, not
        // from an Android Bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Image logo_image = Image.getInstance(byteArray);
        logo_image.setWidthPercentage(80f);
        // scaleToFit keeps the aspect ratio, so a 300×300 logo ends up 55×55 points.
        logo_image.scaleToFit(105, 55);
        PdfPCell image_cell = new PdfPCell(logo_image);
        image_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        image_cell.setVerticalAlignment(Element.ALIGN_TOP);
        image_cell.setUseAscender(true);
        image_cell.setBorder(Rectangle.NO_BORDER);
        image_cell.setPaddingBottom(8f);
        table.addCell(image_cell);

        //empty space
        PdfPCell cellEmpty = new PdfPCell();
        cellEmpty.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellEmpty.setBorder(Rectangle.NO_BORDER);
        cellEmpty.setPadding(3f);
        cellEmpty.setUseAscender(true);
        table.addCell(cellEmpty);

        //view company name
        PdfPCell pdfCell_1 = new PdfPCell();
        pdfCell_1.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfCell_1.setBorder(Rectangle.NO_BORDER);
        pdfCell_1.setColspan(3);
        pdfCell_1.setPadding(3f);
        pdfCell_1.setUseAscender(true);
        // details[0] is printed in the larger 14pt font, and details[1] to details[3] below it in
        // 8pt. details[7] follows after the "TRN No." prefix.
        Paragraph pdfTitle = new Paragraph(details.get(0), FONT_COLUMN);
        pdfTitle.setAlignment(Paragraph.ALIGN_CENTER);
        pdfCell_1.addElement(pdfTitle);
        pdfTitle = new Paragraph(details.get(1), FONT_ADDRESS);
        pdfTitle.setAlignment(Paragraph.ALIGN_CENTER);
        pdfCell_1.addElement(pdfTitle);
        pdfTitle = new Paragraph(details.get(2), FONT_ADDRESS);
        pdfTitle.setAlignment(Paragraph.ALIGN_CENTER);
        pdfCell_1.addElement(pdfTitle);
        pdfTitle = new Paragraph(details.get(3), FONT_ADDRESS);
        pdfTitle.setAlignment(Paragraph.ALIGN_CENTER);
        pdfCell_1.addElement(pdfTitle);
        pdfTitle = new Paragraph("TRN No." + details.get(7), FONT_SUBTITLE);
        pdfTitle.setAlignment(Paragraph.ALIGN_CENTER);
        pdfCell_1.addElement(pdfTitle);

        table.addCell(pdfCell_1);

        //empty space
        PdfPCell cellEmpty_1 = new PdfPCell();
        cellEmpty_1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellEmpty_1.setBorder(Rectangle.NO_BORDER);
        cellEmpty_1.setPadding(8f);
        cellEmpty_1.setColspan(5);
        cellEmpty_1.setUseAscender(true);
        Paragraph empty = new Paragraph(" ", FONT_ADDRESS);
        empty.setAlignment(Paragraph.ALIGN_CENTER);
        cellEmpty_1.addElement(empty);
        table.addCell(cellEmpty_1);

        //view invoice section
        PdfPCell invoice = new PdfPCell();
        invoice.setHorizontalAlignment(Element.ALIGN_LEFT);
        invoice.setPadding(5f);
        invoice.setColspan(2);
        invoice.setUseAscender(true);
        // details[13] is appended directly after the "Inv. No. " label.
        Paragraph invoice_view = new Paragraph("Inv. No. " + details.get(13), FONT_SUBTITLE);
        invoice_view.setAlignment(Paragraph.ALIGN_CENTER);
        invoice.addElement(invoice_view);
        table.addCell(invoice);

        //text label for bill
        PdfPCell text_Label = new PdfPCell();
        text_Label.setHorizontalAlignment(Element.ALIGN_CENTER);
        text_Label.setPadding(5f);
        text_Label.setUseAscender(true);
        Paragraph label_view = new Paragraph("PAYMENT", FONT_SUBTITLE);
        label_view.setAlignment(Paragraph.ALIGN_CENTER);
        text_Label.addElement(label_view);
        table.addCell(text_Label);

        //view date section
        PdfPCell date = new PdfPCell();
        date.setHorizontalAlignment(Element.ALIGN_RIGHT);
        date.setPadding(5f);
        date.setColspan(2);
        date.setUseAscender(true);
        // The label "Date" and details[14] are joined with no separator.
        Paragraph date_view = new Paragraph("Date" + details.get(14), FONT_SUBTITLE);
        date_view.setAlignment(Paragraph.ALIGN_CENTER);
        date.addElement(date_view);
        table.addCell(date);


        document.add(table);

    }

    /**
     * Create Data Table for PDF file
     *
     * @return - iText PDF Table
     * @throws DocumentException
     */
    private static PdfPTable createDataTable(List<Payment> payments,ArrayList<String> details) throws DocumentException {

        final int COLUMNS = 3;

        // The width ratio 1 : 5.5 : 1.8 gives roughly 12%, 66% and 22% of the page width.
        // createTotalTable uses the same ratio, so its amount cell lines up under this Amount
        // column.
        PdfPTable table = new PdfPTable(COLUMNS);
        table.setWidthPercentage(100f);
        table.setWidths(new float[]{1f,5.5f,1.8f});
        // Marks the first row as a header, which iText repeats at the top of each page the table
        // continues onto.
        table.setHeaderRows(1);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);



        PdfPCell table_cell;

        //Header
        table_cell = new PdfPCell(new Phrase("Sl.No", FONT_SUBTITLE));
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setPadding(4f);

        table.addCell(table_cell);
        table_cell = new PdfPCell(new Phrase("Account", FONT_SUBTITLE));
        table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setPadding(4f);
        table.addCell(table_cell);
        table_cell = new PdfPCell(new Phrase("Amount", FONT_SUBTITLE));
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table_cell.setPadding(4f);
        table.addCell(table_cell);



        // Rows alternate white and light grey, starting with white for the first payment.
        final BaseColor COLOR_EVEN = new BaseColor(221, 221, 221);
        boolean shouldColor = false;

        // k runs one ahead of i and gives the 1-based serial number shown in the first column.
        for (int i = 0,k=1; i<payments.size(); i++,k++) {
            BaseColor bgColor = shouldColor ? COLOR_EVEN : BaseColor.WHITE;

            Payment payment = payments.get(i);


            // The ten trailing newlines make each row at least eleven text lines tall, whatever
            // the account text needs.
            table_cell = new PdfPCell(new Phrase(k + "\n\n\n\n\n\n\n\n\n\n", FONT_SUBTITLE));
            table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table_cell.setVerticalAlignment(Element.ALIGN_TOP);
            table_cell.setPaddingLeft(4f);
            table_cell.setPaddingRight(4f);
            table_cell.setPaddingTop(8f);
            table_cell.setPaddingBottom(8f);
            table_cell.setBackgroundColor(bgColor);

            table.addCell(table_cell);

            String itemDet = payment.getAccount();
            // The narration is added on its own line only when it has non-whitespace text.
            if(payment.getNarration().toString().trim().length() > 0){
                itemDet = itemDet + "\n" +payment.getNarration();
            }
            // Only for a single payment whose details[26] is "A" or "L" are balance lines added:
            // the opening balance from details[24], this payment's amount, and the closing balance
            // from details[25]. When there are several payments, details[26] is not read.
            if(payments.size() == 1 && (String.valueOf(details.get(26)).equals("A") || String.valueOf(details.get(26)).equals("L"))){
                itemDet += "\n" + "Opening Balance :" + String.valueOf(details.get(24));
                itemDet += "\n" + "This Bill       :" + String.valueOf(payment.getAmount());
                itemDet += "\n" + "Closing Balance :" + String.valueOf(details.get(25));
            }
            table_cell = new PdfPCell(new Phrase(itemDet, FONT_SUBTITLE));
            table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_cell.setVerticalAlignment(Element.ALIGN_TOP);
            table_cell.setPaddingLeft(4f);
            table_cell.setPaddingRight(4f);
            table_cell.setPaddingTop(8f);
            table_cell.setPaddingBottom(8f);
            table_cell.setBackgroundColor(bgColor);

            table.addCell(table_cell);

            table_cell = new PdfPCell(new Phrase(String.valueOf(payment.getAmount()), FONT_SUBTITLE));
            table_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table_cell.setVerticalAlignment(Element.ALIGN_TOP);
            table_cell.setPaddingLeft(4f);
            table_cell.setPaddingRight(4f);
            table_cell.setPaddingTop(8f);
            table_cell.setPaddingBottom(8f);
            table_cell.setBackgroundColor(bgColor);

            table.addCell(table_cell);

            shouldColor = !shouldColor;
        }

        return table;
    }

    /**
     * The total counts only payments whose account is not blank. For example, rows of 100 (account
     * "Cash") and 50 (blank account) both appear in the data table, but the total is 100.0.
     */
    private static PdfPTable createTotalTable(List<Payment> payments, String footer) throws DocumentException {

        int rowLength = payments.size();
        double totalAmount = 0;

        for(int i=0;i< rowLength;i++){
            Payment payment = payments.get(i);
            if(payment.getAccount().trim().length() > 0){
                totalAmount += payment.getAmount();
            }
        }
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100f);
        table.setWidths(new float[]{1f,5.5f,1.8f});
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

//Total Amount
        PdfPCell table_cell;
        table_cell = new PdfPCell();
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setPadding(8f);
        // The "AMOUNT" label spans the first two columns, so the sum sits in the third, under the
        // Amount column.
        table_cell.setColspan(2);
        table_cell.setUseAscender(true);
        Paragraph paragraphinv = new Paragraph("AMOUNT",FONT_SUBTITLE);
        paragraphinv.setAlignment(Paragraph.ALIGN_RIGHT);
        table_cell.addElement(paragraphinv);

        table.addCell(table_cell);

        table_cell = new PdfPCell();
        table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_cell.setPadding(8f);
        table_cell.setUseAscender(true);
        // Printed with double formatting: a total of 1500 shows as "1500.0", and 1500 + 250.5
        // shows as "1750.5".
        Paragraph paragraphinv_val = new Paragraph(String.valueOf(totalAmount),FONT_SUBTITLE);
        paragraphinv_val.setAlignment(Paragraph.ALIGN_RIGHT);
        table_cell.addElement(paragraphinv_val);

        table.addCell(table_cell);


        return table;
    }

    /**
     * Three side-by-side boxes with widths 1 : 1.5 : 1. details[19] fills the first, details[20]
     * the second, and the receiver box has only its heading, leaving space to sign.
     */
    private static PdfPTable createSignBox(ArrayList<String> details) throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100f);
        table.setWidths(new float[]{1f,1.5f,1f});
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
//ISSUED FROM section
        PdfPCell issued_Box;
        issued_Box = new PdfPCell();
        issued_Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        issued_Box.setPadding(8f);
        issued_Box.setRowspan(5);
        issued_Box.setUseAscender(true);

        Paragraph issued_heading = new Paragraph("Issued from",FONT_SUBTITLE);
        issued_heading.setAlignment(Paragraph.ALIGN_LEFT);
        issued_Box.addElement(issued_heading);

        Paragraph issued_table = new Paragraph(details.get(19),FONT_SUBTITLE);
        issued_table.setAlignment(Paragraph.ALIGN_LEFT);
        issued_Box.addElement(issued_table);
        table.addCell(issued_Box);

//Salesman Signature
        issued_Box = new PdfPCell();
        issued_Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        issued_Box.setPadding(8f);
        issued_Box.setRowspan(5);
        issued_Box.setUseAscender(true);

        issued_heading = new Paragraph("Salesman",FONT_SUBTITLE);
        issued_heading.setAlignment(Paragraph.ALIGN_LEFT);
        issued_Box.addElement(issued_heading);

        issued_table = new Paragraph(details.get(20),FONT_SUBTITLE);
        issued_table.setAlignment(Paragraph.ALIGN_LEFT);
        issued_Box.addElement(issued_table);
        table.addCell(issued_Box);

//Receiver's Signature
        issued_Box = new PdfPCell();
        issued_Box.setHorizontalAlignment(Element.ALIGN_CENTER);
        issued_Box.setPadding(8f);
        issued_Box.setRowspan(5);
        issued_Box.setUseAscender(true);

        issued_heading = new Paragraph("Receiver's Signature",FONT_SUBTITLE);
        issued_heading.setAlignment(Paragraph.ALIGN_LEFT);
        issued_Box.addElement(issued_heading);

        issued_table = new Paragraph("",FONT_SUBTITLE);
        issued_table.setAlignment(Paragraph.ALIGN_LEFT);
        issued_Box.addElement(issued_table);
        table.addCell(issued_Box);


        return table;
    }


    /**
     * With reverseColor, the SRC_IN blue filter keeps each pixel's alpha and replaces its colour,
     * so every visible pixel becomes solid blue. Without it, the bitmap is copied unchanged onto
     * an ARGB_8888 canvas and returned as PNG bytes.
     */
    private static Image getImage(byte[] img, boolean reverseColor) throws Exception {
        Paint paint = new Paint();
        ColorFilter filter;
        if(reverseColor) {
            filter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(filter);
        }

        Bitmap srcBitMap = BitmapFactory.decodeByteArray(img, 0, img.length);
        Bitmap dstBitMap = Bitmap.createBitmap(srcBitMap.getWidth(), srcBitMap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitMap);
        canvas.drawBitmap(srcBitMap, 0, 0, paint);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        dstBitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] byteArray = stream.toByteArray();
        Image imageIcon = Image.getInstance(byteArray);
        imageIcon.setWidthPercentage(80f);

        return imageIcon;
    }


    /**
     * Get Barcode Image for passed data
     *
     * @param pdfWriter - PDFWriter
     * @param data      - Data for Barcode encoding
     * @return - Image
     */
    private static Image getBarcodeImage(@NonNull PdfWriter pdfWriter, @NonNull String data) {
        final Barcode128 barcode = new Barcode128();
        // A null font suppresses the human-readable text under the bars.
        barcode.setFont(null);
        barcode.setCode(data);
        barcode.setCodeType(Barcode128.CODE128);
        barcode.setTextAlignment(Element.ALIGN_BASELINE);
        // Draws through the writer's direct content, so the writer must already be attached to an
        // open document when this is called.
        return barcode.createImageWithBarcode(pdfWriter.getDirectContent(), BaseColor.BLACK, null);
    }

}
