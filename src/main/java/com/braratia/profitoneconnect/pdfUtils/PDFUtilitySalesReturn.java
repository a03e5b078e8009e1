/*
 * createPdf turns a list of Sale lines plus a positional header list into an A4 credit note file.
 * It names the file through DocumentUtils, reads the stored tax rule, and sums the line values
 * once. It then adds, in page order, the company header with an optional QR cell, a title, the
 * customer and note details, the item table, the totals and a signature row. The document is
 * opened before anything is added and closed before the listener hears of the file. The cell,
 * total and money helpers give every table the same padding, alignment and two-decimal text.
 */
package com.braratia.profitoneconnect.pdfUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.braratia.profitoneconnect.model.Sale;
import com.braratia.profitoneconnect.utils.DocumentUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes a sales return as a credit note PDF, the return counterpart of PDFUtilitySales.
 * SalesObject is read by index, as SalesReturn.showPrintDialog fills it: 0 company name,
 * 1-3 company address, 4 contact, 5 mobile, 6 email, 7 company GSTIN or TRN, 8 customer,
 * 9-10 customer address, 11 customer contact, 12 customer GSTIN/TRN, 13 bill number, 14 date,
 * 15 entry number, 16 date, 17 payment mode, 18 currency, 19 blank, 20 salesman, 21 blank or
 * due date, 22 the caller's heading. Only the print list goes on with 23 tax rule, 24 round off
 * and 25 bill total; the share list stops at 22, and the total is then the sum of the lines.
 */
