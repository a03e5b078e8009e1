/*
 * Shows a day-closing report built from five lists of rows and a card amount passed in the
 * launching Intent, and lets the user share the screen as an image. onCreate reads the lists and
 * sums each list's "D" values into running totals before setting the Compose content. The lazy
 * column prints each section's header, rows and total, ending with bank and net balance. All rows
 * go through one four-column composable that reformats numeric cells to two decimals. The share
 * action draws the view captured during composition into a bitmap, saves it to the media store and
 * sends it with ACTION_SEND.
 */
package com.braratia.profitoneconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braratia.profitoneconnect.extra.MyParcelable
import com.braratia.profitoneconnect.ui.theme.ProfitOneConnectTheme
import java.text.DecimalFormat

class DayClosingReportNewActivity:ComponentActivity() {

    /**
     * Running sums are filled once in onCreate; composition only reads them, so they stay fixed
     * while the screen is open.
     */
    var totalSales = 0.0
    var totalSalesReturn = 0.0
    var totalPayment = 0.0
    var totalReceipt = 0.0
    var totalCredit = 0.0
    var card = 0.0
    /**
     * Each row map is rendered into the four columns in key order "A", "B", "C", "D", and only "D"
     * feeds the totals.
     */
    var listSales = emptyList<Map<String, String>>()
    private var listSR = emptyList<Map<String, String>>()
    var listPayment = emptyList<Map<String, String>>()
    private var listReceipt = emptyList<Map<String, String>>()
    private var listCredit = emptyList<Map<String, String>>()

    /**
     * The "0.00" pattern always gives exactly two decimals with no grouping, so 1234.5 prints as
     * "1234.50" and 7 as "7.00".
     */
    val nf = DecimalFormat("0.00")
    /**
     * Set when ReportVIew composes and null until then, so the share handler relies on composition
     * having run first.
     */
    var reportView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All five extras must be present, because the !! calls below throw and close the activity
        // if any is missing; "card" alone falls back to 0.0.
        val sales = intent.getParcelableExtra<MyParcelable>("sales")
        val sr = intent.getParcelableExtra<MyParcelable>("SR")
        val payment = intent.getParcelableExtra<MyParcelable>("Payment")
        val receipt = intent.getParcelableExtra<MyParcelable>("Receipt")
        val credit = intent.getParcelableExtra<MyParcelable>("Credit")

        listSales = sales!!.listPayment
        listReceipt = receipt!!.listPayment
        listSR = sr!!.listPayment
        listPayment = payment!!.listPayment
        listCredit = credit!!.listPayment
        card = intent.getDoubleExtra("card", 0.0)

        // Every row needs a "D" value that parses as a number: a missing key throws at !! and
        // non-numeric text throws NumberFormatException. For example, "100" and "250.5" give
        // totalSales 350.5.
        for (mp in listSales) {
            totalSales += mp["D"]!!.toDouble()
        }
        for (mp in listReceipt) {
            totalReceipt += mp["D"]!!.toDouble()
        }
        for (mp in listSR) {
            totalSalesReturn += mp["D"]!!.toDouble()
        }
        for (mp in listPayment) {
            totalPayment += mp["D"]!!.toDouble()
        }
        for (mp in listCredit) {
            totalCredit += mp["D"]!!.toDouble()
        }

