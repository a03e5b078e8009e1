/*
 * Builds a service job sheet as a PDF with iText from one company record and one job card record,
 * then passes the finished file to a caller callback. createPdf opens a PdfWriter on a path from
 * DocumentUtils and wraps it in a Document. It stores the two models and the context in fields,
 * then runs the section builders in a fixed order. Each builder appends full-width tables to the
 * shared document, so the call order is the top-to-bottom order on the page. After the last
 * section the document and writer are closed and the callback gets a File for the same path.
 */
package com.braratia.profitoneconnect.pdfUtils

import android.content.Context
import android.util.Log
import com.braratia.profitoneconnect.model.CompanyModel
import com.braratia.profitoneconnect.model.MobileJobCardModel
import com.braratia.profitoneconnect.utils.DocumentUtils
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.layout.Document
import com.itextpdf.layout.borders.Border
import com.itextpdf.layout.element.Cell
import com.itextpdf.layout.element.List
import com.itextpdf.layout.element.ListItem
import com.itextpdf.layout.element.Paragraph
import com.itextpdf.layout.element.Table
import com.itextpdf.layout.properties.BorderRadius
import com.itextpdf.layout.properties.TextAlignment
import com.itextpdf.layout.properties.UnitValue
import java.io.File
import java.io.FileNotFoundException

class NewJobSheetPdf {
    /**
     * Notified once per createPdf call, after closing. In this class the argument is always a File
     * built from the generated path, so it is never null here even though the type allows it.
     */
    interface OnDocumentClose {
        fun onPDFDocumentClose(file: File?)
    }

    /**
     * Replaced on every createPdf call, so one instance builds one document at a time. Reading it
     * before the first call throws, because it is lateinit.
     */
    lateinit var document: Document
    private val tag = NewJobSheetPdf::class.java.simpleName
    private lateinit var jobCardModel: MobileJobCardModel
    private lateinit var companyModel: CompanyModel
    private lateinit var context: Context

    /**
     * PdfWriter(path) can throw FileNotFoundException; the annotation exposes that to Java
     * callers. If anything throws before the callback line, the callback is never called.
     */
    @Throws(FileNotFoundException::class)
    fun createPdf(mContext: Context, mCallback: OnDocumentClose, coModel: CompanyModel, mobileJobCardModel: MobileJobCardModel) {
        val path = DocumentUtils.generateDocument(mContext)
        val writer = PdfWriter(path)
        val mPdfDocument = PdfDocument(writer)
        // The models and context are stored after the document exists but before any builder runs,
        // because every builder reads these fields.
        document = Document(mPdfDocument)
        companyModel = coModel
        jobCardModel = mobileJobCardModel
        context = mContext
        createTitle()
        createDeviceSection()
        createCustomerSection()
        createComplaintSection()
        createStatusSection()
        createTermsSection()
        createVerification()
        createFooter()
        document.close()
        // The writer close is wrapped so a failure is only logged and cannot stop the callback
        // below.
        try {
            writer.close()
        } catch (ex: Exception) {
            Log.e(tag, "Error While Closing pdfWriter : $ex")
        }
        mCallback.onPDFDocumentClose(File(path))
    }

    private fun createTitle() {
        // The 2:1 ratio gives about 66.7% and 33.3% of the width. c1 spans 3 rows on the left. On
        // the right, c2 takes 1 row and c3 takes 2 rows, so both columns end after row 3.
        val columnWidth = UnitValue.createPercentArray(floatArrayOf(2.0f, 1.0f))
        val table = Table(columnWidth).useAllAvailableWidth()
        val c1 = Cell(3, 1)
                .setTextAlignment(TextAlignment.CENTER)
               .add(Paragraph("SERVICE JOB SHEET").setBold().setPadding(4f))
                .add(Paragraph(companyModel.name).setFontSize(18f))
                .add(Paragraph("SALES, SERVICE & ACCESSORIES").setFontSize(13f).setPadding(2f))
                .add(Paragraph(companyModel.address1))
                .add(Paragraph(companyModel.address2))
                .add(Paragraph(companyModel.address3).setPaddingBottom(4f))
        table.addCell(c1)
        val c2 = Cell()
                .setPadding(8f)
                .add(Paragraph(companyModel.contact))
                .add(Paragraph(companyModel.mobile))
                .add(Paragraph(companyModel.email))
        table.addCell(c2)
        val c3 = Cell(2, 1)
                .add(Paragraph("Date : " +jobCardModel.date))
        table.addCell(c3)
        document.add(table)
    }