public final class PDFUtilitySalesReturn {
    private static final String TAG = PDFUtilitySalesReturn.class.getSimpleName();
    private static final Font FONT_TITLE = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static final Font FONT_SUBTITLE = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
    private static final Font FONT_BOLD = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
    private static final Font FONT_CELL = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
    private static final Font FONT_HEAD = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.BOLD);

    /**
     * portrait false rotates A4 to landscape. SalesObject needs at least 22 entries, because index
     * 21 is read, or get throws IndexOutOfBoundsException. An empty ListSale gives zero totals and
     * an item table with only its header row.
     */
    public static void createPdf(Context mContext, OnDocumentClose listener, List<Sale> ListSale, ArrayList<String> SalesObject, boolean portrait) throws Exception {
        String pdfName = DocumentUtils.generateDocument(mContext);
        // An empty name stops here, before any file is opened.
        if (pdfName.equals("")) {
            throw new NullPointerException("PDF File Name can't be null or blank. PDF File can't be created");
        }
        // Mode 0 is MODE_PRIVATE, the same "user" file the settings screen writes. A missing rule
        // reads as "", which counts as not GST: TRN labels and a single VAT column.
        String taxRule = mContext.getApplicationContext().getSharedPreferences("user", 0).getString("TaxRule", "");
        // Exact, case-sensitive match; any other text takes the VAT layout.
        boolean gst = taxRule.equals("GST");

        // All sums are taken before writing so the QR cell and the totals table share them.
        double qty = 0, gross = 0, disc = 0, net = 0, cgst = 0, sgst = 0, igst = 0, cess = 0, amount = 0;
        for (Sale sale : ListSale) {
            qty += sale.getQty();
            gross += sale.getGross();
            disc += sale.getDisc();
            net += sale.getNet();
            cgst += sale.getCgst();
            sgst += sale.getSgst();
            igst += sale.getIgst();
            cess += sale.getCess();
            amount += sale.getAmount();
        }
        // When index 25 exists, the caller's text is used as it is. Otherwise the summed line
        // amounts are formatted: lines of 100.5 and 49.5 give "150.00".
        String total = SalesObject.size() > 25 ? SalesObject.get(25) : money(amount);

        Document pdfDocument = new Document();
        pdfDocument.setMargins(24, 24, 32, 32);
        pdfDocument.setPageSize(portrait ? PageSize.A4 : PageSize.A4.rotate());
        // getInstance binds the writer to the document; it has to come before open() for the
        // content to reach the file.
        PdfWriter pdfWriter = PdfWriter.getInstance(pdfDocument, new FileOutputStream(pdfName));
        pdfWriter.setFullCompression();
        pdfWriter.setPageEvent(new PageNumeration());
        pdfDocument.open();
        pdfDocument.addCreationDate();
        pdfDocument.addTitle("Sales Return " + SalesObject.get(13));

        // Company block, with the VAT QR on the right when the rule is GCC-VAT (as for sales).
        PdfPTable header = new PdfPTable(new float[]{4, 1});
        header.setWidthPercentage(100);
        PdfPCell company = new PdfPCell();
        company.setBorder(Rectangle.NO_BORDER);
        company.addElement(new Paragraph(SalesObject.get(0), FONT_TITLE));
        // Blank address lines are skipped, so no empty paragraphs appear. A null entry here would
        // throw on trim().
        for (int i = 1; i <= 3; i++) {
            if (SalesObject.get(i).trim().length() > 0) {
                company.addElement(new Paragraph(SalesObject.get(i), FONT_SUBTITLE));
            }
        }
        company.addElement(new Paragraph("Ph: " + SalesObject.get(4) + "  " + SalesObject.get(5) + "  " + SalesObject.get(6), FONT_SUBTITLE));
        company.addElement(new Paragraph((gst ? "GSTIN: " : "TRN: ") + SalesObject.get(7), FONT_SUBTITLE));
        header.addCell(company);
        // An empty cell is kept even without a QR, so the 4:1 row has both its cells and is laid
        // out.
        PdfPCell qrCell = new PdfPCell();
        qrCell.setBorder(Rectangle.NO_BORDER);
        if (taxRule.equals("GCC-VAT")) {
            try {
                // Passes the company name, its tax number, the date at index 14, the refund total
                // and the summed VAT from getCgst, as two-decimal text.
                Bitmap qr = PDFUtilitySales.qrVATBitmap(SalesObject.get(0), SalesObject.get(7), SalesObject.get(14), total, money(cgst));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is resized to 100x100 pixels and stored as lossless PNG, then shown
                // at most 60 points wide in the PDF.
                Bitmap.createScaledBitmap(qr, 100, 100, true).compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image qrImage = Image.getInstance(stream.toByteArray());
                qrImage.scaleToFit(60, 60);
                qrCell = new PdfPCell(qrImage);
                qrCell.setBorder(Rectangle.NO_BORDER);
            } catch (Exception e) {
                Log.e(TAG, "QR code not drawn: " + e);
            }
        }
        header.addCell(qrCell);
        pdfDocument.add(header);

        Paragraph title = new Paragraph("SALES RETURN - CREDIT NOTE", FONT_TITLE);
        title.setAlignment(Element.ALIGN_CENTER);
        title.setSpacingAfter(8);
        pdfDocument.add(title);

        // Customer on the left, the return's numbers on the right.
        PdfPTable party = new PdfPTable(2);
        party.setWidthPercentage(100);
        PdfPCell customer = new PdfPCell();
        customer.setPadding(4);
        customer.addElement(new Paragraph("Customer: " + SalesObject.get(8), FONT_BOLD));
        customer.addElement(new Paragraph(SalesObject.get(9), FONT_SUBTITLE));
        customer.addElement(new Paragraph(SalesObject.get(10), FONT_SUBTITLE));
        customer.addElement(new Paragraph("Ph: " + SalesObject.get(11), FONT_SUBTITLE));
        customer.addElement(new Paragraph((gst ? "GSTIN: " : "TRN: ") + SalesObject.get(12), FONT_SUBTITLE));
        party.addCell(customer);
        PdfPCell bill = new PdfPCell();
        bill.setPadding(4);
        bill.addElement(new Paragraph("Credit Note No: " + SalesObject.get(13), FONT_BOLD));
        bill.addElement(new Paragraph("Date: " + SalesObject.get(14), FONT_SUBTITLE));
        bill.addElement(new Paragraph("Entry No: " + SalesObject.get(15), FONT_SUBTITLE));
        bill.addElement(new Paragraph("Payment: " + SalesObject.get(17), FONT_SUBTITLE));
        // A blank index 21 leaves the due date line out.
        if (SalesObject.get(21).trim().length() > 0) {
            bill.addElement(new Paragraph("Due Date: " + SalesObject.get(21), FONT_SUBTITLE));
        }
        party.addCell(bill);
        party.setSpacingAfter(8);
        pdfDocument.add(party);

        // Item lines. GST shows CGST, SGST, IGST and cess; any other rule one VAT column (getCgst).
        String[] heads = gst
                ? new String[]{"Sl", "Description", "Qty", "Unit", "Rate", "Gross", "Disc", "Net", "CGST", "SGST", "IGST", "Cess", "Amount"}
                : new String[]{"Sl", "Description", "Qty", "Unit", "Rate", "Gross", "Disc", "Net", "VAT", "Amount"};
        PdfPTable items = new PdfPTable(heads.length);
        items.setWidthPercentage(100);
        float[] widths = new float[heads.length];
        // Description gets 5, serial 0.8, every other column 1.6. With 13 GST columns the total is
        // 23.4, so description takes about 21% of the width; with 10 columns the total is 18.6, so
        // it takes about 27%.
        for (int i = 0; i < widths.length; i++) {
            widths[i] = i == 1 ? 5.0f : (i == 0 ? 0.8f : 1.6f);
        }
        items.setWidths(widths);
        // The heading row repeats on each page when the item table breaks.
        items.setHeaderRows(1);
        for (String head : heads) {
            cell(items, head, FONT_HEAD, Element.ALIGN_CENTER);
        }
        int sl = 0;
        for (Sale sale : ListSale) {
            cell(items, String.valueOf(++sl), FONT_CELL, Element.ALIGN_CENTER);
            cell(items, sale.getItemName(), FONT_CELL, Element.ALIGN_LEFT);
            // Free units show after a plus: qty 5 with free 1 prints "5+1", and free 0 prints "5".
            // Free units are not counted in the total quantity.
            cell(items, sale.getQty() + (sale.getFree() > 0 ? "+" + sale.getFree() : ""), FONT_CELL, Element.ALIGN_CENTER);
            cell(items, sale.getUnit(), FONT_CELL, Element.ALIGN_CENTER);
            // Nine values for GST and six otherwise, matching the heads minus the four text
            // columns, so every row fills its columns exactly.
            double[] values = gst
                    ? new double[]{sale.getRate(), sale.getGross(), sale.getDisc(), sale.getNet(), sale.getCgst(), sale.getSgst(), sale.getIgst(), sale.getCess(), sale.getAmount()}
                    : new double[]{sale.getRate(), sale.getGross(), sale.getDisc(), sale.getNet(), sale.getCgst(), sale.getAmount()};
            for (double value : values) {
                cell(items, money(value), FONT_CELL, Element.ALIGN_RIGHT);
            }
        }
        items.setSpacingAfter(8);
        pdfDocument.add(items);

        // Totals: sums of the lines, then the caller's round off and total when it gave them.
        PdfPTable totals = new PdfPTable(2);
        totals.setWidthPercentage(45);
        totals.setHorizontalAlignment(Element.ALIGN_RIGHT);
        // The quantities are int sums, so the cast only drops the ".0".
        total(totals, "Total Qty", String.valueOf((int) qty));
        total(totals, "Gross", money(gross));
        total(totals, "Discount", money(disc));
        total(totals, "Net", money(net));
        if (gst) {
            total(totals, "CGST", money(cgst));
            total(totals, "SGST", money(sgst));
            total(totals, "IGST", money(igst));
            total(totals, "Cess", money(cess));
        } else {
            total(totals, "VAT", money(cgst));
        }
        // Round off appears only when the caller gave index 24.
        if (SalesObject.size() > 24) {
            total(totals, "Round Off", SalesObject.get(24));
        }
        // The currency text from index 18 is appended to the label. The value is the caller's
        // total or the line sum chosen above.
        total(totals, "Total Refund " + SalesObject.get(18), total);
        totals.setSpacingAfter(24);
        pdfDocument.add(totals);

        PdfPTable sign = new PdfPTable(2);
        sign.setWidthPercentage(100);
        // The trailing blank lines leave room for handwritten signatures.
        cell(sign, "Salesman: " + SalesObject.get(20) + "\n\n\n", FONT_SUBTITLE, Element.ALIGN_LEFT);
        cell(sign, "Receiver's Signature\n\n\n", FONT_SUBTITLE, Element.ALIGN_LEFT);
        pdfDocument.add(sign);

        // The writer is closed in its own try, so a failure there is logged and the listener is
        // still called.
        pdfDocument.close();
        try {
            pdfWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "Error While Closing pdfWriter : " + e);
        }
        // The listener may be null. It is reached only when nothing above has thrown, so it always
        // gets a closed file.
        if (listener != null) {
            listener.onPDFDocumentClose(new File(pdfName));
        }
    }

    /**
     * Locale.ENGLISH keeps a dot separator on any device and adds no grouping: 1234.567 gives
     * "1234.57", 3.5 gives "3.50".
     */
    private static String money(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    /**
     * A null text, such as a missing item name or unit, becomes an empty cell instead of failing.
     */
    private static void cell(PdfPTable table, String text, Font font, int align) {
        PdfPCell cell = new PdfPCell(new Phrase(text == null ? "" : text, font));
        cell.setHorizontalAlignment(align);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(3);
        table.addCell(cell);
    }

    /**
     * One totals row: a plain label on the left and the value in bold on the right.
     */
    private static void total(PdfPTable table, String label, String value) {
        cell(table, label, FONT_SUBTITLE, Element.ALIGN_LEFT);
        cell(table, value, FONT_BOLD, Element.ALIGN_RIGHT);
    }

    /**
     * Callers that need no notice pass null to createPdf.
     */
    public interface OnDocumentClose {
        /**
         * Called once, after the document and writer are closed, with the written file.
         */
        void onPDFDocumentClose(File file);
    }
}