        setContent {
            ProfitOneConnectTheme {
                Surface(
                    color = MaterialTheme.colors.background
                ) {
                    // The activity is passed as the Context, and CustomAppbar casts it back to
                    // Activity to finish it.
                    ReportVIew(this)
                }
            }
        }
    }

    @Composable
    fun ReportVIew(context: Context){

        // LocalView.current is the view hosting this composition, so the later capture covers
        // everything drawn in it, including the app bar. Because a lazy column only draws rows on
        // screen, the image holds just the visible part of the report.
        reportView = LocalView.current
        Scaffold(
            topBar = {
                CustomAppbar(context)
            }, content = { cv ->
                Reports(cv)
            }
        )
    }

    @Composable
    fun Reports(cv: PaddingValues) {
        // Sections come in a fixed order: Sales, Receipt, Sales Return, Payments, Credit, then
        // bank and net balance. Headers and totals sit in item blocks between the items() blocks
        // so each section's rows are laid out lazily.
        LazyColumn(
            modifier = Modifier
                .padding(cv)
                .padding(horizontal = 16.dp)
        ) {
            item {
                TitleView("Sales")
                // Only Sales and Sales Return get this column header row; Receipt, Payments and
                // Credit rows appear under their title alone.
                FourColumnContent("ItemName", "Qty", "Free", "Amount")
                //set items
            }

            items(listSales) { obj ->
                FourColumnContent(obj["A"], obj["B"], obj["C"], obj["D"])
            }

            item {
                // Total rows pass only the first and fourth columns; the skipped ones stay null
                // and render as empty bordered cells.
                FourColumnContent("Total Sales", val4 = nf.format(totalSales))
                //Receipt
                TitleView("Receipt")
            }

            items(listReceipt) { obj ->
                FourColumnContent(obj["A"], obj["B"], obj["C"], obj["D"])
            }
            item {
                FourColumnContent("Total Receipt", val4 =  nf.format(totalReceipt))

                // This subtotal is shown before any deduction, e.g. sales 1000 and receipts 200
                // print "1200.00".
                FourColumnContent("Total", val4 =nf.format(totalReceipt + totalSales))

                //sales return
                TitleView("Sales Return")

                FourColumnContent("ItemName", "Qty", "Free", "Amount")
            }

            items(listSR) { obj ->
                FourColumnContent(obj["A"], obj["B"], obj["C"], obj["D"])
            }

            item {
                FourColumnContent("Total Sales Return", val4 = nf.format(totalSalesReturn))

                //Payments
                TitleView("Payments")
            }

            items(listPayment) { obj ->
                FourColumnContent(obj["A"], obj["B"], obj["C"], obj["D"])
            }

            item {
                FourColumnContent("Total Payments", val4 = nf.format(totalPayment))

            //credit items
                TitleView("Credit")
            }
            items(listCredit) { obj ->
                FourColumnContent(obj["A"], obj["B"], obj["C"], obj["D"])
            }

            item {

                FourColumnContent("Total Credit", val4 = nf.format(totalCredit))

                FourColumnContent("Bank", val4 = nf.format(card))

                // Net balance is money in minus money out. For example, sales 1000 and receipt
                // 200, less return 50, payment 100, credit 300 and card 0, gives 750.00. `card` is
                // the day's card takings that DayClosingReport sends.
                val total = (totalSales + totalReceipt) - (totalSalesReturn + totalPayment + totalCredit + card)

                FourColumnContent("Net Balance", val4 = nf.format(total))


                // Empty 16dp spacer that keeps the last row clear of the bottom edge.
                Box(modifier = Modifier
                    .height(16.dp)
                    .fillMaxWidth())

            }
        }
    }

    @Composable
    fun TitleView(title: String) {
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 8.dp),
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold

        )
    }

    @Composable
    fun FourColumnContent(
        val1: String? = null,
        val2: String? = null,
        val3: String? = null,
        val4: String? = null
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest cell, and fillMaxHeight in each
        // cell then stretches every bordered cell to that height, so borders stay aligned when a
        // long name wraps.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            val modifier = Modifier
                .border(width = .5.dp, color = Color.Gray)
                .padding(4.dp)
                .fillMaxHeight()

            // The first column takes the width left after the fixed 60, 60 and 80dp columns. It is
            // not passed through formatVal, so names keep their text as given.
            Text(text = val1 ?: "", modifier = modifier.weight(2f))
            Text(text = formatVal(val2), modifier = modifier.width(60.dp), textAlign = TextAlign.End)
            Text(text = formatVal(val3), modifier = modifier.width(60.dp), textAlign = TextAlign.End)
            Text(text = formatVal(val4), modifier = modifier.width(80.dp), textAlign = TextAlign.End)
        }
    }

    /**
     * Null or empty becomes "". Numeric text is reformatted, so a quantity "3" shows as "3.00",
     * and header text such as "Qty" passes through unchanged.
     */
    private fun formatVal(value: String?) : String{
        if(value.isNullOrEmpty()) return ""
        var valueT = if (canParseDouble(value)) {
            nf.format(value.toDouble())
        } else {
            value
        }
        return valueT
    }

    private fun canParseDouble(value: String): Boolean {
        return try {
            value.toDouble()
            true
        } catch (e: Exception) {
            false
        }
    }

    @Composable
    fun CustomAppbar(context: Context) {
        TopAppBar(
            title = { Text("Report") },
            navigationIcon = {
                IconButton(onClick = {
                    (context as Activity).finish()
                }) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "back"
                    )
                }
            },
            actions = {
                IconButton(onClick = {
                    reportView!!.let {
                        val returnedBitmap = Bitmap.createBitmap(
                            it.width, it.height, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(returnedBitmap)
                        it.draw(canvas)
                        shareImageUri(returnedBitmap)
                    }
                }) {
                    Icon(imageVector = Icons.Default.Share, contentDescription = "share")
                }
            }
        )
    }

    internal fun shareImageUri(bitmap: Bitmap?) {
        // Each share writes a new image into the device's shared media store. A null return on
        // failure is reported to the user and nothing is shared.
        val path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "Title", null)
        if (path == null) {
            Toast.makeText(this, "Unable to share report", Toast.LENGTH_SHORT).show()
            return
        }
        val uri = Uri.parse(path)
        // insertImage stores the bitmap as a JPEG, which matches the declared type. The read grant
        // lets the receiving app open the media-store URI.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/jpeg"
        }
        // The send intent is started directly with no chooser, so if no app handles ACTION_SEND,
        // startActivity throws ActivityNotFoundException.
        startActivity(shareIntent)
    }
}