    private fun createDeviceSection() {
        // The weights 0.8, 1.2 and 1.0 sum to 3.0, giving about 26.7%, 40% and 33.3%. The three
        // cells fill exactly one row.
        val columnWidth = UnitValue.createPercentArray(floatArrayOf(0.8f, 1.2f, 1.0f))
        val table = Table(columnWidth).useAllAvailableWidth()
        table.addCell(Paragraph("Sl.No. : ${jobCardModel.voucherNo}"))
                .addCell(Paragraph("Company : ${jobCardModel.company}"))
                .addCell(Paragraph("Model : ${jobCardModel.model}"))
        document.add(table)
    }

    private fun createCustomerSection() {
        // Empty address parts are dropped so the printed line has no stray separators.
        val address = getAddress(jobCardModel.address1, jobCardModel.address2, jobCardModel.address3)
        val columnWidth = UnitValue.createPercentArray(floatArrayOf(2.0f, 1.0f))
        val table = Table(columnWidth).useAllAvailableWidth()
        // The extra bottom padding makes this row taller, leaving room under the address text.
        val address_cell = Cell().setPaddingBottom(24f).add(Paragraph("Address : $address"))
        // With two columns the four cells fill two rows: Name beside Phone, then Address beside
        // Mobile. Phone is only a label.
        table.addCell(Paragraph("Name : ${jobCardModel.customer}"))
                .addCell(Paragraph("Phone : "))
                .addCell(address_cell)
                .addCell(Paragraph("Mobile : ${jobCardModel.mobile}"))
        document.add(table)
    }

    private fun createComplaintSection() {
        // The weights sum to 4.0, giving about 33.35%, 16.65%, 25% and 25%. The complaints and PIN
        // cells each span 5 rows in columns 1 and 2. Columns 3 and 4 then fill those 5 rows in
        // this order: the front-office heading across both, Charger|Battery, MMC|Pouch, SIM|Other,
        // and Missing across both.
        val columnWidth = UnitValue.createPercentArray(floatArrayOf(1.334f, 0.666f, 1.0f, 1.0f))
        val table = Table(columnWidth).useAllAvailableWidth()
        val cmpTitle = Cell(5, 1).add(Paragraph("Complaints").setBold())
                .add(Paragraph(("S/W : ")))
                .add(Paragraph("H/W : "))
                .add(Paragraph(jobCardModel.complaintList.joinToString(", ")))
        table.addCell(cmpTitle)

        val pin = Cell(5, 1)
        pin.add(Paragraph("PIN :"))
        // The 3x3 dot grid sits inside the PIN cell, under its label.
        pin.add(createPatternTable())
        table.addCell(pin)
        val frontOffice = Cell(1, 2)
                .add(Paragraph("Report of Front Office")
                        .setBold()
                        .setTextAlignment(TextAlignment.CENTER))
        val strMissing = Cell(1, 2)
                .add(Paragraph("Missing : "))
        table.addCell(frontOffice)
                .addCell(Paragraph("Charger : ${getYesNo(jobCardModel.charger)}"))
                .addCell(Paragraph("Battery : ${getYesNo(jobCardModel.battery)}"))
                .addCell(Paragraph("MMC : "))
                .addCell(Paragraph("Pouch : ${getYesNo(jobCardModel.pouch)}"))
                .addCell(Paragraph("SIM : ${getYesNo(jobCardModel.sim)}"))
                .addCell(Paragraph("Other : ${getYesNo(jobCardModel.others)}"))
                .addCell(strMissing)
        document.add(table)
    }

    private fun createStatusSection() {
        // The 1:2 ratio gives about 33.3% and 66.7%. The four cells make two rows: Working beside
        // IMEI, then Dead beside Estimate Amount.
        val rowWidth = UnitValue.createPercentArray(floatArrayOf(1.0f, 2.0f))
        val table = Table(rowWidth).useAllAvailableWidth()

        table.addCell(Paragraph("Working : "))
                .addCell(Paragraph("IMEI No. : ${jobCardModel.imei}"))
                .addCell(Paragraph("Dead : "))
                .addCell(Paragraph("Estimate Amount : ${jobCardModel.estimateAmt}"))
        document.add(table)
    }

