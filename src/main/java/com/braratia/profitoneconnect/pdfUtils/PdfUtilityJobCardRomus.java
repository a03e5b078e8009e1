/*
 * Builds an Android job-sheet PDF with iText and writes the same header, device-details table and
 * footer twice in a row into one document. createPdf runs the flow: it gets an output path from
 * DocumentUtils, sets page size, margins, writer, compression and a page event, then calls
 * billHeader, billData and billFooter in that order for each copy. billHeader reloads the company
 * fields from the "user" shared preferences on every call, so those static fields hold the values
 * from the latest run. Every section reads headerData by fixed index, up to index 16, so the list
 * needs at least 17 entries. Two further helpers turn image bytes into an iText Image, optionally
 * tinted blue, or render a Code 128 barcode.
 */
package com.braratia.profitoneconnect.pdfUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.Log;

import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.utils.DocumentUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; callers go through createPdf, and the static company fields are
 * shared by every call.
 */
public  final class PdfUtilityJobCardRomus {

    /**
     * Reassigned by each billHeader call, so it always refers to the "user" preferences of the
     * last Context passed in.
     */
    static SharedPreferences preferences;

    private static final String TAG = "PDFUtilitySales";
    /**
     * Times Roman at 8 to 16 points; the sections built below draw all their text with
     * FONT_SUBTITLE.
     */
    private static final Font FONT_TITLE = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static final Font FONT_SUBTITLE = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
    private static final Font FONT_ADDRESS = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
    private static final Font FONT_CELL = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private static final Font FONT_COLUMN = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL);


    /**
     * Receives a File for the same path the PDF was written to, after both the document and the
     * writer have been closed.
     */
    public interface OnDocumentClose {
        void onPDFDocumentClose(File file);
    }

    private static String CompanyTaxRule = "";
    /**
     * Overwritten from shared preferences on every billHeader call and set to an empty string when
     * a key is absent.
     */
    static String companyName = "";
    static String companyAdd1 = "";
    static String companyAdd2 = "";
    static String companyAdd3 = "";
    static String companyPhone = "";

    /**
     * headerTable holds the complaint entries that billData joins into one cell, and headerData
     * holds the job fields read by index. isPortrait picks A4 (595 by 842 points) or the rotated
     * 842 by 595 page. Any iText or I/O failure propagates to the caller, and the callback is then
     * not invoked.
     */
    public static void createPdf(Context ctx, OnDocumentClose onDocumentClose, ArrayList<String> headerData, ArrayList<String> headerTable, boolean isPortrait) throws Exception {
        String folderPath = DocumentUtils.generateDocument(ctx);
        // An empty path stops the method before any stream is opened; the failure is raised as a
        // NullPointerException carrying this message.
        if (folderPath.equals("")) {
            throw new NullPointerException("PDF File Name can't be null or blank. PDF File can't be created");
        }

        Document document = new Document();
        // The order is left, right, top, bottom, so a portrait page leaves 595 - 48 = 547 points
        // of width for the 100% tables below.
        document.setMargins(24f, 24f, 32f, 32f);
        Rectangle pageSize = isPortrait ? PageSize.A4 : PageSize.A4.rotate();
        document.setPageSize(pageSize);

        PdfWriter pdfWriter;
        // Files.newOutputStream needs API 26; older devices fall back to FileOutputStream. Both
        // overwrite an existing file at the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pdfWriter = PdfWriter.getInstance(document, Files.newOutputStream(Paths.get(folderPath)));
        } else {
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(folderPath));
        }
        pdfWriter.setFullCompression();
        // Registered before document.open() so the writer invokes the event from the first page
        // onward.
        PageNumeration event = new PageNumeration();

        pdfWriter.setPageEvent(event);

        document.open();
        setMetaData(document);


        // First copy of the sheet. Each section call builds fresh tables, and billHeader re-reads
        // the preferences.
        billHeader(ctx, document, headerData);


        document.add(billData(headerTable,headerData));

        // Each spacer is one blank paragraph; this one separates the details table from the
        // footer.
        addEmptyLine(document, 1);
        document.add(billFooter(headerData));
        // Separates the first copy's footer from the second copy's header. No page break is
        // forced, so the second copy flows on and iText moves to a new page only when space runs
        // out.
        addEmptyLine(document, 1);

        // Second, identical copy built from the same lists; nothing follows its footer except
        // closing.
        billHeader(ctx, document, headerData);


        document.add(billData(headerTable,headerData));

        addEmptyLine(document, 1);
        document.add(billFooter(headerData));
        // Closing the document finishes the PDF. A failure in the writer close below is only
        // logged, so the callback still runs.
        document.close();
        try {
            pdfWriter.close();
        } catch (Exception err) {
            Log.e(TAG, "Error While Closing pdfWriter : " + err);
        }

        // A null callback is allowed; the file is still written.
        if (onDocumentClose != null)
            onDocumentClose.onPDFDocumentClose(new File(folderPath));
    }

    /**
     * Each line is a paragraph holding a single space, so it takes one line of height. A number of
     * zero or less adds nothing.
     */
    private static void addEmptyLine(Document document, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            document.add(new Paragraph(" "));
        }
    }

    /**
     * Writes a creation timestamp plus author, creator and a custom "DEVELOPER" header entry into
     * the document's metadata.
     */
    private static void setMetaData(Document document) {
        document.addCreationDate();
        document.addAuthor("ExampleVendor");
        document.addCreator("ExampleVendor");
        document.addHeader("DEVELOPER", "ExampleVendor");
    }

    /**
     * Builds one row of eight equal columns: logo in 1, company block across 3, job block across
     * 4. That gives 8 columns in total, so the row is complete. In portrait each column is about
     * 547 / 8 ≈ 68 points wide.
     */
    private static void billHeader(Context ctx, Document document, ArrayList<String> headerData) throws Exception {

        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100);
        table.setWidths(new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f});

        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        preferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);

        companyName = preferences.getString("CompanyName", "");
        companyAdd1 = preferences.getString("CompanyAdd1", "");
        companyAdd2 = preferences.getString("CompanyAdd2", "");
        companyAdd3 = preferences.getString("CompanyAdd3", "");
        companyPhone = preferences.getString("CompanyContact", "");


        PdfPCell cell = null ;

        // The logo is only shown for company names containing a "G"
        if(companyName.contains("G") || companyName.contains("g")){
            // The drawable is scaled to 80 by 100 pixels without filtering and re-encoded as PNG,
            // because iText's Image is built from encoded bytes. The quality argument of 100 has
            // no effect on lossless PNG.
            Bitmap getlogo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.gulf_c_backup), 80, 100, false);

            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            getlogo.compress(Bitmap.CompressFormat.PNG, 100, stream1);
            Image logoImage = Image.getInstance(stream1.toByteArray());

            cell = new PdfPCell();
            cell.setPadding(8f);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.addElement(logoImage);

        }  else {
            // An empty paragraph still fills the first column, so the company and job cells keep
            // their positions in either branch.
            cell = new PdfPCell();
            cell.addElement(new Paragraph("", FONT_SUBTITLE));
        }
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8f);
        cell.setColspan(3);
        cell.setUseAscender(true);
        cell.addElement(new Paragraph(companyName,FONT_SUBTITLE));
        cell.addElement(new Paragraph(companyAdd1 + ", " +companyAdd2,FONT_SUBTITLE));
        // With empty preferences these lines print as ", " and ", Ph:" because the separators are
        // always added.
        cell.addElement(new Paragraph(companyAdd3 + ", " + "Ph:" + companyPhone ,FONT_SUBTITLE));
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8f);
        cell.setColspan(4);
        cell.setUseAscender(true);

        // Uses headerData index 0 for the number, 1 for the date, 15 for the name and 5 for the
        // mobile.
        cell.addElement(new Paragraph("No: " +headerData.get(0), FONT_SUBTITLE));
        cell.addElement(new Paragraph("Date: " +headerData.get(1), FONT_SUBTITLE));
        cell.addElement(new Paragraph("Name: " +headerData.get(15), FONT_SUBTITLE));
        cell.addElement(new Paragraph("Mobile: " +headerData.get(5), FONT_SUBTITLE));
        table.addCell(cell);
        document.add(table);


    }

    /**
     * Column weights sum to 10, so in portrait one unit is 54.7 points and the last two columns
     * are about 109 points each. For example, the Model label spans columns 4 and 5 (2 units),
     * while its value spans columns 6 and 7 (4 units). Label cells have no border and value cells
     * keep the default border, so the values appear boxed. Every row's colspans add up to 8.
     */
    private static PdfPTable billData(List<String> headerTable, ArrayList<String> headerData) throws DocumentException {

        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100);
        table.setWidths(new float[]{1f,1f,1f,1f,1f,1f,2f,2f});

        PdfPCell cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("JOB SHEET", FONT_SUBTITLE));
        cell.setPadding(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("Company", FONT_SUBTITLE));
        cell.setPadding(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Value cells read headerData index 8 here, then 9 for the model, 10 for the IMEI and 16
        // for the accessories.
        cell.addElement(new Paragraph(headerData.get(8), FONT_SUBTITLE));
        cell.setPadding(6f);

        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("Model", FONT_SUBTITLE));
        cell.setPadding(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph(headerData.get(9), FONT_SUBTITLE));
        cell.setPadding(6f);

        table.addCell(cell);

        // A borderless full-width row holding only a newline, which puts a vertical gap between
        // field rows.
        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("IMEI", FONT_SUBTITLE));
        cell.setPadding(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph(headerData.get(10), FONT_SUBTITLE));
        cell.setPadding(6f);

        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("Accessories", FONT_SUBTITLE));
        cell.setPadding(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph(headerData.get(16), FONT_SUBTITLE));
        cell.setPadding(6f);

        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("Complaints", FONT_SUBTITLE));
        cell.setPadding(6f);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        // Every entry is followed by ", ". For example, ["No power", "Screen"] gives "No power,
        // Screen, ", and an empty list gives "".
        String details = "";
        for(int m = 0; m < headerTable.size(); m++) {
            details = details + headerTable.get(m) + ", ";
        }

        cell = new PdfPCell();
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph(details, FONT_SUBTITLE));
        cell.setPadding(6f);

        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        // The last row holds four label and box pairs, one column each, filling all 8 columns.
        // Content added with addElement is positioned by the paragraph's own alignment, so the
        // alignment is set on the paragraph.
        cell = new PdfPCell();
        Paragraph paragraph = new Paragraph("Working", FONT_SUBTITLE);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        // A bordered cell with only an empty paragraph, so it prints as a blank box next to its
        // label.
        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8f);
        cell.addElement(new Paragraph("", FONT_SUBTITLE));

        table.addCell(cell);


        cell = new PdfPCell();
         paragraph = new Paragraph("Dead", FONT_SUBTITLE);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8f);
        cell.addElement(new Paragraph("", FONT_SUBTITLE));

        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Missing", FONT_SUBTITLE);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8f);
        cell.addElement(new Paragraph("", FONT_SUBTITLE));

        table.addCell(cell);

        cell = new PdfPCell();
        paragraph = new Paragraph("Concern Staff", FONT_SUBTITLE);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8f);
        cell.addElement(new Paragraph("", FONT_SUBTITLE));

        table.addCell(cell);



        return table;

    }

    /**
     * Three equal columns. The delivered date repeats headerData index 1, the same value
     * billHeader prints as the date; the other columns show index 6 and index 14.
     */
    private static PdfPTable billFooter(ArrayList<String> headerData) throws DocumentException {

        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        table.setWidths(new float[]{1f,1f,1f});
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8f);
        cell.setUseAscender(true);
        cell.addElement(new Paragraph("Delivered Date", FONT_SUBTITLE));
        cell.addElement(new Paragraph(headerData.get(1), FONT_SUBTITLE));
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8f);
        cell.setUseAscender(true);
        cell.addElement(new Paragraph("Delivered By", FONT_SUBTITLE));
        cell.addElement(new Paragraph(headerData.get(6), FONT_SUBTITLE));
        table.addCell(cell);


        cell = new PdfPCell();
        // The cell is right-aligned, but each paragraph inside sets its own left alignment, and
        // that is what places the remarks text.
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setPadding(8f);
        cell.setUseAscender(true);
        Paragraph paragraph = new Paragraph("Remarks", FONT_SUBTITLE);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(paragraph);
        paragraph = new Paragraph(headerData.get(14), FONT_SUBTITLE);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(paragraph);

        table.addCell(cell);


        return table;

    }


    /**
     * Draws the decoded bitmap onto a fresh ARGB_8888 bitmap of the same size. When chg is true,
     * the SRC_IN filter keeps each pixel's alpha but replaces its colour with blue, so any opaque
     * shape comes out as a solid blue silhouette. If the bytes can't be decoded, decodeByteArray
     * returns null and getWidth then throws.
     */
    private static Image getImage(byte[] imageInByte, boolean chg) throws Exception {

        Paint paint = new Paint();
        if (chg) {

            paint.setColorFilter(new PorterDuffColorFilter(
                    Color.BLUE, PorterDuff.Mode.SRC_IN));

        }

        //convert byte array back to bitmap
        Bitmap src = BitmapFactory.decodeByteArray(imageInByte, 0, imageInByte.length);
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawBitmap(src, 0, 0, paint);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        // Re-encoded as PNG and marked to take 80% of the available width.
        image.setWidthPercentage(80);
        return image;

    }

    /**
     * Clearing the font means no readable text is printed under the bars. The bars are drawn in
     * black on the writer's direct content, so the writer must belong to a document that is open.
     */
    private static Image getBarcodeImage(PdfWriter writer, String code) {
        Barcode128 barcode128 = new Barcode128();
        barcode128.setFont(null);
        barcode128.setCode(code);
        barcode128.setCodeType(Barcode128.CODE128);
        barcode128.setTextAlignment(7);
        Image barcodeImage = barcode128.createImageWithBarcode(writer.getDirectContent(), BaseColor.BLACK, null);
        return barcodeImage;
    }
}
