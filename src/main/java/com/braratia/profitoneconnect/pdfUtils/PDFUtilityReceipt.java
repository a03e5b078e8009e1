/*
 * Builds a receipt PDF on Android with iText. createPdf gets an output path, opens an A4 document
 * in portrait or landscape, and appends four parts in order: a header table with the logo and
 * company lines, a three-column line-item table, a total row and a signature row. It then closes
 * the document and hands the File to an optional listener. The header list is read by fixed
 * position across addHeader, createPdf and createSignBox, so it must always hold at least 21
 * entries (indices 0–3, 7, 13, 14, 18, 19, 20). When there is exactly one receipt it must hold 27,
 * because createDataTable then also reads indices 24–26.
 */
package com.braratia.profitoneconnect.pdfUtils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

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

public final class PDFUtilityReceipt {
    private final static String TAG = PDFUtilityReceipt.class.getSimpleName();

    /**
     * These fonts are static objects shared by every document this class builds, so changing one
     * at run time would change all later receipts.
     */
    private static final Font FONT_TITLE = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static final Font FONT_SUBTITLE = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
    private static final Font FONT_ADDRESS = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
    private static final Font FONT_CELL = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private static final Font FONT_COLUMN = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL);

    /**
     * Writes the whole receipt in one pass and notifies the listener only after the document is
     * closed; any iText or file exception before that point propagates to the caller and the
     * listener is not called.
     */
    public static void createPdf(Context mContext, OnDocumentClose mOnDocumentCloseListener,
                                 List<com.braratia.profitoneconnect.model.Receipt> mPDFReceiptList,
                                 ArrayList<String> mPdfReceiptHeader, boolean portraitModeOn)
            throws Exception {
        String pdfFileName = DocumentUtils.generateDocument(mContext);
        // A blank path stops the work before any output stream is opened, so no empty file is left
        // behind.
        if (pdfFileName.equals("")) {
            throw new NullPointerException("PDF File Name can't be null or blank. PDF File can't be created");
        }

        Document document = new Document();
        // iText takes margins as left, right, top, bottom in points: 24 pt at the sides and 32 pt
        // at top and bottom.
        document.setMargins(24f, 24f, 32f, 32f);

        // rotate() swaps width and height, so landscape pages are 842 by 595 pt instead of 595 by
        // 842.
        document.setPageSize(portraitModeOn ? PageSize.A4 : PageSize.A4.rotate());

        PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFileName));
        pdfWriter.setFullCompression();
        pdfWriter.setPageEvent(new PageNumeration());

        document.open();

        setMetaData(document);

        addHeader(mContext, document, mPdfReceiptHeader);

        document.add(createDataTable(mPDFReceiptList, mPdfReceiptHeader));

        // Added right after the data table with the same 1 : 5.5 : 1.8 column widths, so the total
        // cell sits under the Amount column.
        document.add(createTotalTable(mPDFReceiptList,mPdfReceiptHeader.get(18)));

        document.add(createSignBox(mPdfReceiptHeader));

        // Closing the document finishes the file; the later writer close is wrapped so an
        // exception from it is only logged and the listener is still notified.
        document.close();

        try {
            pdfWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "Error While Closing pdfWriter : " + e);
        }

        // The listener is optional; with null the file is still written but nobody is told.
        if (mOnDocumentCloseListener != null) {
            mOnDocumentCloseListener.onPDFDocumentClose(new File(pdfFileName));
        }

    }

    /**
     * Adds the given number of single-space paragraphs as vertical gaps; zero or a negative count
     * adds nothing.
     */
    private static void addEmptyLine(Document document, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            document.add(new Paragraph(" "));
        }
    }

    /**
     * Records the creation date plus fixed author, creator and custom header entries in the PDF
     * information.
     */
    private static void setMetaData(Document document) {
        /* Set PDF Metadata */
        document.addCreationDate();
        document.addAuthor("Examplesoft");
        document.addCreator("Examplesoft");
        document.addHeader("DEVELOPER", "Examplesoft");
    }

    /**
     * Lays out a five-column header in which every row adds up to exactly five columns: logo (1) +
     * spacer (1) + company block (3), then a full-width spacer (5), then invoice (2) + RECEIPT (1)
     * + date (2). Header entries 0–3, 7, 13 and 14 are printed here.
     */
    private static void addHeader(Context CONTEXT, Document document, ArrayList<String> mPdfReceiptHeader) throws Exception {
        // Create a table with 5 columns
        PdfPTable pdfPTable = new PdfPTable(5);
        pdfPTable.setWidthPercentage(100f);
        // Five equal relative widths, so each column takes 20% of the page width between the
        // margins.
        pdfPTable.setWidths(new float[]{1, 1, 1, 1, 1});
        pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        pdfPTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


        // Load the stored logo, falling back to the bundled drawable
        String fileName = "logo";
        Bitmap logo = null;

        byte[] byteArrayImage = null;

        ContextWrapper cw = new ContextWrapper(CONTEXT);

        // Tries the logo saved as logo.png in the app-private "logo" directory; if it is missing
        // or unreadable, decodeFile returns null and the scaling call throws, which falls through
        // to the bundled drawable in the catch.
        try {
            // private app directory "logo"
            File directory = cw.getDir("logo", Context.MODE_PRIVATE);
            File mypath=new File(directory,fileName + ".png");

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath(), options);

            // Scales to exactly 300 by 300 pixels, so a non-square logo is stretched before it
            // reaches the PDF.
            logo = Bitmap.createScaledBitmap(bitmap, 300, 300, true);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the bytes exist only so
            // iText can build an Image from them.
            logo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteArrayImage = stream.toByteArray();

    } catch (Exception e) {
        e.printStackTrace();

        // The bundled fallback assumes the drawable is a BitmapDrawable; any other drawable type
        // would fail the cast and the exception would leave this method.
        logo = ((BitmapDrawable)ContextCompat.getDrawable(CONTEXT, R.drawable.profitone_connect_large)).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byteArrayImage = stream.toByteArray();
    }

        Image image = Image.getInstance(byteArrayImage);
        image.setWidthPercentage(80f); // Adjust as needed
        // scaleToFit keeps the aspect ratio inside a 105 by 55 pt box, so the 300 by 300 saved
        // logo ends up 55 by 55 pt.
        image.scaleToFit(105f, 55f); // Adjust as needed