    private fun createTermsSection() {
        val colWidth = UnitValue.createPercentArray(floatArrayOf(2.0f, 1.0f))
        val table = Table(colWidth).useAllAvailableWidth()
        // Because of the import, this is iText's layout List, not Kotlin's List.
        val listTerms = List()
                .setSymbolIndent(12f)
                .setListSymbol("\u2022")
        listTerms.add(ListItem("For liquid logged / Physical damaged / Board tempered there are changer of handsets going dated While doing repair. we will try our best to repair the handsets, however no compensation benefit will be given to the customer."))
                .add(ListItem("There Will be no service warranty for Liquid / logged / Physical damaged / Board tampered handsets"))
                .add(ListItem("I have read & understood all the detail mentioned in this job sheet including terms and conditions in in the reverse and agree for the same."))

        val tc = Cell().add(Paragraph("TERMS & CONDITIONS")
                .setBold()
                .setTextAlignment(TextAlignment.CENTER)
                .setPaddingTop(4f).setPaddingLeft(4f))
        tc.add(listTerms.setPadding(4f))
        table.addCell(tc)
        // The second column of the 2:1 table; "\n" breaks the paragraph onto a second line.
        table.addCell(Paragraph("Agreed all the Terms & Conditions\nCustomer's Signature :")
                .setPadding(4f))
        document.add(table)
    }

    private fun createVerification() {
        // Three equal columns of about 33.3% each. The 60pt bottom padding on each cell leaves
        // space for handwritten dates and signatures.
        val colWidth = UnitValue.createPercentArray(floatArrayOf(1.0f, 1.0f, 1.0f))
        val table = Table(colWidth).useAllAvailableWidth()

        val cell1 = Cell().add(Paragraph("Delivered Date :"))
                .setPaddingBottom(60f)
        val cell2 = Cell().add(Paragraph("Handset Received\nCustomer's Signature :"))
                .setPaddingBottom(60f)
        val cell3 = Cell().add(Paragraph("Executive's Signature :"))
                .setPaddingBottom(60f)
        table.addCell(cell1)
                .addCell(cell2)
                .addCell(cell3)
        document.add(table)
    }

    private fun createFooter() {
        // A single column at 100% width, so the notice spans the page.
        val colWidth = UnitValue.createPercentArray(floatArrayOf(1.0f))
        val table = Table(colWidth).useAllAvailableWidth()
        table.addCell(Paragraph("Collect the mobile before 15 days otherwise we are not responsible for the Mobile Phones").setBold().setPadding(2f))
        document.add(table)
    }

    /**
     * Returns a 3x3 grid: nine borderless cells in three equal columns fill exactly three rows,
     * each cell holding the same centred bullet paragraph.
     */
    private fun createPatternTable(): Table {
        val colWidth = UnitValue.createPercentArray(floatArrayOf(1.0f, 1.0f, 1.0f))
        val table = Table(colWidth).useAllAvailableWidth()

        val pin1 = Cell().setBorder(Border.NO_BORDER)
        val pin2 = Cell().setBorder(Border.NO_BORDER)
        val pin3 = Cell().setBorder(Border.NO_BORDER)
        val pin4 = Cell().setBorder(Border.NO_BORDER)
        val pin5 = Cell().setBorder(Border.NO_BORDER)
        val pin6 = Cell().setBorder(Border.NO_BORDER)
        val pin7 = Cell().setBorder(Border.NO_BORDER)
        val pin8 = Cell().setBorder(Border.NO_BORDER)
        val pin9 = Cell().setBorder(Border.NO_BORDER)

        val pinBullet = Paragraph("\u2022")
                .setTextAlignment(TextAlignment.CENTER)
                .setHeight(20f)
                .setWidth(20f)
                .setBorderRadius(BorderRadius(50f))

        pin1.add(pinBullet)
        pin2.add(pinBullet)
        pin3.add(pinBullet)
        pin4.add(pinBullet)
        pin5.add(pinBullet)
        pin6.add(pinBullet)
        pin7.add(pinBullet)
        pin8.add(pinBullet)
        pin9.add(pinBullet)
        table.addCell(pin1)
                .addCell(pin2)
                .addCell(pin3)
                .addCell(pin4)
                .addCell(pin5)
                .addCell(pin6)
                .addCell(pin7)
                .addCell(pin8)
                .addCell(pin9)
        return table
    }

    /**
     * Joins the non-empty parts with ", " and puts no separator before the first part kept. For
     * example ("A", "", "C") gives "A, C", ("", "B", "") gives "B", and three empty strings give
     * "".
     */
    private fun getAddress(address1: String, address2: String, address3: String): String {
        var str = ""
        if (address1.isNotEmpty()) {
            str += address1
        }
        if (address2.isNotEmpty()) {
            str += if (str.isEmpty()) address2 else ", $address2"
        }
        if (address3.isNotEmpty()) {
            str += if (str.isEmpty()) address3 else ", $address3"
        }
        return str
    }

    /**
     * False maps to an empty string rather than "No", so the cell shows only its label, e.g.
     * "Charger : ".
     */
    private fun getYesNo(item: Boolean): String = if (item) "Yes" else ""


}
