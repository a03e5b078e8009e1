/*
 * Builds an A4 job-sheet PDF for a device taken in for service, from a positional list of job
 * fields, a list of complaint strings and company details read from the app's "user" shared
 * preferences. createPdf opens the file and an iText writer, then stacks two identical copies of
 * the card, each made of billHeader (logo, company block, job number, date and customer), billData
 * (device details, complaints and check boxes) and billFooter (delivery and remarks). It then
 * closes everything, or deletes the file if any step throws. billHeader refreshes static company
 * fields on every call. The finished file goes to an optional OnDocumentClose callback, while
 * getImage and getBarcodeImage turn bytes or text into iText images.
 */
package com.braratia.profitoneconnect.pdfUtils;

import static android.content.Context.MODE_PRIVATE;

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
import com.itextpdf.text.pdf.Barcode;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the company fields below are shared by all callers, and two documents
 * built at the same time would both write them.
 */
public final class PdfUtilityJobCard {
    private static final String TAG = "PDFUtilitySales";
    private static final Font FONT_TITLE = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static final Font FONT_SUBTITLE = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
    private static final Font FONT_ADDRESS = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
    private static final Font FONT_CELL = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private static final Font FONT_COLUMN = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL);
    /**
     * Reassigned from the context on every billHeader call.
     */
    static SharedPreferences preferences;
    private static String CompanyTaxRule = "";
    /**
     * Hold the values from the most recent billHeader call; each header copy reloads them, so both
     * copies in one document show the same company data unless the preferences change during the
     * build.
     */
    static String companyName = "" ,companyAdd1 = "", companyAdd2 = "", companyAdd3 = "", companyPhone ="";



    /**
     * saleList is read by position and must hold at least 17 entries, since indices up to 16 are
     * used (0 number, 1 date, 5 mobile, 6 delivered by, 8 company, 9 model, 10 IMEI, 14 remarks,
     * 15 name, 16 accessories). A shorter list throws IndexOutOfBoundsException partway through
     * the build, which runs the cleanup below. labList supplies the complaints, and PORTRAIT picks
     * upright or rotated A4.
     */
    public static void createPdf(final Context context, final OnDocumentClose onDocumentClose, ArrayList<String> saleList, ArrayList<String> labList, boolean PORTRAIT) throws Exception {
        final String path = DocumentUtils.generateDocument(context);
        // An empty path is rejected before any stream is opened, so nothing needs cleanup at this
        // point.
        if (path.equals(""))
            throw new  NullPointerException("PDF File Name can't be null or blank. PDF File can't be created");
        final Document document = new Document();
        // Margins are in PDF points: 24 left and right, 32 top and bottom.
        document.setMargins(24, 24, 32, 32);
        // rotate() swaps A4's width and height, giving landscape.
        document.setPageSize(PORTRAIT ? PageSize.A4 : PageSize.A4.rotate());
        PdfWriter pdfWriter;
        final OutputStream outputStream;
        // java.nio.file needs API 26 (O), so older devices fall back to FileOutputStream; both
        // create or truncate the file at path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            outputStream = Files.newOutputStream(Paths.get(path));
        else
            outputStream = new FileOutputStream(path);
        try {
            pdfWriter = PdfWriter.getInstance(document, outputStream);
            // Turns on iText's full compression, which also packs objects into compressed streams
            // for a smaller file.
            pdfWriter.setFullCompression();
            // Registered before open() so the writer's events for the first page also reach it.
            pdfWriter.setPageEvent(new PageNumeration());
            document.open();
            setMetaData(document);
            // First copy of the card: header, body table, a blank line and footer, then a blank
            // line to separate it from the second copy.
            billHeader(context, document,saleList);
            document.add(billData(labList, saleList));
            addEmptyLine(document, 1);
            document.add(billFooter(saleList));
            addEmptyLine(document, 1);

            // Second, identical copy of the card, so one printout holds two copies; whatever does
            // not fit below the first flows onto a new page.
            billHeader(context, document,saleList);
            document.add(billData(labList, saleList));
            addEmptyLine(document, 1);
            document.add(billFooter(saleList));

            document.close();
        } catch (Exception e) {
            // Each close is tried separately and its failure swallowed, so a close error cannot
            // replace the original exception rethrown below.
            try {
                document.close();
            } catch (Exception ignored) {
            }
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
            // Removes the partial file so a half-written PDF is not left at path; the original
            // exception is then rethrown unchanged.
            new File(path).delete();
            throw e;
        }
        // Reached only after a successful document.close(); a failure here is only logged and the
        // callback still fires.
        try {
            pdfWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "Error While Closing pdfWriter : " + e);
        }
        // When given, the callback receives a File for the same path that was written.
        if (onDocumentClose != null)
            onDocumentClose.onPDFDocumentClose(new File(path));
    }

    /**
     * Each single-space paragraph adds one line of vertical gap; a number of 0 or less adds
     * nothing.
     */
    private static void addEmptyLine(Document document, int number) throws DocumentException {
        for (int i = 0; i < number; i++)
            document.add(new Paragraph(" "));
    }

    /**
     * Records the creation timestamp and the author and creator fields, plus a custom DEVELOPER
     * header entry.
     */
    private static void setMetaData(Document document) {
        document.addCreationDate();
        document.addAuthor("Acme Softworks");
        document.addCreator("Acme Softworks");
        document.addHeader("DEVELOPER", "Acme Softworks");
    }

    /**
     * Adds the top block straight to the document instead of returning a table: an 8-column table
     * whose three cells span 1, 3 and 4 columns, that is 12.5%, 37.5% and 50% of the width.
     */
    private static void billHeader(Context context, Document document,ArrayList<String> saleList) throws Exception {
        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100);
        float colWidth[] = {1, 1, 1, 1, 1,1, 1,1};
        table.setWidths(colWidth);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        // Company details come from the "user" preferences file, and missing keys give empty
        // strings, so the separators still print; with every key empty the third line reads just
        // ", Ph:".
        preferences = context.getSharedPreferences("user", MODE_PRIVATE);
        companyName = preferences.getString("CompanyName", "");
        companyAdd1 = preferences.getString("CompanyAdd1", "");
        companyAdd2 = preferences.getString("CompanyAdd2", "");
        companyAdd3 = preferences.getString("CompanyAdd3", "");
        companyPhone = preferences.getString("CompanyContact", "");

        PdfPCell logo;
        // The bundled logo is drawn only when the company name contains the letter G in either
        // case; otherwise the cell holds an empty paragraph so the row still fills its first
        // column.
        if (companyName.contains("G") || companyName.contains("g"))
          {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gulf_c_backup);
            int scaledWidth = 80, scaledHeight = 100;
            // Resized to a fixed 80 by 100 pixels whatever the source aspect ratio; false turns
            // off filtering, so scaling picks the nearest pixels.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; iText reads the encoded
            // bytes back as an Image.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image img2 = Image.getInstance(stream.toByteArray());
            logo = new PdfPCell();
            logo.setPadding(8);
            logo.setHorizontalAlignment(Element.ALIGN_CENTER);
            logo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            logo.addElement(img2);

        }
        else
        {
            logo = new PdfPCell();
            logo.addElement(new Paragraph("", FONT_SUBTITLE));
        }
        table.addCell(logo);

        PdfPCell companyspace = new PdfPCell();
        companyspace.setHorizontalAlignment(Element.ALIGN_LEFT);
        companyspace.setPadding(8);
        companyspace.setColspan(3);
        companyspace.setUseAscender(true);
        companyspace.addElement(new Paragraph(companyName, FONT_SUBTITLE));
        companyspace.addElement(new Paragraph(companyAdd1+", "+companyAdd2, FONT_SUBTITLE));
        companyspace.addElement(new Paragraph(companyAdd3+", Ph:"+companyPhone, FONT_SUBTITLE));

        table.addCell(companyspace);


        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8);
        cell.setColspan(4);
        cell.setUseAscender(true);
        // Job number, date, customer name and mobile come from saleList positions 0, 1, 15 and 5.
        cell.addElement(new Paragraph("No: " + saleList.get(0) , FONT_SUBTITLE));
        cell.addElement(new Paragraph("Date: " + saleList.get(1), FONT_SUBTITLE));
        cell.addElement(new Paragraph("Name: " + saleList.get(15), FONT_SUBTITLE));
        cell.addElement(new Paragraph("Mobile: " + saleList.get(5), FONT_SUBTITLE));


        table.addCell(cell);

        document.add(table);
    }


    /**
     * Body table with 8 columns weighted 1,1,1,1,1,1,2,2 out of 10, so each of the first six
     * columns takes 10% of the width and the last two take 20% each. Cells fill rows in order and
     * iText starts a new row once the colspans reach 8, so each row here must sum to 8 (for
     * example label 2 plus value 6) or later cells shift.
     */
    private static PdfPTable billData(List<String> labList, ArrayList<String> saleList) throws DocumentException {
        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100);
        float colWidth[] = {1, 1, 1, 1, 1,1, 2, 2};
        table.setWidths(colWidth);
        PdfPCell cell ;

        // Title row spans all 8 columns without a border.
        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph wholeSale = new Paragraph("JOB SHEET", FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(wholeSale);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        // Company label, company value, Model label and model value span 2 columns each; by weight
        // they get 20%, 20%, 20% and 40% of the width.
        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph companyName = new Paragraph("Company", FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(companyName);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Value cells keep their default border so they read as boxes, while label cells drop
        // theirs.
        Paragraph company = new Paragraph(saleList.get(8), FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(company);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph colorName = new Paragraph("Model", FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(colorName);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph colorcode = new Paragraph(saleList.get(9), FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(colorcode);
        table.addCell(cell);

        //space NULL

        cell = new PdfPCell();
        // Full-width borderless cell holding a newline, used as vertical spacing between rows; the
        // same pattern repeats below.
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph imei = new Paragraph("IMEI", FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(imei);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        // Label 2 plus value 6 fill the row; the value covers columns 3 to 8, which is 80% of the
        // width.
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph imeival = new Paragraph(saleList.get(10), FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(imeival);
        table.addCell(cell);

        //space NULL

        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        //ACCESSORIES
        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph accessories = new Paragraph("Accessories", FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(accessories);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph accessorieval = new Paragraph(saleList.get(16), FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(accessorieval);
        table.addCell(cell);

        //space NULL

        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        //complaints
        cell = new PdfPCell();
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph complaints = new Paragraph("Complaints", FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(complaints);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        // Each complaint is followed by ", ", so ["Screen", "Battery"] gives "Screen, Battery, ",
        // and an empty list gives an empty cell; labList must not be null.
        String compval = "";
        for (int i = 0; i<labList.size();i++){
            compval+= labList.get(i)+", ";
        }
        cell = new PdfPCell();
        cell.setColspan(6);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        Paragraph complaintsval = new Paragraph(compval, FONT_SUBTITLE);
        cell.setPadding(6);
        cell.addElement(complaintsval);
        table.addCell(cell);

        //space NULL
        cell = new PdfPCell();
        cell.setColspan(8);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.addElement(new Paragraph("\n", FONT_SUBTITLE));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        //Empty box for signatures
        cell = new PdfPCell();

        // The final row has eight single-column cells: four borderless labels, each followed by a
        // bordered empty box for a mark or signature. With the column weights, the Concern Staff
        // label and its box take 20% each and the others take 10%.
        Paragraph working = new Paragraph("Working", FONT_SUBTITLE);
        // Alignment is set on the paragraph itself because content added with addElement follows
        // the element's alignment, not the cell's.
        working.setAlignment(Element.ALIGN_CENTER);

        cell.addElement(working);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8);
        // An empty paragraph inside padding 8 leaves a small blank bordered box.
        Paragraph workingbox = new Paragraph("", FONT_SUBTITLE);
        cell.addElement(workingbox);
        table.addCell(cell);

        cell = new PdfPCell();

        Paragraph dead = new Paragraph("Dead", FONT_SUBTITLE);
        dead.setAlignment(Element.ALIGN_CENTER);

        cell.addElement(dead);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8);
        Paragraph deadbox = new Paragraph("", FONT_SUBTITLE);
        cell.addElement(deadbox);
        table.addCell(cell);

        cell = new PdfPCell();

        Paragraph missing = new Paragraph("Missing", FONT_SUBTITLE);
        missing.setAlignment(Element.ALIGN_CENTER);

        cell.addElement(missing);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8);
        Paragraph missingbox = new Paragraph("", FONT_SUBTITLE);
        cell.addElement(missingbox);
        table.addCell(cell);

        cell = new PdfPCell();

        Paragraph staff = new Paragraph("Concern Staff", FONT_SUBTITLE);
        staff.setAlignment(Element.ALIGN_CENTER);

        cell.addElement(staff);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8);
        Paragraph staffbox = new Paragraph("", FONT_SUBTITLE);
        cell.addElement(staffbox);
        table.addCell(cell);

        return table;
    }

    /**
     * Three equal columns, each a third of the width, for delivered date, delivered by and
     * remarks. The delivered date reuses saleList position 1, the same value the header shows as
     * Date.
     */
    private static PdfPTable billFooter(ArrayList<String> saleList) throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        float colwidths[] = {1, 1, 1};
        table.setWidths(colwidths);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8);

        cell.setUseAscender(true);
        cell.addElement(new Paragraph("Delivered Date", FONT_SUBTITLE));
        cell.addElement(new Paragraph(saleList.get(1), FONT_SUBTITLE));
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPadding(8);

        cell.setUseAscender(true);
        cell.addElement(new Paragraph("Delivered By", FONT_SUBTITLE));
        // Delivered-by name comes from saleList position 6.
        cell.addElement(new Paragraph(saleList.get(6), FONT_SUBTITLE));
        table.addCell(cell);
        cell = new PdfPCell();
        // This right alignment does not move the text, since both paragraphs carry their own left
        // alignment and are added with addElement. The remarks text comes from position 14.
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setPadding(8);

        cell.setUseAscender(true);

        Paragraph remarks = new Paragraph("Remarks",FONT_SUBTITLE);
        remarks.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(remarks);

        Paragraph remarkbox = new Paragraph(saleList.get(14), FONT_SUBTITLE);
        remarkbox.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(remarkbox);
        table.addCell(cell);


        return table;
    }

    /**
     * Receives the finished file once, after a successful build.
     */
    public interface OnDocumentClose {
        void onPDFDocumentClose(File file);
    }
    /**
     * Decodes the bytes, redraws them onto a fresh ARGB_8888 bitmap of the same size and returns a
     * PNG-based iText Image with its width percentage set to 80. When the flag is set, the SRC_IN
     * filter paints every drawn pixel blue while keeping its alpha, so the shape keeps its
     * outline. Bytes that cannot be decoded make decodeByteArray return null, and getWidth then
     * throws.
     */
    private static Image getImage(byte[] bytes, boolean white) throws Exception {
        Paint paint = new Paint();
        if (white) {
            paint.setColorFilter(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN));
        }

        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp, 0, 0, paint);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmOverlay.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.setWidthPercentage(80);
        return image;
    }

    /**
     * Builds a Code 128 barcode image for data, drawn through the writer's direct content, so it
     * needs the writer of the document the image will go into.
     */
    private static Image getBarcodeImage(PdfWriter pdfWriter, String data) {
        Barcode128 barcode = new Barcode128();
        // A null font leaves out the human-readable text beneath the bars.
        barcode.setFont(null);
        barcode.setCode(data);
        barcode.setCodeType(Barcode.CODE128);
        barcode.setTextAlignment(Element.ALIGN_MIDDLE | Element.ALIGN_BASELINE | Element.ALIGN_BOTTOM);
        // Bars are drawn in black onto a template that is wrapped as an Image.
        return barcode.createImageWithBarcode(pdfWriter.getDirectContent(), BaseColor.BLACK, null);
    }
}