// Add the logo to the first cell
        PdfPCell logoCell = new PdfPCell(image);
        logoCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        logoCell.setVerticalAlignment(Element.ALIGN_TOP);
        logoCell.setUseAscender(true); // Use ascender for baseline alignment
        logoCell.setBorder(Rectangle.NO_BORDER); // Remove border
        logoCell.setPaddingBottom(8f); // Adjust as needed
        pdfPTable.addCell(logoCell);

        // Add an empty cell to separate the logo
        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        emptyCell.setBorder(Rectangle.NO_BORDER); // Remove border
        emptyCell.setPadding(3f);
        emptyCell.setUseAscender(true); // Use ascender for baseline alignment
        pdfPTable.addCell(emptyCell);

        // Create another cell for the company name (align with logo's baseline)
        PdfPCell companyNameCell = new PdfPCell();
        companyNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        companyNameCell.setBorder(Rectangle.NO_BORDER); // Remove border
        // Spanning three columns completes the first row: 1 logo + 1 spacer + 3 = 5.
        companyNameCell.setColspan(3);
        companyNameCell.setPadding(3f);
        companyNameCell.setUseAscender(true); // Use ascender for baseline alignment

        Paragraph companyNameParagraph = new Paragraph(mPdfReceiptHeader.get(0), FONT_COLUMN);
        companyNameParagraph.setAlignment(Element.ALIGN_CENTER);
        companyNameCell.addElement(companyNameParagraph);

        Paragraph mAddressLine1Paragraph = new Paragraph(mPdfReceiptHeader.get(1), FONT_ADDRESS);
        mAddressLine1Paragraph.setAlignment(Element.ALIGN_CENTER);
        companyNameCell.addElement(mAddressLine1Paragraph);

        Paragraph mAddressLine2Paragraph = new Paragraph(mPdfReceiptHeader.get(2), FONT_ADDRESS);
        mAddressLine2Paragraph.setAlignment(Element.ALIGN_CENTER);
        companyNameCell.addElement(mAddressLine2Paragraph);

        Paragraph mAddressLine3Paragraph = new Paragraph(mPdfReceiptHeader.get(3), FONT_ADDRESS);
        mAddressLine3Paragraph.setAlignment(Element.ALIGN_CENTER);
        companyNameCell.addElement(mAddressLine3Paragraph);

        // Entry 7 is joined with no separator after the label, so any spacing has to come from the
        // value itself.
        Paragraph mAddressLine4Paragraph = new Paragraph("TRN No." + mPdfReceiptHeader.get(7), FONT_SUBTITLE);
        mAddressLine4Paragraph.setAlignment(Element.ALIGN_CENTER);
        companyNameCell.addElement(mAddressLine4Paragraph);


        pdfPTable.addCell(companyNameCell);

        // Add another empty cell for separation
        PdfPCell emptyCell3 = new PdfPCell();
        emptyCell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        emptyCell3.setBorder(Rectangle.NO_BORDER); // Remove border
        emptyCell3.setPadding(8f);
        // Spans all five columns so the spacer takes a whole row between the company block and the
        // invoice row.
        emptyCell3.setColspan(5);
        emptyCell3.setUseAscender(true); // Use ascender for baseline alignment
        Paragraph emptyParagraph3 = new Paragraph(" ", FONT_ADDRESS);
        emptyParagraph3.setAlignment(Element.ALIGN_CENTER);
        emptyCell3.addElement(emptyParagraph3);
        pdfPTable.addCell(emptyCell3);

        // Add the receipt details (Invoice Number, Receipt, and Date)
        PdfPCell invoiceCell = new PdfPCell();
        invoiceCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        invoiceCell.setPadding(5f);
        // Two columns here, one for RECEIPT and two for the date give exactly five.
        invoiceCell.setColspan(2);
        invoiceCell.setUseAscender(true); // Use ascender for baseline alignment

        Paragraph invoiceParagraph = new Paragraph("Inv. No. " + mPdfReceiptHeader.get(13), FONT_SUBTITLE);
        // Because the text is added with addElement, iText uses the paragraph alignment rather
        // than the cell's, so this text is centred even though the cell is set to left.
        invoiceParagraph.setAlignment(Element.ALIGN_CENTER);
        invoiceCell.addElement(invoiceParagraph);

        pdfPTable.addCell(invoiceCell);

        PdfPCell receiptCell = new PdfPCell();
        receiptCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        receiptCell.setPadding(5f);
        receiptCell.setUseAscender(true); // Use ascender for baseline alignment

        Paragraph receiptParagraph = new Paragraph("RECEIPT", FONT_SUBTITLE);
        receiptParagraph.setAlignment(Element.ALIGN_CENTER);
        receiptCell.addElement(receiptParagraph);

        pdfPTable.addCell(receiptCell);

        PdfPCell dateCell = new PdfPCell();
        // As in the invoice cell, the centred paragraph below decides the placement, not this
        // right alignment.
        dateCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        dateCell.setPadding(5f);
        dateCell.setColspan(2);
        dateCell.setUseAscender(true); // Use ascender for baseline alignment

        Paragraph dateParagraph = new Paragraph("Date" + mPdfReceiptHeader.get(14), FONT_SUBTITLE);
        dateParagraph.setAlignment(Element.ALIGN_CENTER);
        dateCell.addElement(dateParagraph);

        pdfPTable.addCell(dateCell);

        // Add the PdfPTable to the document
        document.add(pdfPTable);

    }

    /**
     * Builds the line-item table with one header row and one row per receipt. Relative widths 1 :
     * 5.5 : 1.8 out of 8.3 give about 12%, 66% and 22%. setHeaderRows(1) repeats the
     * Sl.No/Account/Amount row at the top of every page the table spills onto.
     */
    private static PdfPTable createDataTable(List<com.braratia.profitoneconnect.model.Receipt> mPDFReceiptList, ArrayList<String> mPdfReceiptHeader) throws DocumentException {
        PdfPTable pdfPTable = new PdfPTable(3);
        pdfPTable.setWidthPercentage(100f);
        pdfPTable.setWidths(new float[]{1f, 5.5f, 1.8f});
        pdfPTable.setHeaderRows(1);
        pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        pdfPTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPCell slNo_PdfPCell = new PdfPCell(new Phrase("Sl.No", FONT_SUBTITLE));
        slNo_PdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        slNo_PdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        slNo_PdfPCell.setPadding(4f);
        pdfPTable.addCell(slNo_PdfPCell);

        PdfPCell productName_PdfPCell = new PdfPCell(new Phrase("Account", FONT_SUBTITLE));
        productName_PdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        productName_PdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        productName_PdfPCell.setPadding(4f);
        pdfPTable.addCell(productName_PdfPCell);

        PdfPCell quantityCell = new PdfPCell(new Phrase("Amount", FONT_SUBTITLE));
        quantityCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        quantityCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        quantityCell.setPadding(4f);
        pdfPTable.addCell(quantityCell);

        // Light grey used for odd row indices, so rows alternate white, grey, white, starting with
        // white for the first receipt.
        BaseColor baseColor0 = new BaseColor(221, 221, 221);

        int rowIndex = 0;
        for (com.braratia.profitoneconnect.model.Receipt pdfBill : mPDFReceiptList) {
            BaseColor baseColor1;
            if (rowIndex % 2 != 0)
                baseColor1 = baseColor0;
            else
                baseColor1 = BaseColor.WHITE;

            // The serial number is followed by ten line breaks, and a row takes the height of its
            // tallest cell, so every item row is at least eleven text lines tall.
            PdfPCell slNo_pdfPCell = new PdfPCell(new Phrase((rowIndex + 1) + "\n\n\n\n\n\n\n\n\n\n", FONT_SUBTITLE));
            slNo_pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            slNo_pdfPCell.setVerticalAlignment(Element.ALIGN_TOP);
            slNo_pdfPCell.setPaddingLeft(4f);
            slNo_pdfPCell.setPaddingRight(4f);
            slNo_pdfPCell.setPaddingTop(8f);
            slNo_pdfPCell.setPaddingBottom(8f);
            slNo_pdfPCell.setBackgroundColor(baseColor1);
            pdfPTable.addCell(slNo_pdfPCell);

            String finalAccountText = pdfBill.getAccount();
            // The narration is added under the account after a blank line, and only when it is not
            // blank after trimming.
            if (pdfBill.getNarration().toString().trim().length() > 0) {
                finalAccountText = finalAccountText + "\n\n" + pdfBill.getNarration();
            }

            // Balances are shown only for a single receipt and only when entry 26 is exactly "A"
            // or "L"; String.valueOf turns a null entry into the text "null", so a null entry
            // skips this block instead of failing.
            if (mPDFReceiptList.size() == 1) {
                if (String.valueOf(mPdfReceiptHeader.get(26)).equals("A") || String.valueOf(mPdfReceiptHeader.get(26)).equals("L")) {
                    // Prints entry 24 as the opening balance, this receipt's amount and entry 25
                    // as the closing balance, each on its own line within the account cell.
                    finalAccountText = finalAccountText+"\nOpening Balance :" + String.valueOf(mPdfReceiptHeader.get(24)) +
                    "\nThis Bill       :" + String.valueOf(pdfBill.getAmount()) +
                    "\nClosing Balance :" + String.valueOf(mPdfReceiptHeader.get(25));
                }
            }

            PdfPCell productNamePdfPCell = new PdfPCell(new Phrase(finalAccountText, FONT_SUBTITLE));
            productNamePdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            productNamePdfPCell.setVerticalAlignment(Element.ALIGN_TOP);
            productNamePdfPCell.setPaddingLeft(4f);
            productNamePdfPCell.setPaddingRight(4f);
            productNamePdfPCell.setPaddingTop(8f);
            productNamePdfPCell.setPaddingBottom(8f);
            productNamePdfPCell.setBackgroundColor(baseColor1);

            pdfPTable.addCell(productNamePdfPCell);


            // The amount is printed with String.valueOf and no number formatting, so its text
            // follows Java's default conversion for the getter's type.
            PdfPCell quantityPdfPCell = new PdfPCell(new Phrase(String.valueOf(pdfBill.getAmount()), FONT_SUBTITLE));
            quantityPdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            quantityPdfPCell.setVerticalAlignment(Element.ALIGN_TOP);
            quantityPdfPCell.setPaddingLeft(4f);
            quantityPdfPCell.setPaddingRight(4f);
            quantityPdfPCell.setPaddingTop(8f);
            quantityPdfPCell.setPaddingBottom(8f);
            quantityPdfPCell.setBackgroundColor(baseColor1);
            pdfPTable.addCell(quantityPdfPCell);

            rowIndex++;
        }

        return pdfPTable;
    }

    /**
     * Sums the amounts of the rows whose account text is not blank after trimming and shows the
     * sum in a single row, with the AMOUNT label spanning the first two columns. For example,
     * amounts 100 and 250.5 give 350.5, and 100 plus 200 prints "300.0" because the sum is a
     * double. An empty list prints "0.0".
     */
    private static PdfPTable createTotalTable(List<com.braratia.profitoneconnect.model.Receipt> mPDFBillDetailsList, String mfinalAmount) throws DocumentException {
        int rowCount = mPDFBillDetailsList.size();
        double finalPriceSum = 0;

        for (int i = 0; i < rowCount; i++) {

            com.braratia.profitoneconnect.model.Receipt pdfBill = mPDFBillDetailsList.get(i);

            // Rows with a blank account are still listed in the data table but left out of this
            // total.
            if (pdfBill.getAccount().trim().length() > 0) {
                finalPriceSum += pdfBill.getAmount();
            }
        }

        PdfPTable pdfPTable = new PdfPTable(3);
        pdfPTable.setWidthPercentage(100);
        pdfPTable.setWidths(new float[]{1f, 5.5f, 1.8f});
        pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        pdfPTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPCell subTotal_pdfPTable = new PdfPCell();
        subTotal_pdfPTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        subTotal_pdfPTable.setPadding(8f);
        subTotal_pdfPTable.setColspan(2);
        subTotal_pdfPTable.setUseAscender(true);
        Paragraph subTotalParagraph = new Paragraph("AMOUNT", FONT_SUBTITLE);
        subTotalParagraph.setAlignment(Element.ALIGN_RIGHT);
        subTotal_pdfPTable.addElement(subTotalParagraph);
        pdfPTable.addCell(subTotal_pdfPTable);

        PdfPCell subTotalPrice_PdfPCell = new PdfPCell();
        subTotalPrice_PdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        subTotalPrice_PdfPCell.setPadding(8f);
        subTotalPrice_PdfPCell.setUseAscender(true);
        Paragraph subTotalPriceParagraph = new Paragraph(String.valueOf(finalPriceSum), FONT_SUBTITLE);
        subTotalPriceParagraph.setAlignment(Element.ALIGN_RIGHT);
        subTotalPrice_PdfPCell.addElement(subTotalPriceParagraph);
        pdfPTable.addCell(subTotalPrice_PdfPCell);

        return pdfPTable;
    }

    /**
     * Builds one row of three signature boxes with widths 1 : 1.5 : 1, so the middle Salesman box
     * takes about 43% of the width and the outer two about 29% each. Entry 19 goes under "Issued
     * from", entry 20 under "Salesman", and the receiver box has an empty line for a handwritten
     * signature.
     */
    private static PdfPTable createSignBox(ArrayList<String> mPdfReceiptHeader) throws DocumentException {
        PdfPTable pdfPTable = new PdfPTable(3);
        pdfPTable.setWidthPercentage(100f);
        pdfPTable.setWidths(new float[]{1f, 1.5f, 1f});
        pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        pdfPTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPCell issued_pdfPTable = new PdfPCell();
        issued_pdfPTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        issued_pdfPTable.setPadding(8f);
        issued_pdfPTable.setRowspan(5);
        issued_pdfPTable.setUseAscender(true);
        Paragraph issuedParagraph = new Paragraph("Issued from", FONT_SUBTITLE);
        issuedParagraph.setAlignment(Element.ALIGN_LEFT);
        issued_pdfPTable.addElement(issuedParagraph);
        Paragraph issued_step2_Paragraph = new Paragraph(mPdfReceiptHeader.get(19), FONT_SUBTITLE);
        issued_step2_Paragraph.setAlignment(Element.ALIGN_LEFT);
        issued_pdfPTable.addElement(issued_step2_Paragraph);
        pdfPTable.addCell(issued_pdfPTable);

        PdfPCell salesman_pdfPTable = new PdfPCell();
        salesman_pdfPTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        salesman_pdfPTable.setPadding(8f);
        salesman_pdfPTable.setRowspan(5);
        salesman_pdfPTable.setUseAscender(true);
        Paragraph deliveredParagraph = new Paragraph("Salesman", FONT_SUBTITLE);
        deliveredParagraph.setAlignment(Element.ALIGN_LEFT);
        salesman_pdfPTable.addElement(deliveredParagraph);
        Paragraph deliviredBy_step2_Paragrapgh = new Paragraph(mPdfReceiptHeader.get(20), FONT_SUBTITLE);
        deliviredBy_step2_Paragrapgh.setAlignment(Element.ALIGN_LEFT);
        salesman_pdfPTable.addElement(deliviredBy_step2_Paragrapgh);
        pdfPTable.addCell(salesman_pdfPTable);

        PdfPCell receiverPdfPTable = new PdfPCell();
        receiverPdfPTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        receiverPdfPTable.setPadding(8f);
        receiverPdfPTable.setRowspan(5);
        receiverPdfPTable.setUseAscender(true);
        Paragraph receiversSignatureParagraph = new Paragraph("Receiver's Signature", FONT_SUBTITLE);
        receiversSignatureParagraph.setAlignment(Element.ALIGN_LEFT);
        receiverPdfPTable.addElement(receiversSignatureParagraph);
        Paragraph receiverPdfPTable_step2_Paragrapgh = new Paragraph("", FONT_SUBTITLE);
        receiverPdfPTable_step2_Paragrapgh.setAlignment(Element.ALIGN_LEFT);
        receiverPdfPTable.addElement(receiverPdfPTable_step2_Paragrapgh);
        pdfPTable.addCell(receiverPdfPTable);

        return pdfPTable;
    }

    /**
     * Decodes the bytes, draws them onto a new ARGB_8888 bitmap and encodes that as PNG for iText.
     * With addWaterMark the SRC_IN blue filter paints every non-transparent pixel solid blue while
     * keeping its alpha, so only the shape of the image remains.
     */
    private static Image getImage(byte[] byteImage, boolean addWaterMark) throws Exception {
        Paint paint = new Paint();

        if (addWaterMark) {
            paint.setColorFilter(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN));
        }

        // decodeByteArray returns null for bytes it cannot decode, and the next line would then
        // throw when reading the width.
        Bitmap bm = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
        Bitmap bm1 = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm1);
        canvas.drawBitmap(bm, 0, 0, paint);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm1.compress(Bitmap.CompressFormat.PNG, 100, baos);
        Image image = Image.getInstance(baos.toByteArray());
        image.setWidthPercentage(80f);
        return image;
    }

    /**
     * Draws a Code 128 barcode of the given text in black. A null font leaves out the
     * human-readable text under the bars, and the image is built on the writer's direct content,
     * so it needs the writer of the document it will be added to.
     */
    private static Image getBarcodeImage(PdfWriter pdfWriter, String code) {
        Barcode128 barcode = new Barcode128();
        barcode.setFont(null);
        barcode.setCode(code);
        barcode.setCodeType(Barcode128.CODE128);
        barcode.setTextAlignment(Element.ALIGN_BASELINE);
        return barcode.createImageWithBarcode(pdfWriter.getDirectContent(), BaseColor.BLACK, null);
    }


    /**
     * Callback that receives the finished PDF file once createPdf has closed the document.
     */
    public interface OnDocumentClose {
        void onPDFDocumentClose(File file);
    }

}
