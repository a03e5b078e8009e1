/*
 * Builds a sales invoice or estimate as an A4 PDF with iText, from a list of line items and a list
 * of strings read by fixed positions for the header, customer, totals and signature text.
 * createPdf opens the document and adds four tables in this order: the header from addHeader, the
 * item rows from createDataTable, the totals from createTotalTable and the signature box from
 * createSignBox. createPdf stores the tax rule and the VAT sum in static fields, and addHeader
 * stores the sales type. The later builders read those fields to choose columns, labels and row
 * spans, so the builders only agree with each other inside one createPdf call run in that order.
 * Two of the header layouts draw a QR code whose text is a Base64 tag-length-value string built by
 * getFinalTLV.
 */
package com.braratia.profitoneconnect.pdfUtils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Base64;
import android.util.Log;

import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.utils.DocumentUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

/**
 * Holds no instance state, and every member is static. The static fields below carry values from
 * createPdf and addHeader into the table builders, and each call overwrites them.
 */
public final class PDFUtilitySales {
    private static final String TAG = PDFUtilitySales.class.getSimpleName();
    /**
     * Shared font instances, with sizes in points. Titles use 16 bold, table and header text
     * mostly use 10 normal, address lines use 8, and column-style headings use 14.
     */
    private static final Font FONT_TITLE = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static final Font FONT_SUBTITLE = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
    private static final Font FONT_ADDRESS = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
    private static final Font FONT_CELL =new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private static final Font FONT_COLUMN = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL);
    private static final Font FONT_VATHEAD = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
    /**
     * Loads a TrueType file from the given asset path with Identity-H encoding and embedding on,
     * so glyphs are written by Unicode id and the font travels inside the PDF. It is used for the
     * right-hand header lines in the INKJET-VAT layout and for item names under a non-GST tax
     * rule, where the text may be Arabic.
     */
    private static final Font FONT_ARABIC = FontFactory.getFont("assets/NotoNaskhArabic-Regular.ttf", "Identity-H", true, 10);

    /**
     * Copy of the TaxRule preference, set at each createPdf call. "GST" selects the CGST, SGST and
     * IGST columns and rows; any other value selects the single VAT column. addHeader also checks
     * for exactly "GCC-VAT" to decide on the QR code in its default layout.
     */
    private static String CompanyTaxRule = "";
    /**
     * Set by addHeader from index 22. "ESTIMATE" drops the net and tax columns and rows in the
     * later tables, so addHeader must run before createDataTable and createTotalTable or those
     * tables use the previous call's value.
     */
    private static String SalesType = "";
    // Sum of the items' VAT, as printed in the totals table. Set by each createPdf call.
    private static String VatTotal = "";
    static SQLiteDatabase db;
    /**
     * Set by createPdf and read by createDataTable, which asks it for each item's second name, so
     * createDataTable depends on createPdf having run first.
     */
    static DatabaseHelper dbh;
    /**
     * Writes the PDF to the path returned by DocumentUtils.generateDocument and then hands that
     * file to the listener, if one is given. SalesObject is read by position, so it must hold
     * every index that the chosen layout reads; the INKJET-VAT header reads up to index 35. If
     * anything fails while the document is being built, the partial file is deleted, the exception
     * is rethrown and the listener is not called.
     */
    public static void createPdf(Context mContext, OnDocumentClose listener,List<Sale> ListSale,ArrayList<String> SalesObject,boolean portrait) throws Exception {
        dbh = new DatabaseHelper(mContext);
        String pdfName = DocumentUtils.generateDocument(mContext);

        // An empty path is rejected before any file is opened.
        if (pdfName.equals("")) {
            throw new NullPointerException("PDF File Name can't be null or blank. PDF File can't be created");
        }
        // Preferences file "user" in private mode (0). TaxRule has to be stored beforehand: the
        // default here is null, and every layout method calls equals on CompanyTaxRule.
        SharedPreferences msharedpref= mContext.getApplicationContext().getSharedPreferences("user",0);
        CompanyTaxRule = msharedpref.getString("TaxRule",null);
        // Sums getCgst over all items, which is the same value the VAT column prints per row. For
        // example, 5.0 and 7.5 give "12.50". The English locale keeps a dot as the decimal mark on
        // any device locale, so the QR payload always carries a dotted number. An empty list gives
        // "0.00".
        double vatSum = 0.0;
        for (Sale sale : ListSale) {
            vatSum += sale.getCgst();
        }
        VatTotal = String.format(Locale.ENGLISH, "%.2f", vatSum);

        //Create Document object
        Document pdfDocument = new Document();
        // Margins in points: left 24, right 24, top 32, bottom 32.
        pdfDocument.setMargins(24,24,32,32);
        // When portrait is false, rotate() swaps the A4 width and height to give a landscape page.
        pdfDocument.setPageSize(portrait ? PageSize.A4 : PageSize.A4.rotate());

        // The stream is opened before the try block so that the catch can close it before deleting
        // the file.
        FileOutputStream pdfStream = new FileOutputStream(pdfName);
        PdfWriter pdfWriter;
        try {
        // The writer is bound to the document and stream, set to full compression and given the
        // page event before open(); after open(), content can be added.
        pdfWriter = PdfWriter.getInstance(pdfDocument, pdfStream);
        pdfWriter.setFullCompression();
        pdfWriter.setPageEvent(new PageNumeration());
        pdfDocument.open();
        setMetaData(pdfDocument);
        // addHeader has to run first because it sets SalesType, which the data and total tables
        // read to pick their columns and row counts.
        addHeader(mContext, pdfDocument,SalesObject);

        pdfDocument.add(createDataTable(ListSale));

        // Index 18 becomes the first paragraph in the left cell of the totals table, above the
        // "Amount in words" label and the balances.
        pdfDocument.add(createTotalTable(ListSale,SalesObject.get(18),SalesObject));

        pdfDocument.add(createSignBox(SalesObject));

        // Closing the document finishes the last page. It stays inside the try block, so a failure
        // at this point also deletes the file.
        pdfDocument.close();
        } catch (Exception e) {
            // The stream is closed quietly, ignoring any close error, before the delete, and the
            // original exception is the one rethrown.
            try {
                pdfStream.close();
            } catch (Exception ignored) {
            }
            new File(pdfName).delete();
            throw e;
        }
        try {
            // A failure while closing the writer is only logged. The method still goes on to
            // notify the listener.
            pdfWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "Error While Closing pdfWriter : " + e);
        }
        // The listener is optional and is called only after the try block completed without an
        // exception.
        if (listener != null) {
            listener.onPDFDocumentClose(new File(pdfName));
        }
    }
    /**
     * Adds one paragraph holding a single space for each count; zero or a negative number adds
     * nothing.
     */
    private static void addEmptyLine(Document document, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            document.add(new Paragraph(" "));
        }
    }

    /**
     * Sets the creation date, the author and creator entries, and a custom header entry on the
     * document.
     */
    private static void setMetaData(Document document) {
        document.addCreationDate();
        document.addAuthor("Northwind");
        document.addCreator("Northwind");
        document.addHeader("DEVELOPER","Northwind");

    }

    /**
     * Builds a five-column header table with equal column widths and picks one of three layouts:
     * index 22 equal to "ESTIMATE", index 31 equal to "INKJET-VAT", or a default. In each layout
     * the colspans add up to five per row, because PdfPTable by default does not render an
     * incomplete last row. Adding or removing a cell therefore needs a matching colspan change.
     */
    private static void addHeader(Context mContext,Document pdfDocument,ArrayList<String> SalesObject) throws Exception{
        PdfPTable headerTable = new PdfPTable(5);
        headerTable.setWidthPercentage(100);
        headerTable.setWidths(new float[]{1, 1, 1, 1, 1 });
        headerTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        headerTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


        // Stored for createDataTable and createTotalTable, which run after this method.
        SalesType=SalesObject.get(22);

        // ESTIMATE layout: a full-width title row showing index 22 with index 33 beneath it, then
        // five info cells, then a full-width customer cell.
        if (SalesObject.get(22).equals("ESTIMATE")) {
            PdfPCell cell1 = new PdfPCell();
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setColspan(5);
            cell1.setPadding(3);
            cell1.setUseAscender(true);

            Paragraph cmpName = new Paragraph(SalesObject.get(22), FONT_COLUMN);
            cmpName.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(cmpName);

            Paragraph cmpadd = new Paragraph(SalesObject.get(33), FONT_ADDRESS);
            cmpadd.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(cmpadd);

            headerTable.addCell(cell1);

        }
        else if (SalesObject.get(31).equals("INKJET-VAT")) {

            PdfPCell cell1 = new PdfPCell();
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setColspan(5);
            cell1.setPadding(3);
            cell1.setUseAscender(true);

            Paragraph Heading1 = new Paragraph(SalesObject.get(22), FONT_COLUMN);
            Heading1.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(Heading1);

            Paragraph cmpadd = new Paragraph(SalesObject.get(33), FONT_ADDRESS);
            cmpadd.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(cmpadd);

            headerTable.addCell(cell1);

            PdfPCell cell2 = new PdfPCell();
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setColspan(2);
            cell2.setPadding(3);
            cell2.setUseAscender(true);

            // Index 0 is printed bold as the first line here, and it is also the seller name
            // placed in the QR payload below. Indexes 1 to 3 follow as the address lines.
            Paragraph lang1 = new Paragraph(SalesObject.get(0), FONT_VATHEAD);
            lang1.setAlignment(Element.ALIGN_LEFT);
            cell2.addElement(lang1);

            Paragraph lang2 = new Paragraph(SalesObject.get(1), FONT_ADDRESS);
            lang2.setAlignment(Element.ALIGN_LEFT);
            cell2.addElement(lang2);

            Paragraph lang3 = new Paragraph(SalesObject.get(2), FONT_ADDRESS);
            lang3.setAlignment(Element.ALIGN_LEFT);
            cell2.addElement(lang3);

            Paragraph lang4 = new Paragraph(SalesObject.get(3), FONT_ADDRESS);
            lang4.setAlignment(Element.ALIGN_LEFT);
            cell2.addElement(lang4);

            Paragraph taxno;
            // The label follows CompanyTaxRule: "GST" prints GSTIN and any other value prints VAT
            // No. No separator is added, so "VAT No." with "123" prints as "VAT No.123".
            if (CompanyTaxRule.equals("GST")){
                taxno  = new Paragraph("GSTIN"+ SalesObject.get(7) , FONT_SUBTITLE);
            }else {
                 taxno = new Paragraph("VAT No." + SalesObject.get(7) , FONT_SUBTITLE);
            }
            taxno.setAlignment(Element.ALIGN_LEFT);
            cell2.addElement(taxno);

            headerTable.addCell(cell2);

            ContextWrapper cw = new ContextWrapper(mContext);
            try {
                File directory = cw.getDir("logo", Context.MODE_PRIVATE);
                File mypath=new File(directory,"logo.png");

                Bitmap image = null, logobitmap = null, qrcode = null;
                BitmapFactory.Options options;

                options = new BitmapFactory.Options();

                String vatno = SalesObject.get(7);
                String cmpnname = SalesObject.get(0);
                String amount =SalesObject.get(14);
                String vatamt =SalesObject.get(25);
                String invamt = SalesObject.get(25);

                // The arguments fill the TLV fields by position. Index 0 is the seller name and
                // index 7 is the VAT number. Index 14, the same value printed under "Inv. Date",
                // is the timestamp. Index 25 is the invoice total and VatTotal the VAT amount.
                qrcode = qrVATBitmap(cmpnname,vatno,amount,vatamt,VatTotal);
                // The 250-pixel QR code from qrVATBitmap is resampled to 100 by 100 pixels with
                // filtering and stored as PNG, where the quality argument has no effect. It is
                // then drawn at no more than 50 by 50 points.
                Bitmap bitmap = Bitmap.createScaledBitmap(qrcode, 100, 100, true);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image qrimgg = Image.getInstance(stream.toByteArray());
                qrimgg.scaleToFit(50, 50);
                PdfPCell imageCell = new PdfPCell(qrimgg);
                imageCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                imageCell.setVerticalAlignment(Element.ALIGN_TOP);
                imageCell.setUseAscender(true);
                imageCell.setBorder(Rectangle.NO_BORDER);
                imageCell.setPaddingBottom(8);
                headerTable.addCell(imageCell);

            } catch (Exception e) {
                e.printStackTrace();
                PdfPCell imageCell = new PdfPCell();
                imageCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                imageCell.setVerticalAlignment(Element.ALIGN_TOP);
                imageCell.setUseAscender(true);
                imageCell.setBorder(Rectangle.NO_BORDER);
                imageCell.setPaddingBottom(8);

                headerTable.addCell(imageCell);

            }

            // The right-hand block spans the last two columns and mirrors the left block, using
            // the Arabic font for indexes 32 to 35.
            PdfPCell cell4 = new PdfPCell();
            cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell4.setBorder(Rectangle.NO_BORDER);
            cell4.setColspan(2);
            cell4.setPadding(3);
            cell4.setUseAscender(true);
            // iText shapes and orders Arabic text only when the run direction is RTL. Without it
            // the Arabic lines would print as separate letters from left to right.
            cell4.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            Paragraph lang5 = new Paragraph(SalesObject.get(32), FONT_ARABIC);
            lang5.setAlignment(Element.ALIGN_RIGHT);
            cell4.addElement(lang5);

            Paragraph lang6 = new Paragraph(SalesObject.get(33), FONT_ARABIC);
            lang6.setAlignment(Element.ALIGN_RIGHT);
            cell4.addElement(lang6);

            Paragraph lang7 = new Paragraph(SalesObject.get(34), FONT_ARABIC);
            lang7.setAlignment(Element.ALIGN_RIGHT);
            cell4.addElement(lang7);

            Paragraph lang8 = new Paragraph(SalesObject.get(35), FONT_ARABIC);
            lang8.setAlignment(Element.ALIGN_RIGHT);
            cell4.addElement(lang8);

            // Same label rule as the left block; only the alignment differs, set to the right.
            Paragraph taxno1;
            if (CompanyTaxRule.equals("GST")){
                taxno1  = new Paragraph("GSTIN"+ SalesObject.get(7) , FONT_SUBTITLE);
            }else {
                taxno1 = new Paragraph("VAT No." + SalesObject.get(7) , FONT_SUBTITLE);
            }
            taxno1.setAlignment(Element.ALIGN_RIGHT);
            cell4.addElement(taxno1);
            headerTable.addCell(cell4);

        }
        else {

            // Default layout. The QR code is drawn only when the tax rule is exactly "GCC-VAT";
            // any other rule gets an empty placeholder, so the first column is always filled.
            if (CompanyTaxRule.equals("GCC-VAT")){

                try {
                    String vatno = SalesObject.get(7);
                    String cmpnname = SalesObject.get(0);
                    String amount =SalesObject.get(14);
                    String vatamt =SalesObject.get(25);
                    String invamt = SalesObject.get(25);

                    // Same payload as the INKJET-VAT layout: index 0 as the seller, 7 as the VAT
                    // number, 14 as the timestamp, 25 as the total and the VAT sum from createPdf.
                    Bitmap qrcode = qrVATBitmap(cmpnname,vatno,amount,vatamt,VatTotal);
                    Bitmap logo = Bitmap.createScaledBitmap(qrcode, 100, 100, true);
                    ByteArrayOutputStream stream =  new ByteArrayOutputStream();
                    logo.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    Image qrimgg = Image.getInstance(stream.toByteArray());
                    qrimgg.scaleToFit(50, 50);
                    PdfPCell imageCell = new PdfPCell(qrimgg);
                    imageCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    imageCell.setVerticalAlignment(Element.ALIGN_TOP);
                    imageCell.setUseAscender(true);
                    imageCell.setBorder(Rectangle.NO_BORDER);
                    imageCell.setPaddingBottom(8);
                    headerTable.addCell(imageCell);

                } catch (Exception e) {
                    e.printStackTrace();
                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    imageCell.setVerticalAlignment(Element.ALIGN_TOP);
                    imageCell.setUseAscender(true);
                    imageCell.setBorder(Rectangle.NO_BORDER);
                    imageCell.setPaddingBottom(8);

                    headerTable.addCell(imageCell);

                }
            }
            else {
                PdfPCell imageCell = new PdfPCell();
                imageCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                imageCell.setVerticalAlignment(Element.ALIGN_TOP);
                imageCell.setUseAscender(true);
                imageCell.setBorder(Rectangle.NO_BORDER);
                imageCell.setPaddingBottom(8);

                headerTable.addCell(imageCell);

            }

            PdfPCell cell2 = new PdfPCell();
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setColspan(3);
            cell2.setPadding(3);
            cell2.setUseAscender(true);
            cell2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            Paragraph lang1 = new Paragraph(SalesObject.get(0), FONT_COLUMN);
            lang1.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(lang1);

            Paragraph lang2 = new Paragraph(SalesObject.get(1), FONT_ADDRESS);
            lang2.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(lang2);

            Paragraph lang3 = new Paragraph(SalesObject.get(2), FONT_ADDRESS);
            lang3.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(lang3);

            Paragraph lang4 = new Paragraph(SalesObject.get(3), FONT_ADDRESS);
            lang4.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(lang4);

            Paragraph taxno;
            if (CompanyTaxRule.equals("GST")){
                taxno  = new Paragraph("GSTIN"+ SalesObject.get(7) , FONT_SUBTITLE);

            }else {
                // In this layout any rule other than "GST" is labelled TRN No., whereas the
                // INKJET-VAT layout uses VAT No. for the same index 7.
                taxno = new Paragraph("TRN No." + SalesObject.get(7) , FONT_SUBTITLE);

            }
            taxno.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(taxno);

            // Index 22, the same value tested against "ESTIMATE", is printed under the tax number.
            Paragraph date = new Paragraph(SalesObject.get(22) , FONT_SUBTITLE);
            date.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(date);

            headerTable.addCell(cell2);

            PdfPCell imageSignCell = new PdfPCell();
            imageSignCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            imageSignCell.setBorder(Rectangle.NO_BORDER);
            imageSignCell.setPadding(8);
            imageSignCell.setUseAscender(true);

            Paragraph SignText = new Paragraph(" ", FONT_ADDRESS);
            SignText.setAlignment(Element.ALIGN_CENTER);
            imageSignCell.addElement(SignText);

            headerTable.addCell(imageSignCell);
        }




        // The second half of the header depends only on "ESTIMATE". An estimate puts the five info
        // cells first and then the customer across all five columns. Every other layout puts the
        // customer (three columns) and the customer tax number (two columns) first, then the five
        // info cells.
        if (SalesObject.get(22).equals("ESTIMATE")) {
            PdfPCell BillNo = new PdfPCell();
            BillNo.setHorizontalAlignment(Element.ALIGN_CENTER);
            BillNo.setPadding(2);
            BillNo.setUseAscender(true);

            Paragraph billNo = new Paragraph("Inv. No." , FONT_SUBTITLE);
            billNo.setAlignment(Element.ALIGN_CENTER);
            BillNo.addElement(billNo);

            Paragraph BlNo = new Paragraph(SalesObject.get(13) , FONT_SUBTITLE);
            BlNo.setAlignment(Element.ALIGN_CENTER);
            BillNo.addElement(BlNo);

            headerTable.addCell(BillNo);

            //invdate
            PdfPCell BillDate = new PdfPCell();
            BillDate.setHorizontalAlignment(Element.ALIGN_CENTER);
            BillDate.setPadding(2);
            BillDate.setUseAscender(true);

            Paragraph InvDate = new Paragraph("Inv. Date" , FONT_SUBTITLE);
            InvDate.setAlignment(Element.ALIGN_CENTER);
            BillDate.addElement(InvDate);

            Paragraph InvcDate = new Paragraph(SalesObject.get(14) , FONT_SUBTITLE);
            InvcDate.setAlignment(Element.ALIGN_CENTER);
            BillDate.addElement(InvcDate);

            headerTable.addCell(BillDate);
            //Orderdate
            PdfPCell OrderNo = new PdfPCell();
            OrderNo.setHorizontalAlignment(Element.ALIGN_CENTER);
            OrderNo.setPadding(2);
            OrderNo.setUseAscender(true);

            Paragraph orderNo = new Paragraph("Order No & Date" , FONT_SUBTITLE);
            orderNo.setAlignment(Element.ALIGN_CENTER);
            OrderNo.addElement(orderNo);

            // Only the heading of the order cell is filled; its value line is a single space.
            Paragraph Orderno = new Paragraph(" " , FONT_SUBTITLE);
            Orderno.setAlignment(Element.ALIGN_CENTER);
            OrderNo.addElement(Orderno);

            headerTable.addCell(OrderNo);

            PdfPCell overDue = new PdfPCell();
            overDue.setHorizontalAlignment(Element.ALIGN_CENTER);
            overDue.setPadding(2);
            overDue.setUseAscender(true);

            Paragraph overDueHdr = new Paragraph("OverDue Date" , FONT_SUBTITLE);
            overDueHdr.setAlignment(Element.ALIGN_CENTER);
            overDue.addElement(overDueHdr);

            // Index 21 fills the overdue cell and index 17 the payment-mode cell; both are printed
            // as given, with no formatting.
            Paragraph overdue = new Paragraph(SalesObject.get(21) , FONT_SUBTITLE);
            overdue.setAlignment(Element.ALIGN_CENTER);
            overDue.addElement(overdue);

            headerTable.addCell(overDue);

            PdfPCell Mop = new PdfPCell();
            Mop.setHorizontalAlignment(Element.ALIGN_CENTER);
            Mop.setPadding(2);
            Mop.setUseAscender(true);

            Paragraph paymentMode = new Paragraph("Mode of Payment" , FONT_SUBTITLE);
            paymentMode.setAlignment(Element.ALIGN_CENTER);
            Mop.addElement(paymentMode);

            Paragraph payMode = new Paragraph(SalesObject.get(17) , FONT_SUBTITLE);
            payMode.setAlignment(Element.ALIGN_CENTER);
            Mop.addElement(payMode);

            headerTable.addCell(Mop);

            PdfPCell customer_det = new PdfPCell();
            customer_det.setHorizontalAlignment(Element.ALIGN_LEFT);
            customer_det.setPadding(8);
            customer_det.setColspan(5);
            customer_det.setUseAscender(true);

            // The customer name comes from index 8 and the address lines from indexes 9 to 11.
            // Empty entries still add a paragraph, which keeps the cell height steady.
            Paragraph custName = new Paragraph("Customer Name: "+ SalesObject.get(8), FONT_SUBTITLE);
            custName.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custName);

            Paragraph custAdd1 = new Paragraph(SalesObject.get(9), FONT_SUBTITLE);
            custAdd1.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custAdd1);

            Paragraph custAdd2 = new Paragraph(SalesObject.get(10), FONT_SUBTITLE);
            custAdd2.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custAdd2);

            Paragraph custAdd3 = new Paragraph(SalesObject.get(11), FONT_SUBTITLE);
            custAdd3.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custAdd3);


            headerTable.addCell(customer_det);

        }else {
            PdfPCell customer_det = new PdfPCell();
            customer_det.setHorizontalAlignment(Element.ALIGN_LEFT);
            customer_det.setPadding(8);
            customer_det.setColspan(3);
            customer_det.setUseAscender(true);

            Paragraph custName = new Paragraph("Customer Name: "+ SalesObject.get(8), FONT_SUBTITLE);
            custName.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custName);

            Paragraph custAdd1 = new Paragraph(SalesObject.get(9), FONT_SUBTITLE);
            custAdd1.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custAdd1);

            Paragraph custAdd2 = new Paragraph(SalesObject.get(10), FONT_SUBTITLE);
            custAdd2.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custAdd2);

            Paragraph custAdd3 = new Paragraph(SalesObject.get(11), FONT_SUBTITLE);
            custAdd3.setAlignment(Element.ALIGN_LEFT);
            customer_det.addElement(custAdd3);


            headerTable.addCell(customer_det);

            PdfPCell custGstn = new PdfPCell();
            custGstn.setHorizontalAlignment(Element.ALIGN_LEFT);
            custGstn.setPadding(8);
            custGstn.setColspan(2);
            custGstn.setUseAscender(true);

            // The customer tax number at index 12 is labelled GSTIN only under the "GST" rule; any
            // other rule gets the TRN label.
            if (CompanyTaxRule.equals("GST")){

                Paragraph gstNo = new Paragraph("Customer GSTIN: "+ SalesObject.get(12), FONT_SUBTITLE);
                gstNo.setAlignment(Element.ALIGN_LEFT);
                custGstn.addElement(gstNo);
            }
            else {
                Paragraph mgsttrn = new Paragraph("Customer TRN: "+ SalesObject.get(12), FONT_SUBTITLE);
                mgsttrn.setAlignment(Element.ALIGN_LEFT);
                custGstn.addElement(mgsttrn);
            }

            headerTable.addCell(custGstn);

            PdfPCell BillNo = new PdfPCell();
            BillNo.setHorizontalAlignment(Element.ALIGN_CENTER);
            BillNo.setPadding(2);
            BillNo.setUseAscender(true);

            Paragraph billNo = new Paragraph("Inv. No." , FONT_SUBTITLE);
            billNo.setAlignment(Element.ALIGN_CENTER);
            BillNo.addElement(billNo);

            Paragraph BlNo = new Paragraph(SalesObject.get(13) , FONT_SUBTITLE);
            BlNo.setAlignment(Element.ALIGN_CENTER);
            BillNo.addElement(BlNo);

            headerTable.addCell(BillNo);

            //invdate
            PdfPCell BillDate = new PdfPCell();
            BillDate.setHorizontalAlignment(Element.ALIGN_CENTER);
            BillDate.setPadding(2);
            BillDate.setUseAscender(true);

            Paragraph InvDate = new Paragraph("Inv. Date" , FONT_SUBTITLE);
            InvDate.setAlignment(Element.ALIGN_CENTER);
            BillDate.addElement(InvDate);

            Paragraph InvcDate = new Paragraph(SalesObject.get(14) , FONT_SUBTITLE);
            InvcDate.setAlignment(Element.ALIGN_CENTER);
            BillDate.addElement(InvcDate);

            headerTable.addCell(BillDate);
            //Orderdate
            PdfPCell OrderNo = new PdfPCell();
            OrderNo.setHorizontalAlignment(Element.ALIGN_CENTER);
            OrderNo.setPadding(2);
            OrderNo.setUseAscender(true);

            Paragraph orderNo = new Paragraph("Order No & Date" , FONT_SUBTITLE);
            orderNo.setAlignment(Element.ALIGN_CENTER);
            OrderNo.addElement(orderNo);

            Paragraph Orderno = new Paragraph(" " , FONT_SUBTITLE);
            Orderno.setAlignment(Element.ALIGN_CENTER);
            OrderNo.addElement(Orderno);

            headerTable.addCell(OrderNo);

            PdfPCell overDue = new PdfPCell();
            overDue.setHorizontalAlignment(Element.ALIGN_CENTER);
            overDue.setPadding(2);
            overDue.setUseAscender(true);

            Paragraph overDueHdr = new Paragraph("OverDue Date" , FONT_SUBTITLE);
            overDueHdr.setAlignment(Element.ALIGN_CENTER);
            overDue.addElement(overDueHdr);

            Paragraph overdue = new Paragraph(SalesObject.get(21) , FONT_SUBTITLE);
            overdue.setAlignment(Element.ALIGN_CENTER);
            overDue.addElement(overdue);

            headerTable.addCell(overDue);

            PdfPCell Mop = new PdfPCell();
            Mop.setHorizontalAlignment(Element.ALIGN_CENTER);
            Mop.setPadding(2);
            Mop.setUseAscender(true);

            Paragraph paymentMode = new Paragraph("Mode of Payment" , FONT_SUBTITLE);
            paymentMode.setAlignment(Element.ALIGN_CENTER);
            Mop.addElement(paymentMode);

            Paragraph payMode = new Paragraph(SalesObject.get(17) , FONT_SUBTITLE);
            payMode.setAlignment(Element.ALIGN_CENTER);
            Mop.addElement(payMode);

            headerTable.addCell(Mop);


        }
        // The whole header is added to the document as one table, so its rows follow one another
        // without gaps.
        pdfDocument.add(headerTable);
    }

    /**
     * Builds the item table with one header row and one row per Sale, reading SalesType,
     * CompanyTaxRule and dbh set earlier in the same createPdf call. An empty list gives a table
     * with only the header row.
     */
    private static PdfPTable createDataTable(List<Sale> ListSale) throws DocumentException {
        PdfPTable table ;

        // "ESTIMATE" takes priority over the tax rule and gives 7 columns: Sl, Description, Qty,
        // Price, Gross Amt, Discount, Amount. "GST" gives 11 by adding Net Amount, CGST, SGST and
        // IGST. Any other rule gives 9 by adding Net Amount and VAT. The width arrays, the header
        // cells and the per-row cells must keep the same count.
        if (SalesType.equals("ESTIMATE")) {
            table = new PdfPTable(7);
        }else if (CompanyTaxRule.equals("GST")) {
            table = new PdfPTable(11);
        }else{
            table =  new PdfPTable(9);
        }
        table.setWidthPercentage(100);

        if (SalesType.equals("ESTIMATE")) {
            // Relative widths, so the description column gets 5.5 parts against 1.0 for the serial
            // number. In the 7-column case their sum is 15.5, which makes the description about 35
            // percent of the table.
            table.setWidths(new float[]{1.0f, 5.5f, 1.5f, 2.0f, 2.0f, 1.5f, 2.0f});
        }else if (CompanyTaxRule.equals("GST")) {
            table.setWidths(new float[]{1.0f, 5.5f, 1.5f, 2.0f, 2.0f, 1.5f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f});
        } else {
            table.setWidths(new float[]{1.0f, 5.5f, 1.5f, 2.0f, 2.0f,1.5f, 2.0f, 2.0f, 2.0f});
        }

        // The first row is marked as a header, so iText repeats it at the top of every page the
        // table continues on.
        table.setHeaderRows(1);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPCell cell6=new PdfPCell(new Phrase("Sl", FONT_SUBTITLE));
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell6.setPadding(2);
        table.addCell(cell6);

        PdfPCell cell7=new PdfPCell(new Phrase("Description", FONT_SUBTITLE));
        cell7.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell7.setPadding(2);
        table.addCell(cell7);

        PdfPCell ColQty=new PdfPCell(new Phrase("Qty", FONT_SUBTITLE));
        ColQty.setHorizontalAlignment(Element.ALIGN_CENTER);
        ColQty.setVerticalAlignment(Element.ALIGN_MIDDLE);
        ColQty.setPadding(2);
        table.addCell(ColQty);

        PdfPCell ColPrice=new PdfPCell(new Phrase("Price", FONT_SUBTITLE));
        ColPrice.setHorizontalAlignment(Element.ALIGN_CENTER);
        ColPrice.setVerticalAlignment(Element.ALIGN_MIDDLE);
        ColPrice.setPadding(2);
        table.addCell(ColPrice);

        PdfPCell ColGross=new PdfPCell(new Phrase("Gross Amt", FONT_SUBTITLE));
        ColGross.setHorizontalAlignment(Element.ALIGN_CENTER);
        ColGross.setVerticalAlignment(Element.ALIGN_MIDDLE);
        ColGross.setPadding(2);
        table.addCell(ColGross);

        PdfPCell ColDisc=new PdfPCell(new Phrase("Discount", FONT_SUBTITLE));
        ColDisc.setHorizontalAlignment(Element.ALIGN_CENTER);
        ColDisc.setVerticalAlignment(Element.ALIGN_MIDDLE);
        ColDisc.setPadding(2);
        table.addCell(ColDisc);

        // Net Amount and the tax columns are skipped for estimates, which leaves Amount directly
        // after Discount.
        if (!SalesType.equals("ESTIMATE")) {


            PdfPCell ColNet = new PdfPCell(new Phrase("Net Amount", FONT_SUBTITLE));
            ColNet.setHorizontalAlignment(Element.ALIGN_CENTER);
            ColNet.setVerticalAlignment(Element.ALIGN_MIDDLE);
            ColNet.setPadding(2);
            table.addCell(ColNet);

            if (CompanyTaxRule.equals("GST")) {
            PdfPCell ColCgst=new PdfPCell(new Phrase("CGST", FONT_SUBTITLE));
            ColCgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            ColCgst.setVerticalAlignment(Element.ALIGN_MIDDLE);
            ColCgst.setPadding(2);
            table.addCell(ColCgst);

            PdfPCell ColSgst=new PdfPCell(new Phrase("SGST", FONT_SUBTITLE));
            ColSgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            ColSgst.setVerticalAlignment(Element.ALIGN_MIDDLE);
            ColSgst.setPadding(2);
            table.addCell(ColSgst);

            PdfPCell ColIgst=new PdfPCell(new Phrase("IGST", FONT_SUBTITLE));
            ColIgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            ColIgst.setVerticalAlignment(Element.ALIGN_MIDDLE);
            ColIgst.setPadding(2);
            table.addCell(ColIgst);
        }
        else {
            PdfPCell ColVat=new PdfPCell(new Phrase("VAT", FONT_SUBTITLE));
            ColVat.setHorizontalAlignment(Element.ALIGN_CENTER);
            ColVat.setVerticalAlignment(Element.ALIGN_MIDDLE);
            ColVat.setPadding(2);
            table.addCell(ColVat);
        }
        }

        PdfPCell ColAmnt=new PdfPCell(new Phrase("Amount", FONT_SUBTITLE));
        ColAmnt.setHorizontalAlignment(Element.ALIGN_CENTER);
        ColAmnt.setVerticalAlignment(Element.ALIGN_MIDDLE);
        ColAmnt.setPadding(2);
        table.addCell(ColAmnt);

        // i counts the rows already written and drives both the row shading and the serial number.
        int i = 0;
        BaseColor cellcolor = new BaseColor(221,221,221);
        for (Sale sale : ListSale) {
            BaseColor cellbasecolor;
            // Shading is chosen before i is incremented, so the rows numbered 1, 3, 5 are white
            // and 2, 4, 6 are light grey (221, 221, 221).
            if (i % 2 == 0) {
                cellbasecolor = BaseColor.WHITE;
            } else {
                cellbasecolor =  cellcolor;
            }

            PdfPCell Colindx = new PdfPCell(new Phrase(++i + "", FONT_SUBTITLE));

            Colindx.setHorizontalAlignment(Element.ALIGN_CENTER);
            Colindx.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Colindx.setPaddingLeft(2);
            Colindx.setPaddingRight(2);
            Colindx.setPaddingTop(5);
            Colindx.setPaddingBottom(5);
            Colindx.setBackgroundColor(cellbasecolor);
            table.addCell(Colindx);

            String subname = "";

            // The value in the cursor's first column is taken from the last row returned. When no
            // row is returned, subname stays empty and only the item name is shown.
            Cursor c = dbh.findSecondName(sale.getItemName());
            while (c.moveToNext()) {
                subname = c.getString(0);
            }
            c.close();

            String itmname = sale.getItemName();
            // A second name equal to the item name is dropped, so the same text is never printed
            // twice in the cell.
            if (itmname.equals(subname)) {
                subname = "";
            }

            // A non-blank second name goes on its own line below the item name, for example "Tea"
            // followed by a second line holding its second name.
            if (subname.trim().length() > 0) {
                itmname = itmname + "\n" + subname;
            }

            PdfPCell Colitem;
            // The GST rule uses the Times font; every other rule uses the Arabic font so that
            // Arabic item names render. The RTL run direction set below applies in both cases.
            if (CompanyTaxRule.equals("GST")) {
                Colitem = new PdfPCell(new Phrase(itmname, FONT_SUBTITLE));
            }else {
                Colitem = new PdfPCell(new Phrase(itmname, FONT_ARABIC));
            }

            Colitem.setHorizontalAlignment(Element.ALIGN_LEFT);
            Colitem.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Colitem.setPaddingLeft(2);
            Colitem.setPaddingRight(2);
            Colitem.setPaddingTop(5);
            Colitem.setPaddingBottom(5);
            Colitem.setBackgroundColor(cellbasecolor);
            Colitem.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            table.addCell(Colitem);

            String freeqty = "";

            // Free units are added after the quantity, so a quantity of 5 with 2 free prints
            // "5+2". A free count of zero or less adds nothing.
            if(sale.getFree()>0)
                freeqty = "+" + sale.getFree();


            PdfPCell Colqty=new PdfPCell(new Phrase(sale.getQty() + freeqty, FONT_SUBTITLE));
            Colqty.setHorizontalAlignment(Element.ALIGN_CENTER);
            Colqty.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Colqty.setPaddingLeft(2);
            Colqty.setPaddingRight(2);
            Colqty.setPaddingTop(5);
            Colqty.setPaddingBottom(5);
            Colqty.setBackgroundColor(cellbasecolor);
            table.addCell(Colqty);

            // Rate, gross, discount and net are printed with String.valueOf, so a value shows as,
            // for example, "12.5" or "12.0" with no fixed decimals. Amount, by contrast, always
            // gets two decimals.
            PdfPCell Colprice=new PdfPCell(new Phrase(String.valueOf(sale.getRate()), FONT_SUBTITLE));
            Colprice.setHorizontalAlignment(Element.ALIGN_CENTER);
            Colprice.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Colprice.setPaddingLeft(2);
            Colprice.setPaddingRight(2);
            Colprice.setPaddingTop(5);
            Colprice.setPaddingBottom(5);
            Colprice.setBackgroundColor(cellbasecolor);
            table.addCell(Colprice);

            PdfPCell Colgross=new PdfPCell(new Phrase(String.valueOf(sale.getGross()), FONT_SUBTITLE));
            Colgross.setHorizontalAlignment(Element.ALIGN_CENTER);
            Colgross.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Colgross.setPaddingLeft(2);
            Colgross.setPaddingRight(2);
            Colgross.setPaddingTop(5);
            Colgross.setPaddingBottom(5);
            Colgross.setBackgroundColor(cellbasecolor);
            table.addCell(Colgross);

            PdfPCell Coldisc=new PdfPCell(new Phrase(String.valueOf(sale.getDisc()), FONT_SUBTITLE));
            Coldisc.setHorizontalAlignment(Element.ALIGN_CENTER);
            Coldisc.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Coldisc.setPaddingLeft(2);
            Coldisc.setPaddingRight(2);
            Coldisc.setPaddingTop(5);
            Coldisc.setPaddingBottom(5);
            Coldisc.setBackgroundColor(cellbasecolor);
            table.addCell(Coldisc);


            if (!SalesType.equals("ESTIMATE")) {
                PdfPCell Colnet = new PdfPCell(new Phrase(String.valueOf(sale.getNet()), FONT_SUBTITLE));
                Colnet.setHorizontalAlignment(Element.ALIGN_CENTER);
                Colnet.setVerticalAlignment(Element.ALIGN_MIDDLE);
                Colnet.setPaddingLeft(2);
                Colnet.setPaddingRight(2);
                Colnet.setPaddingTop(5);
                Colnet.setPaddingBottom(5);
                Colnet.setBackgroundColor(cellbasecolor);
                table.addCell(Colnet);

                Double taxable = 0.00;

                if (CompanyTaxRule == "GST")
                    taxable = sale.getCgst() + sale.getSgst() + sale.getIgst() + sale.getCess();
                else
                    taxable =sale.getCgst();

                // Under "GST" three tax cells follow; any other rule gets a single cell holding
                // getCgst under the VAT heading. That is the same source createPdf sums into the
                // VAT total used by the QR code.
                if (CompanyTaxRule.equals("GST")) {

                    PdfPCell Colcgst = new PdfPCell(new Phrase(String.valueOf(sale.getCgst()), FONT_SUBTITLE));
                    Colcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                    Colcgst.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    Colcgst.setPaddingLeft(2);
                    Colcgst.setPaddingRight(2);
                    Colcgst.setPaddingTop(5);
                    Colcgst.setPaddingBottom(5);
                    Colcgst.setBackgroundColor(cellbasecolor);
                    table.addCell(Colcgst);

                    PdfPCell Colsgst = new PdfPCell(new Phrase(String.valueOf(sale.getSgst()), FONT_SUBTITLE));
                    Colsgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                    Colsgst.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    Colsgst.setPaddingLeft(2);
                    Colsgst.setPaddingRight(2);
                    Colsgst.setPaddingTop(5);
                    Colsgst.setPaddingBottom(5);
                    Colsgst.setBackgroundColor(cellbasecolor);
                    table.addCell(Colsgst);

                    PdfPCell Coligst = new PdfPCell(new Phrase(String.valueOf(sale.getIgst()), FONT_SUBTITLE));

                    Coligst.setHorizontalAlignment(Element.ALIGN_CENTER);
                    Coligst.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    Coligst.setPaddingLeft(2);
                    Coligst.setPaddingRight(2);
                    Coligst.setPaddingTop(5);
                    Coligst.setPaddingBottom(5);
                    Coligst.setBackgroundColor(cellbasecolor);
                    table.addCell(Coligst);
                }
                else {

                    PdfPCell Colcgst = new PdfPCell(new Phrase(String.valueOf(sale.getCgst()), FONT_SUBTITLE));
                    Colcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                    Colcgst.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    Colcgst.setPaddingLeft(2);
                    Colcgst.setPaddingRight(2);
                    Colcgst.setPaddingTop(5);
                    Colcgst.setPaddingBottom(5);
                    Colcgst.setBackgroundColor(cellbasecolor);
                    table.addCell(Colcgst);
                }
            }
            // Always two decimals with a dot, so 7.5 prints "7.50". This column is present in
            // every layout as the last cell of the row.
            PdfPCell Colamount=new PdfPCell(new Phrase(String.format(Locale.ENGLISH,"%.2f", sale.getAmount()), FONT_SUBTITLE));
            Colamount.setHorizontalAlignment(Element.ALIGN_CENTER);
            Colamount.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Colamount.setPaddingLeft(2);
            Colamount.setPaddingRight(2);
            Colamount.setPaddingTop(5);
            Colamount.setPaddingBottom(5);
            Colamount.setBackgroundColor(cellbasecolor);
            table.addCell(Colamount);
        }

        return table;
    }

    /**
     * Sums gross, discount, net and the three taxes over all items, then builds a three-column
     * table. The left cell holds the amount in words and the balances; the other two columns hold
     * label and value pairs. Round off and the grand total are taken from SalesObject as given and
     * are not computed from these sums.
     */
    private static PdfPTable createTotalTable(List<Sale> ListSale,String AmtWord,ArrayList<String> SalesObject) throws DocumentException {

        Double totgross=0.00;
        Double totdisc=0.00;
        Double totnet=0.00;
        Double totcgst= 0.00;
        Double totsgst= 0.00;
        Double totigst= 0.00;

        for (Sale sale : ListSale) {
            totgross += sale.getGross();
            totdisc += sale.getDisc();
            totnet += sale.getNet();
            totcgst += sale.getCgst();
            totsgst += sale.getSgst();
            totigst += sale.getIgst();
        }

        PdfPTable wnetable = new PdfPTable(3);
        wnetable.setWidthPercentage(100);
        wnetable.setWidths(new float[]{8.0f, 7.5f, 4.0f });
        wnetable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        wnetable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        String CmpnTaxSign;

        // Index 23 selects the tax word used in the labels: exactly "GCC VAT", with a space, gives
        // "VAT", and anything else gives "GST". This check is separate from CompanyTaxRule.
        if (SalesObject.get(23).equals("GCC VAT")){
            CmpnTaxSign = "VAT";
        }else {
            CmpnTaxSign ="GST";
        }

        PdfPCell cellwrd=new PdfPCell();
        cellwrd.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellwrd.setPadding(4);
        // The left cell's rowspan has to equal the number of label rows added later, or the table
        // layout shifts. Estimates have 4 rows (gross, discount, round off, grand total). GST has
        // 8 (adding net, CGST, SGST, IGST). Other rules have 6 (adding net and VAT).
        if (SalesType.equals("ESTIMATE")) {
            cellwrd.setRowspan(4);
        } else if (CompanyTaxRule.equals("GST")) {
            cellwrd.setRowspan(8);
        }else {
            cellwrd.setRowspan(6);
        }

        cellwrd.setUseAscender(true);

        Paragraph amtwrd = new Paragraph(AmtWord, FONT_SUBTITLE);
        amtwrd.setAlignment(Element.ALIGN_LEFT);
        cellwrd.addElement(amtwrd);

        // Indexes 26, 25 and 27 are shown as the opening balance, this bill and the closing
        // balance. String.valueOf turns a null entry into the text "null".
        String openbal = "Amount in words" + "\n\n" + "Opening Balance :" + String.valueOf( SalesObject.get(26));

        String thisbill = openbal + "\n" + "This Bill       :" + String.valueOf(SalesObject.get(25));

        Double cashbal = 0.00;
        Double cardbal = 0.00;
        // Indexes 28 and 29 are the cash and card fields; blank (as an offline save leaves them)
        // counts as 0. The cash and card lines appear only when their value is above zero.
        Double crntbill= SalesObject.get(28).trim().isEmpty() ? 0.0 : Double.parseDouble(SalesObject.get(28));
        // Any non-blank text that is not a number makes Double.parseDouble throw
        // NumberFormatException. That aborts createPdf, which then deletes the file.
        Double crdtbill= SalesObject.get(29).trim().isEmpty() ? 0.0 : Double.parseDouble(SalesObject.get(29));
        if ( crntbill > 0){
            thisbill = thisbill + "\n" + "Cash            :"+String.valueOf(SalesObject.get(28));

        }
        if ( crdtbill > 0){
            thisbill = thisbill + "\n" + "Card            :"+String.valueOf(SalesObject.get(29));

        }

        // The closing balance at index 27 always comes last, after any cash and card lines. The
        // whole block is one paragraph, and the line breaks keep each entry on its own line.
        String closebal = thisbill + "\n" + "Closing Balance :" + String.valueOf(SalesObject.get(27));

        Paragraph closebalnce = new Paragraph( closebal, FONT_SUBTITLE);
        closebalnce.setAlignment(Element.ALIGN_LEFT);
        cellwrd.addElement(closebalnce);

        wnetable.addCell(cellwrd);

        PdfPCell cell1=new PdfPCell();
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setPadding(4);
        cell1.setUseAscender(true);

        // For estimates the label drops the tax word. Otherwise it reads, for example, "GROSS
        // AMOUNT BEFORE VAT".
        if (SalesType.equals("ESTIMATE")) {
            Paragraph cmpName = new Paragraph("GROSS AMOUNT", FONT_SUBTITLE);
            cmpName.setAlignment(Element.ALIGN_LEFT);
            cell1.addElement(cmpName);
        }
        else {
            Paragraph cmpName = new Paragraph("GROSS AMOUNT BEFORE " + CmpnTaxSign, FONT_SUBTITLE);
            cmpName.setAlignment(Element.ALIGN_LEFT);
            cell1.addElement(cmpName);
        }
        wnetable.addCell(cell1);

        PdfPCell cellgross=new PdfPCell();
        cellgross.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellgross.setPadding(4);
        cellgross.setUseAscender(true);

        // Printed with Double's toString, so it has no fixed number of decimals, for example
        // "250.0". This differs from the tax totals below, which use two decimals.
        Paragraph amtgross = new Paragraph( String.valueOf(totgross), FONT_SUBTITLE);
        amtgross.setAlignment(Element.ALIGN_RIGHT);
        cellgross.addElement(amtgross);

        wnetable.addCell(cellgross);

        PdfPCell cell2=new PdfPCell();
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setPadding(4);
        cell2.setUseAscender(true);



        Paragraph cmpDisc = new Paragraph("DISCOUNT", FONT_SUBTITLE);
        cmpDisc.setAlignment(Element.ALIGN_LEFT);
        cell2.addElement(cmpDisc);

        wnetable.addCell(cell2);

        PdfPCell cellDisc=new PdfPCell();
        cellDisc.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellDisc.setPadding(4);
        cellDisc.setUseAscender(true);

        Paragraph amtDisc = new Paragraph( String.valueOf(totdisc), FONT_SUBTITLE);
        amtDisc.setAlignment(Element.ALIGN_RIGHT);
        cellDisc.addElement(amtDisc);

        wnetable.addCell(cellDisc);

        // Net and tax rows appear only for non-estimates, matching the rowspan chosen above.
        if (!SalesType.equals("ESTIMATE")) {

            PdfPCell cell3 = new PdfPCell();
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell3.setPadding(4);
            cell3.setUseAscender(true);

            Paragraph cmpTnet = new Paragraph("NET AMOUNT BEFORE " + CmpnTaxSign, FONT_SUBTITLE);
            cmpTnet.setAlignment(Element.ALIGN_LEFT);
            cell3.addElement(cmpTnet);

            wnetable.addCell(cell3);

            PdfPCell cellnet = new PdfPCell();
            cellnet.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnet.setPadding(4);
            cellnet.setUseAscender(true);

            Paragraph cellamtnet = new Paragraph(String.valueOf(totnet), FONT_SUBTITLE);
            cellamtnet.setAlignment(Element.ALIGN_RIGHT);
            cellnet.addElement(cellamtnet);

            wnetable.addCell(cellnet);

            // The GST rule gets three separate tax rows. Each value is formatted to two decimals
            // with a dot, so 18 prints "18.00".
            if (CompanyTaxRule.equals("GST")) {

            PdfPCell cellcgst = new PdfPCell();
            cellcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellcgst.setPadding(4);
            cellcgst.setUseAscender(true);

            Paragraph amtcgst = new Paragraph("TOTAL CGST AMOUNT", FONT_SUBTITLE);
            amtcgst.setAlignment(Element.ALIGN_LEFT);
            cellcgst.addElement(amtcgst);

            wnetable.addCell(cellcgst);

            PdfPCell cellamtcgst = new PdfPCell();
            cellamtcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellamtcgst.setPadding(4);
            cellamtcgst.setUseAscender(true);

            Paragraph amtcellcgst = new Paragraph(String.format(Locale.ENGLISH,"%.2f", totcgst), FONT_SUBTITLE);
            amtcellcgst.setAlignment(Element.ALIGN_RIGHT);
            cellamtcgst.addElement(amtcellcgst);

            wnetable.addCell(cellamtcgst);

            PdfPCell cellsgst = new PdfPCell();
            cellsgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellsgst.setPadding(4);
            cellsgst.setUseAscender(true);

            Paragraph amtsgst = new Paragraph("TOTAL SGST AMOUNT", FONT_SUBTITLE);
            amtsgst.setAlignment(Element.ALIGN_LEFT);
            cellsgst.addElement(amtsgst);

            wnetable.addCell(cellsgst);

            PdfPCell cellamtsgst = new PdfPCell();
            cellamtsgst.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellamtsgst.setPadding(4);
            cellamtsgst.setUseAscender(true);

            Paragraph amtcellsgst = new Paragraph(String.format(Locale.ENGLISH,"%.2f", totsgst), FONT_SUBTITLE);
            amtcellsgst.setAlignment(Element.ALIGN_RIGHT);
            cellamtsgst.addElement(amtcellsgst);

            wnetable.addCell(cellamtsgst);

            PdfPCell cellsigst = new PdfPCell();
            cellsigst.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellsigst.setPadding(4);
            cellsigst.setUseAscender(true);

            Paragraph amtigst = new Paragraph("TOTAL IGST AMOUNT", FONT_SUBTITLE);
            amtigst.setAlignment(Element.ALIGN_LEFT);
            cellsigst.addElement(amtigst);

            wnetable.addCell(cellsigst);

            PdfPCell cellamtigst = new PdfPCell();
            cellamtigst.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellamtigst.setPadding(4);
            cellamtigst.setUseAscender(true);

            Paragraph amtcellsigst = new Paragraph(String.format(Locale.ENGLISH,"%.2f", totigst), FONT_SUBTITLE);
            amtcellsigst.setAlignment(Element.ALIGN_RIGHT);
            cellamtigst.addElement(amtcellsigst);

            wnetable.addCell(cellamtigst);
            }
            else {

                // Any other rule gets a single tax row labelled with the tax word, for example
                // "TOTAL VAT AMOUNT". Its value is the CGST sum, which is where these layouts keep
                // the VAT per item.
                PdfPCell cellcgst = new PdfPCell();
                cellcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellcgst.setPadding(4);
                cellcgst.setUseAscender(true);

                Paragraph amtcgst = new Paragraph("TOTAL "+ CmpnTaxSign+" AMOUNT", FONT_SUBTITLE);
                amtcgst.setAlignment(Element.ALIGN_LEFT);
                cellcgst.addElement(amtcgst);

                wnetable.addCell(cellcgst);

                PdfPCell cellamtcgst = new PdfPCell();
                cellamtcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellamtcgst.setPadding(4);
                cellamtcgst.setUseAscender(true);

                Paragraph amtcellcgst = new Paragraph(String.format(Locale.ENGLISH, "%.2f", totcgst), FONT_SUBTITLE);
                amtcellcgst.setAlignment(Element.ALIGN_RIGHT);
                cellamtcgst.addElement(amtcellcgst);

                wnetable.addCell(cellamtcgst);
            }
        }
        PdfPCell cellround=new PdfPCell();
        cellround.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellround.setPadding(4);
        cellround.setUseAscender(true);

        Paragraph cmpRoundoff = new Paragraph("Round Off", FONT_SUBTITLE);
        cmpRoundoff.setAlignment(Element.ALIGN_LEFT);
        cellround.addElement(cmpRoundoff);

        wnetable.addCell(cellround);

        PdfPCell cellamtroundoff=new PdfPCell();
        cellamtroundoff.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellamtroundoff.setPadding(4);
        cellamtroundoff.setUseAscender(true);

        // Index 24 is printed as given as the round-off value; this table does not recompute it.
        Paragraph amtRnd = new Paragraph( String.valueOf(SalesObject.get(24)), FONT_SUBTITLE);
        amtRnd.setAlignment(Element.ALIGN_RIGHT);
        cellamtroundoff.addElement(amtRnd);
        wnetable.addCell(cellamtroundoff);


        PdfPCell cell4=new PdfPCell();
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setPadding(4);
        cell4.setUseAscender(true);

        // The final label is "GRAND TOTAL" for estimates and, for example, "NET AMOUNT WITH VAT"
        // otherwise.
        if (SalesType.equals("ESTIMATE")) {
            Paragraph cmpTamt = new Paragraph("GRAND TOTAL", FONT_SUBTITLE);
            cmpTamt.setAlignment(Element.ALIGN_LEFT);
            cell4.addElement(cmpTamt);
        }
        else {
            Paragraph cmpTamt = new Paragraph("NET AMOUNT WITH "+ CmpnTaxSign, FONT_SUBTITLE);
            cmpTamt.setAlignment(Element.ALIGN_LEFT);
            cell4.addElement(cmpTamt);
        }

        wnetable.addCell(cell4);

        PdfPCell cell5=new PdfPCell();
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5.setPadding(4);
        cell5.setUseAscender(true);

        // The grand total is index 25 as passed, not derived from the sums above. The same index
        // is shown as This Bill and sent as the total in the QR payload.
        Paragraph amt = new Paragraph( String.valueOf(SalesObject.get(25)), FONT_SUBTITLE);
        amt.setAlignment(Element.ALIGN_RIGHT);
        cell5.addElement(amt);

        wnetable.addCell(cell5);

        return wnetable;
    }
    /**
     * Builds a three-column signature table with widths in the ratio 1 : 1.5 : 1, showing the
     * "Issued from" value (index 19), the salesman (index 20) and a receiver's signature space.
     */
    private static PdfPTable createSignBox(ArrayList<String> SalesObject ) throws DocumentException {

        PdfPTable signtab = new PdfPTable(3);
        signtab.setWidthPercentage(100);
        signtab.setWidths(new float[]{1.0f, 1.5f, 1.0f });
        signtab.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        signtab.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        // A note is shown only when index 30 is not blank. It spans all three columns and five
        // rows, so the three cells below start after it.
        if (SalesObject.get(30).trim().length() > 0) {
            PdfPCell cell0 = new PdfPCell();
            cell0.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell0.setPadding(8);
            cell0.setRowspan(5);
            cell0.setColspan(3);
            cell0.setUseAscender(true);

            Paragraph note = new Paragraph(SalesObject.get(30), FONT_SUBTITLE);
            note.setAlignment(Element.ALIGN_LEFT);
            cell0.addElement(note);

            signtab.addCell(cell0);
        }

        // Each of the three cells spans five rows, which gives the signature area its height. All
        // three are needed to complete the row.
        PdfPCell cell1=new PdfPCell();
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell1.setPadding(8);
        cell1.setRowspan(5);
        cell1.setUseAscender(true);

        Paragraph cmpcustom = new Paragraph("Issued from", FONT_SUBTITLE);
        cmpcustom.setAlignment(Element.ALIGN_LEFT);
        cell1.addElement(cmpcustom);

        Paragraph cmpDec = new Paragraph(SalesObject.get(19), FONT_SUBTITLE);
        cmpDec.setAlignment(Element.ALIGN_LEFT);
        cell1.addElement(cmpDec);

        signtab.addCell(cell1);

        PdfPCell cell2=new PdfPCell();
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setPadding(8);
        cell2.setRowspan(5);
        cell2.setUseAscender(true);

        Paragraph inCharge = new Paragraph("Salesman", FONT_SUBTITLE);
        inCharge.setAlignment(Element.ALIGN_LEFT);
        cell2.addElement(inCharge);

        Paragraph cashier = new Paragraph(SalesObject.get(20), FONT_SUBTITLE);
        cashier.setAlignment(Element.ALIGN_LEFT);
        cell2.addElement(cashier);

        signtab.addCell(cell2);

        PdfPCell cell3=new PdfPCell();
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell3.setPadding(8);
        cell3.setRowspan(5);
        cell3.setUseAscender(true);

        Paragraph recev = new Paragraph("Receiver's Signature", FONT_SUBTITLE);
        recev.setAlignment(Element.ALIGN_LEFT);
        cell3.addElement(recev);

        Paragraph Space = new Paragraph("", FONT_SUBTITLE);
        Space.setAlignment(Element.ALIGN_LEFT);
        cell3.addElement(Space);

        signtab.addCell(cell3);

        return signtab;
    }

    /**
     * Resizeable and with color
     *
     * @param data          image bytes
     * @param performTint   if true the image is tinted blue
     * @return Image
     */
    private static Image getImage(byte[] data, boolean performTint) throws Exception {

        // SRC_IN with blue keeps each pixel's alpha and replaces its colour, so opaque areas turn
        // solid blue and transparent areas stay clear. Without the tint, the default paint draws
        // the bitmap unchanged.
        Paint paint = new Paint();
        if (performTint) {
            ColorFilter filter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(filter);
        }

        // decodeByteArray returns null for bytes it cannot decode, and getWidth would then throw,
        // so data has to be a readable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        // A fresh ARGB_8888 bitmap of the same size receives the drawing, so transparency is kept
        // in the PNG written below.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmapResult.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        Image myImg = Image.getInstance(byteArray);
        // When placed in a cell or on the page, the image takes 80 percent of the available width.
        myImg.setWidthPercentage(80);
        return myImg;

    }
    /**
     * Draws a Code 128 barcode for value into the writer's direct content and returns it as an
     * image. A null font means no human-readable text is drawn under the bars. The writer must be
     * the one bound to the document the image is added to.
     */
    private static Image getBarcodeImage(PdfWriter writer, String value) {
        Barcode128 code128 = new Barcode128();
        code128.setFont(null);
        code128.setCode(value);
        code128.setCodeType(Barcode128.CODE128);
        code128.setTextAlignment(Element.ALIGN_BASELINE);
        return code128.createImageWithBarcode(writer.getDirectContent(), BaseColor.BLACK, null);
    }

    /**
     * Builds the Base64 tag-length-value payload used in the VAT QR code.
     */
    public static String getFinalTLV(String sellerName, String vatNumber, String timeStamp, String total, String vatTotal) {

        // A blank VAT number is replaced with "0", so that field gets length 1 and value byte 30
        // in hex instead of an empty value. A null argument here, or in any other parameter,
        // throws.
        if (vatNumber.trim().equals(""))
            vatNumber = "0";

        // Lengths count UTF-8 bytes, not characters; a four-letter Arabic name with two bytes per
        // letter gives 8. Each length is written as a single byte, so only values up to 255 are
        // kept. For 300, 0x100 | 300 is 0x12c, and dropping the first digit leaves "2c".
        int tlvLength1 = sellerName.getBytes(StandardCharsets.UTF_8).length;
        int tlvLength2 = vatNumber.getBytes(StandardCharsets.UTF_8).length;
        int tlvLength3 = timeStamp.getBytes(StandardCharsets.UTF_8).length;
        int tlvLength4 = total.getBytes(StandardCharsets.UTF_8).length;
        int tlvLength5 = vatTotal.getBytes(StandardCharsets.UTF_8).length;

        // Tags come from 257 to 261 with the leading hex digit dropped: 257 is "101", giving "01".
        // The five fields are therefore tagged 1 to 5 in argument order.
        String a = Integer.toHexString(257).substring(1);
        String b = Integer.toHexString(0x100 | tlvLength1).substring(1);
        String c = strToHex(sellerName);
        // Each field is tag byte, length byte, then value bytes. A seller named "Abc" gives "01" +
        // "03" + "416263", that is "0103416263".
        String tlv1 = a + b + c;

        a = Integer.toHexString(258).substring(1);
        b = Integer.toHexString(0x100 | tlvLength2).substring(1);
        c = strToHex(vatNumber);
        String tlv2 = a + b + c;

        a = Integer.toHexString(259).substring(1);
        b = Integer.toHexString(0x100 | tlvLength3).substring(1);
        c = strToHex(timeStamp);
        String tlv3 = a + b + c;

        a = Integer.toHexString(260).substring(1);
        b = Integer.toHexString(0x100 | tlvLength4).substring(1);
        c = strToHex(total);
        String tlv4 = a + b + c;

        a = Integer.toHexString(261).substring(1);
        b = Integer.toHexString(0x100 | tlvLength5).substring(1);
        c = strToHex(vatTotal);
        String tlv5 = a + b + c;

        String finalTlv = tlv1 + tlv2 + tlv3 + tlv4 + tlv5;
        StringBuilder ba = new StringBuilder();
        // The hex string always has an even length, because every part is built from two-digit
        // pairs, so the loop consumes it completely. Each pair becomes one char from 0 to 255; for
        // example, "01" becomes char 1.
        for (int i = 0; i < finalTlv.length() - 1; i += 2) {
            String output = finalTlv.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            ba.append(((char) decimal));
        }

        // ISO_8859_1 maps each char from 0 to 255 to one byte of the same value, so the Base64
        // input is exactly the TLV bytes. Base64.DEFAULT adds line breaks, which are removed so
        // the QR text is one unbroken line.
        return Base64.encodeToString(ba.toString().getBytes(StandardCharsets.ISO_8859_1), Base64.DEFAULT).replace("\n", "");
    }

    /**
     * Converts each character of a string to its hex value
     *
     * @param arg String value
     * @return String
     */
    public static String strToHex(String arg) {
        // Each UTF-8 byte becomes two zero-padded hex digits; 'A' (65) gives "41". getFinalTLV
        // reads this output two digits at a time, one byte per pair.
        StringBuilder one = new StringBuilder();
        char[] ch = arg.toCharArray();
        for (byte b : arg.getBytes(StandardCharsets.UTF_8)) {
            // The mask turns a signed byte into 0 to 255, so the Arabic lead byte -40 becomes 216
            // and prints as "d8".
            one.append(String.format(Locale.ENGLISH, "%02x", b & 0xFF));
        }
        return one.toString();
    }

    /**
     * Encodes the Base64 TLV text from getFinalTLV as a 250 by 250 pixel QR bitmap using QRGen.
     * The header code scales it down before placing it in the PDF.
     */
    public static Bitmap qrVATBitmap(String sellerName, String vatNumber, String timeStamp, String total, String vatTotal) {
        String qrdata = getFinalTLV(sellerName, vatNumber, timeStamp, total, vatTotal);
        Bitmap myBitmap = QRCode.from(qrdata).withSize(250, 250).bitmap();
        return myBitmap;
    }

    /**
     * Callback for createPdf, called with the File at the generated path after the document has
     * been written. It is not called when creation throws.
     */
    public static interface OnDocumentClose {
        public void onPDFDocumentClose(File file);
    }

}
