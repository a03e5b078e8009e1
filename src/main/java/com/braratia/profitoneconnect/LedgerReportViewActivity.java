/*
 * Shows one account's ledger for a date range, loaded either from a remote SQL database through
 * JDBC in a background task or from the local DatabaseHelper when the user is marked offline. The
 * result is drawn as a list through LedgerAdapter or as a TableLayout built in code, and can be
 * exported to an .xls sheet with jxl or to a PDF with iText. Whichever loader runs fills the
 * activity's parallel lists and the closing balance field. The renderers and both exporters then
 * read those same fields. Exports are ignored while isLoading is true, which only happens during
 * the online load.
 */
package com.braratia.profitoneconnect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.braratia.profitoneconnect.adapter.LedgerAdapter;
import com.braratia.profitoneconnect.database.DatabaseHelper;
import com.braratia.profitoneconnect.model.ConnectionClass;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Expects intent extras "account", "branch", "from", "to" and "style", with both dates in
 * dd-MM-yyyy form. Connection settings come from the "user" shared preferences.
 */
public class LedgerReportViewActivity extends AppCompatActivity {
    ListView listLedger;
    ProgressBar progressBar;
    CardView cardList,cardTable;
    TableLayout tblReport;
    TextView txtBalance,txtDebit,txtCredit,txtNoData,txtTitle;
    /**
     * Server, database and credentials come from preferences, and the rest from intent extras. An
     * empty branch string means every query runs without a branch filter. fromDate and toDate stay
     * in dd-MM-yyyy for display and are converted before they are used in queries.
     */
    String account,branch,style,fromDate,toDate,serverName,username,password,dbName,acCode;
    SharedPreferences preferences;
    /**
     * Parallel lists: index i in every list describes the same ledger row, so all lists must grow
     * together and keep equal length. The renderers and exporters index them by position.
     */
    List<String> dateList,accountList,typeList,entryNoList;
    List<Double> debitList,creditList,balanceList;
    /**
     * Account balance shown in txtBalance and in the Excel "Balance" row. Positive means debit and
     * negative means credit. It is set by GetReport from a query with no date limit, or offline by
     * dbh.getBalance.
     */
    double balance=0.00;

    /**
     * Keys used here are "entry", "date", "opposite", "type", "debit" and "credit". Online it is
     * filled in GetReport.onPostExecute for LIST style; offline it is replaced by the map
     * DatabaseHelper returns.
     */
    Map<String, List> ledgerMap;

    /**
     * Read from preferences. When true, the report comes synchronously from the local database
     * instead of the remote server.
     */
    boolean isOffline;

    /**
     * Set by GetReport from onPreExecute until onPostExecute, so menu exports don't read
     * half-filled lists. The offline path never sets it.
     */
    boolean isLoading;


    DatabaseHelper dbh;
    /**
     * Order matters here: preferences and extras must be read, and the lists created, before
     * loading starts, because both loaders append to or replace these lists. The offline load runs
     * on the main thread inside this call; the online load is handed to GetReport.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_report_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dbh=new DatabaseHelper(getApplicationContext());

        // Private "user" preferences. Missing keys yield null, except is_offline, which defaults
        // to false.
        preferences=getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
        serverName=preferences.getString("server",null);
        dbName=preferences.getString("database",null);
        username=preferences.getString("username",null);
        password=preferences.getString("password",null);
        isOffline=preferences.getBoolean("is_offline",false);

        // Every later step reads these fields. style is compared just below, so it has to be
        // present in the extras.
        Bundle extras=getIntent().getExtras();
        if (extras!=null){
            account=extras.getString("account");
            branch=extras.getString("branch");
            fromDate=extras.getString("from");
            toDate=extras.getString("to");
            style=extras.getString("style");
            acCode=extras.getString("ac_code");

        }

        txtBalance=findViewById(R.id.txtBalance);
        txtDebit=findViewById(R.id.txtDebit);
        txtCredit=findViewById(R.id.txtCredit);
        txtNoData=findViewById(R.id.txtNoData);
        listLedger=findViewById(R.id.lv);
        progressBar=findViewById(R.id.progressBar);
        cardList=findViewById(R.id.cardList);
        cardTable=findViewById(R.id.cardTable);
        tblReport=findViewById(R.id.tblReport);
        txtTitle=findViewById(R.id.txtTitle);

        // These must exist before GetReport starts, because doInBackground only appends to them.
        // The offline path swaps six of them for the database's lists but keeps this balanceList.
        dateList=new ArrayList<>();
        accountList=new ArrayList<>();
        typeList=new ArrayList<>();
        debitList=new ArrayList<>();
        creditList=new ArrayList<>();
        balanceList=new ArrayList<>();
        entryNoList=new ArrayList<>();

        ledgerMap=new HashMap<>();

        // Only the exact value "TABLE" switches to the table card. Any other style leaves
        // visibility as the layout defines it, and the loaders then treat "LIST" specially.
        if (style.equals("TABLE")){
            cardList.setVisibility(View.GONE);
            listLedger.setVisibility(View.GONE);
            cardTable.setVisibility(View.VISIBLE);
            tblReport.setVisibility(View.VISIBLE);
        }

        // Offline runs synchronously and hides the progress bar itself. Online runs the AsyncTask,
        // which shows the progress bar and hides it again in onPostExecute.
        if (isOffline){
            getReportOffline();
        }
        else{
            GetReport getReport=new GetReport();
            getReport.execute();
        }

    }



    /**
     * Inflates the menu that holds the toPdf and toExcel export items used below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sales_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen. Export taps during an online load are dropped without any message,
     * and every item still reaches the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==android.R.id.home)
            finish();
        if (item.getItemId()==R.id.toPdf && !isLoading)
            generatePDF();
        if (item.getItemId()==R.id.toExcel && !isLoading)
            generateExcel();


        return super.onOptionsItemSelected(item);
    }
    /**
     * Writes the current lists to an .xls file with a header row, one row per entry, a totals row
     * and a balance row. It then opens the file in a viewer app, or the Play Store page of a
     * spreadsheet app if no viewer exists.
     */
    public void generateExcel(){
        try {
            // Files go to a "Report" folder at the external storage root. The name carries only
            // the day, so a second export on the same day reuses the same file name.
            File sd = new File(Environment.getExternalStorageDirectory(), "Report");
            if (!sd.exists()) {
                sd.mkdirs();
            }

            File file = new File(sd, "LedgerReport-" + getCurrentDate() + ".xls");
            WritableWorkbook workbook = null;
            try {
                // jxl builds the whole workbook in memory. Nothing reaches the file until write()
                // is called and close() finishes it.
                workbook = Workbook.createWorkbook(file);

                WritableSheet sheet = workbook.createSheet("Sheet1", 0);
                // Three formats are used: bold Tahoma on aqua for headers, plain Tahoma for text,
                // and plain right-aligned Tahoma for number-like cells.
                WritableFont headerFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.BOLD);

                WritableCellFormat headerFormat = new WritableCellFormat();
                WritableCellFormat textFormat = new WritableCellFormat();
                WritableCellFormat numberFormat = new WritableCellFormat();

                headerFormat.setFont(headerFont);
                headerFormat.setBackground(Colour.AQUA);

                WritableFont normalFont = new WritableFont(WritableFont.TAHOMA, 10, WritableFont.NO_BOLD);

                numberFormat.setFont(normalFont);
                textFormat.setFont(normalFont);
                numberFormat.setAlignment(Alignment.RIGHT);

                // Row 0 holds the eight headers in the same column order as the PDF and on-screen
                // table.
                sheet.addCell(new Label(0, 0, "SlNo", headerFormat));
                sheet.addCell(new Label(1, 0, "VoucherNo", headerFormat));
                sheet.addCell(new Label(2, 0, "EntryDate", headerFormat));
                sheet.addCell(new Label(3, 0, "Opposite", headerFormat));
                sheet.addCell(new Label(4, 0, "Voucher Type", headerFormat));
                sheet.addCell(new Label(5, 0, "Debit", headerFormat));
                sheet.addCell(new Label(6, 0, "Credit", headerFormat));
                sheet.addCell(new Label(7, 0, "Balance", headerFormat));

                // Declared outside the loop because after it ends i equals the number of entries,
                // which positions the totals and balance rows below the data.
                int i;
                double debitTotal = 0;
                double creditTotal = 0;

                // Entry i goes to sheet row i+1, below the header. In LIST style the lists begin
                // with the OPENING row, so that row is exported and its amount counts in the
                // totals. In TABLE style the lists have no such row.
                for (i = 0; i < entryNoList.size(); i++) {
                    sheet.addCell(new jxl.write.Number(0, i + 1, i + 1, numberFormat));
                    // Voucher numbers go in as text: local entries are numbered "POS"+n.
                    sheet.addCell(new Label(1, i + 1, entryNoList.get(i), numberFormat));
                    sheet.addCell(new Label(2, i + 1, dateList.get(i), textFormat));
                    sheet.addCell(new Label(3, i + 1, accountList.get(i), textFormat));
                    sheet.addCell(new Label(4, i + 1, typeList.get(i), textFormat));
                    // The value is rounded to two places through its text form, e.g. 12.345
                    // becomes "12.35" and then 12.35. Locale.US keeps the decimal separator a dot,
                    // so the parse works whatever the device locale.
                    sheet.addCell(new jxl.write.Number(5, i + 1, Double.parseDouble(String.format(Locale.US, "%.2f", debitList.get(i))), numberFormat));
                    sheet.addCell(new jxl.write.Number(6, i + 1, Double.parseDouble(String.format(Locale.US, "%.2f", creditList.get(i))), numberFormat));

                    // Balance is written as text with a "Cr" or "Dr" suffix and no space, e.g.
                    // -40.5 becomes "40.50Cr". This String.format uses the device default locale,
                    // unlike the Locale.US amount cells.
                    String balDisplay;
                    if (balanceList.get(i) < 0)
                        balDisplay = String.format("%.2f", -balanceList.get(i)) + "Cr";
                    else
                        balDisplay = String.format("%.2f", balanceList.get(i)) + "Dr";

                    sheet.addCell(new Label(7, i + 1, balDisplay, numberFormat));

                    // Totals sum the raw unrounded doubles; rounding happens only when they are
                    // written.
                    debitTotal = debitTotal + debitList.get(i);
                    creditTotal = creditTotal + creditList.get(i);
                }

                // With 3 entries the loop ends at i=3: data fills rows 1 to 3, row 4 stays blank,
                // Total is row 5 and Balance is row 6. Labels sit in column 2 (EntryDate) and
                // amounts in columns 5 and 6.
                sheet.addCell(new Label(2, i + 2, "Total", textFormat));
                sheet.addCell(new jxl.write.Number(5, i + 2, Double.parseDouble(String.format(Locale.US, "%.2f", debitTotal)), numberFormat));
                sheet.addCell(new jxl.write.Number(6, i + 2, Double.parseDouble(String.format(Locale.US, "%.2f", creditTotal)), numberFormat));

                // Uses the balance field from the loader, not the last running balance. A negative
                // value goes under Credit as a positive number, e.g. -80.5 shows 80.50 in column
                // 6, and zero or more goes under Debit.
                sheet.addCell(new Label(2, i + 3, "Balance", textFormat));
                if (balance < 0)
                    sheet.addCell(new jxl.write.Number(6, i + 3, Double.parseDouble(String.format(Locale.US, "%.2f", -balance)), numberFormat));
                else
                    sheet.addCell(new jxl.write.Number(5, i + 3, Double.parseDouble(String.format(Locale.US, "%.2f", balance)), numberFormat));

                // Must come before close() in the finally block. The viewer is launched only after
                // both, so it opens a finished file.
                workbook.write();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Excel export failed", Toast.LENGTH_LONG).show();
                return;
            } finally {
                if (workbook != null) {
                    try {
                        workbook.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // With no app able to view the type, the Play Store page of a spreadsheet app opens
            // instead. If that also fails, the outer catch logs it and the success toast is
            // skipped.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.office.excel&hl=en");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
            }

            Toast.makeText(getApplicationContext(), "Excel Created", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the ledger table to an A4 PDF in the same "Report" folder and opens it the same way
     * as the Excel export. The day-stamped name means a second PDF on the same day reuses the same
     * name.
     */
    public void generatePDF() {
    try {

        File sd = new File(Environment.getExternalStorageDirectory(), "Report");
        if (!sd.exists()) {
            sd.mkdirs();
        }
        File file = new File(sd, "LedgerReport-" + getCurrentDate() + ".pdf");
        Document document = new Document(PageSize.A4);

        Intent intent;

        try {
            // getInstance binds the writer to the document, so content added between open() and
            // close() goes to the file. close() completes the PDF, which is why the viewer is
            // started only afterwards.
            PdfWriter.getInstance(document, new FileOutputStream(file.getAbsoluteFile()));
            document.open();
            document.addTitle("DATACUBE");
            document.addSubject("LEDGER-REPORT");
            document.addAuthor("DATACUBE");

            // Adds the title, the rule and the eight-column table, with one row for each list
            // entry plus a totals row.
            addLedgerPage(document);
            document.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "application/pdf");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
            }
            Toast.makeText(getApplicationContext(), "PDF Created", Toast.LENGTH_LONG).show();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    } catch (Exception e) {
        e.printStackTrace();
    }
}
    /**
     * Lays out the PDF body from the shared lists. A centred title is followed by a rule, a spacer
     * and then the table with totals. Unlike the Excel sheet, it has no separate balance row.
     */
    public void addLedgerPage(Document document) throws DocumentException {
        Font f = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, Font.BOLD);
        Font f1 = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.BOLD);
        Font f2 = new Font(Font.FontFamily.TIMES_ROMAN, 10.0f, Font.BOLD);
        Font f3 = new Font(Font.FontFamily.TIMES_ROMAN, 10.0f, Font.NORMAL);

        Paragraph titlePara = new Paragraph();
        // A one-cell table at 90% width whose empty cell keeps only a bottom border, so it draws a
        // horizontal rule under the title.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(90);
        PdfPCell c = new PdfPCell(new Paragraph(""));
        c.setBorder(Rectangle.BOTTOM);
        table.addCell(c);

        titlePara.setFont(f);
        titlePara.add("\nLedger Report\n");
        titlePara.setAlignment(Element.ALIGN_CENTER);

        document.add(titlePara);
        document.add(table);
        // A paragraph holding a single space, added to leave one blank line before the table.
        Paragraph blank = new Paragraph();
        Paragraph blank1 = new Paragraph(" ");
        blank.add(blank1);
        document.add(blank);

        PdfPTable tblSales = new PdfPTable(8);
        tblSales.setHorizontalAlignment(Element.ALIGN_LEFT);
        // Relative widths that add up to 100, so each value is that column's share of the page
        // width in percent. The Opposite column gets the most room.
        tblSales.setWidths(new float[]{5,10,11, 21, 16, 12, 12 ,13});
        tblSales.setWidthPercentage(100);

        // Numeric-looking columns (SlNo, VoucherNo, Debit, Credit, Balance) are right aligned and
        // the text columns left aligned, both in headers and in data cells.
        PdfPCell col1 = new PdfPCell(new Phrase("SlNo", f2));
        col1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(col1);

        PdfPCell col2 = new PdfPCell(new Phrase("VoucherNo", f2));
        col2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(col2);

        PdfPCell col3 = new PdfPCell(new Phrase("EntryDate", f2));
        col3.setHorizontalAlignment(Element.ALIGN_LEFT);
        tblSales.addCell(col3);

        PdfPCell col4 = new PdfPCell(new Phrase("Opposite", f2));
        col4.setHorizontalAlignment(Element.ALIGN_LEFT);
        tblSales.addCell(col4);

        PdfPCell col5 = new PdfPCell(new Phrase("Voucher Type", f2));
        col5.setHorizontalAlignment(Element.ALIGN_LEFT);
        tblSales.addCell(col5);

        PdfPCell col6 = new PdfPCell(new Phrase("Debit", f2));
        col6.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(col6);

        PdfPCell col7 = new PdfPCell(new Phrase("Credit", f2));
        col7.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(col7);

        PdfPCell col8 = new PdfPCell(new Phrase("Balance", f2));
        col8.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(col8);

        double debitTotal = 0;
        double creditTotal = 0;

        // Serial numbers count from 1 in list order. In LIST style the first row is the OPENING
        // entry added by the loader.
        for (int i = 0; i < entryNoList.size(); i++) {
            PdfPCell cs1 = new PdfPCell(new Phrase(String.valueOf(i+1), f3));
            cs1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tblSales.addCell(cs1);

            PdfPCell cs2 = new PdfPCell(new Phrase(String.valueOf(entryNoList.get(i)), f3));
            cs2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tblSales.addCell(cs2);

            PdfPCell cs3 = new PdfPCell(new Phrase(dateList.get(i), f3));
            cs3.setHorizontalAlignment(Element.ALIGN_LEFT);
            tblSales.addCell(cs3);

            PdfPCell cs4 = new PdfPCell(new Phrase(accountList.get(i), f3));
            cs4.setHorizontalAlignment(Element.ALIGN_LEFT);
            tblSales.addCell(cs4);

            PdfPCell cs5 = new PdfPCell(new Phrase(typeList.get(i), f3));
            cs5.setHorizontalAlignment(Element.ALIGN_LEFT);
            tblSales.addCell(cs5);

            // Amounts use two decimals in the device default locale.
            PdfPCell cs6 = new PdfPCell(new Phrase(String.format("%.2f",debitList.get(i)), f3));
            cs6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tblSales.addCell(cs6);

            PdfPCell cs7 = new PdfPCell(new Phrase(String.format("%.2f",creditList.get(i)), f3));
            cs7.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tblSales.addCell(cs7);

            // Same sign rule as on screen: negative balances show their absolute value with "Cr",
            // others with "Dr", and there is no space before the suffix.
            String balDisplay;
            if (balanceList.get(i) < 0)
                balDisplay = String.format("%.2f",-balanceList.get(i))+"Cr";
            else
                balDisplay = String.format("%.2f",balanceList.get(i))+"Dr";

            PdfPCell cs8 = new PdfPCell(new Phrase(balDisplay, f3));
            cs8.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tblSales.addCell(cs8);
            debitTotal=debitTotal+debitList.get(i);
            creditTotal=creditTotal+creditList.get(i);
        }

        // "Total" spans the first five columns. With the debit, credit and empty balance cells
        // that follow, the row fills all eight columns.
        PdfPCell tot1 = new PdfPCell(new Phrase("Total", f2));
        tot1.setColspan(5);
        tot1.setHorizontalAlignment(Element.ALIGN_LEFT);
        tblSales.addCell(tot1);

        PdfPCell tot2 = new PdfPCell(new Phrase(String.format("%.2f",debitTotal), f2));
        tot2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(tot2);

        PdfPCell tot3 = new PdfPCell(new Phrase(String.format("%.2f",creditTotal), f2));
        tot3.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(tot3);

        PdfPCell tot4 = new PdfPCell(new Phrase("", f2));
        tot4.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tblSales.addCell(tot4);


        // Added as one table; iText carries rows that don't fit onto following pages.
        document.add(tblSales);

    }
    /**
     * Day stamp for export file names. Locale.US keeps the digits ASCII whatever the device
     * language.
     */
    public String getCurrentDate(){
        Date date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String today=sdf.format(date);
        return today;
    }
    /**
     * Builds the black header row of the on-screen table with white text for the eight columns. It
     * must be called before setReport and setFooter, since rows appear in the order they are
     * added.
     */
    public void setHeader() {

        TableRow row = new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);

        // Add sl.no
        TextView txtCol = new TextView(this);
        txtCol.setText(getResources().getString(R.string.slno));
        // setWidth takes pixels. TableLayout sizes each column to its widest cell across all rows,
        // so these widths act together with those set in setReport and setFooter.
        txtCol.setWidth(100);
        txtCol.setBackgroundResource(R.drawable.border_rect);
        txtCol.setTextColor(Color.WHITE);
        txtCol.setGravity(Gravity.RIGHT);
        txtCol.setPadding(5, 5, 5, 5);
        row.addView(txtCol);

        // Add VoucherNo text
        TextView txtSrl = new TextView(this);
        txtSrl.setText(getResources().getString(R.string.voucher_no));
        txtSrl.setWidth(180);
        txtSrl.setBackgroundResource(R.drawable.border_rect);
        txtSrl.setTextColor(Color.WHITE);
        txtCol.setGravity(Gravity.RIGHT);
        txtSrl.setPadding(10, 5, 5, 5);
        row.addView(txtSrl);

        // Add EntryDate text
        TextView txtCol2 = new TextView(this);
        txtCol2.setWidth(200);
        txtCol2.setBackgroundResource(R.drawable.border_rect);
        txtCol2.setText(getResources().getString(R.string.entry_date));
        txtCol2.setTextColor(Color.WHITE);
        txtCol2.setPadding(10, 5, 5, 5);
        row.addView(txtCol2);

        // Add Account text
        TextView txt = new TextView(this);
        txt.setText(getResources().getString(R.string.account));
        txt.setWidth(400);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.WHITE);
        txt.setPadding(10, 5, 5, 5);
        row.addView(txt);

        // Add Voucher text
        txt = new TextView(this);
        txt.setText(getResources().getString(R.string.voucher_type));
        txt.setWidth(300);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.WHITE);
        txt.setPadding(10, 5, 5, 5);
        row.addView(txt);

        // Add Debit text
        TextView txt1 = new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText(getResources().getString(R.string.debit));
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10, 5, 5, 5);
        row.addView(txt1);

        // Add Credit text
        txt1 = new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText(getResources().getString(R.string.credit));
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10, 5, 5, 5);
        row.addView(txt1);

        // Add Balance text
        txt1 = new TextView(this);
        txt1.setWidth(220);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText(getResources().getString(R.string.balance));
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10, 5, 5, 5);
        row.addView(txt1);

        // Uses MATCH_PARENT width so the row stretches across the table.
        tblReport.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }
    /**
     * Adds the OPENING row and then one striped row per list entry. The opening row is drawn here
     * from the argument because in TABLE style the lists don't contain it.
     */
    public void setReport(double openingBalance){
        // Toggles 0/1 per data row to alternate two background shades.
        Integer flag = 0;


        // The opening row uses the light shade, and the first data row takes the darker one, so
        // the two differ.
        TableRow row=new TableRow(this);
        row.setBackgroundColor(Color.parseColor("#fffafa"));

        TextView txtCol=new TextView(this);
        txtCol.setText("");
        txtCol.setWidth(100);
        txtCol.setBackgroundResource(R.drawable.border_rect);
        txtCol.setTextColor(Color.BLACK);
        txtCol.setGravity(Gravity.RIGHT);
        txtCol.setPadding(5,5,5,5);
        row.addView(txtCol);

        TextView txtSrl=new TextView(this);
        txtSrl.setText("");
        txtSrl.setWidth(180);
        txtSrl.setBackgroundResource(R.drawable.border_rect);
        txtSrl.setTextColor(Color.BLACK);
        txtCol.setGravity(Gravity.RIGHT);
        txtSrl.setPadding(10,5,5,5);
        row.addView(txtSrl);

        TextView txtCol2=new TextView(this);
        txtCol2.setWidth(250);
        txtCol2.setBackgroundResource(R.drawable.border_rect);
        txtCol2.setText("");
        txtCol2.setTextColor(Color.BLACK);
        txtCol2.setPadding(10,5,5,5);
        row.addView(txtCol2);

        TextView txt=new TextView(this);
        txt.setText("");
        txt.setWidth(400);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.BLACK);
        txt.setPadding(10,5,5,5);
        row.addView(txt);

        txt=new TextView(this);
        txt.setText("OPENING");
        txt.setWidth(300);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.BLACK);
        txt.setPadding(10,5,5,5);
        row.addView(txt);

        TextView txt1=new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        // A zero or positive opening balance goes in the Debit cell. A negative one goes in the
        // Credit cell as its absolute value, e.g. -250.5 shows 250.50 under Credit and leaves
        // Debit empty.
        String op=openingBalance>=0?String.format("%.2f",openingBalance):"";
        txt1.setText(op);
        txt1.setTextColor(Color.BLACK);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);

        row.addView(txt1);

        txt1=new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        String op1=openingBalance<0?String.format("%.2f",-openingBalance):"";
        txt1.setText(op1);
        txt1.setTextColor(Color.BLACK);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        txt1=new TextView(this);
        txt1.setWidth(220);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText("");
        txt1.setTextColor(Color.BLACK);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        tblReport.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        for(int i = 0; i< entryNoList.size(); i++){
            row=new TableRow(this);
            // The first entry gets #eee9e9 and the second #fffafa, then the shades repeat.
            if(flag==0){
                row.setBackgroundColor(Color.parseColor("#eee9e9"));
                flag=1;
            }
            else{
                row.setBackgroundColor(Color.parseColor("#fffafa"));
                flag=0;
            }

            txtCol=new TextView(this);
            txtCol.setText(String.valueOf(i+1));
            txtCol.setWidth(100);
            txtCol.setHeight(30);

            txtCol.setBackgroundResource(R.drawable.border_rect);
            txtCol.setTextColor(Color.BLACK);

            txtCol.setGravity(Gravity.RIGHT);
            txtCol.setPadding(5,5,5,5);
            row.addView(txtCol);

            txtSrl=new TextView(this);
            txtSrl.setText(String.valueOf(entryNoList.get(i)));
            txtSrl.setWidth(180);
            txtCol.setHeight(30);

            txtSrl.setBackgroundResource(R.drawable.border_rect);
            txtSrl.setTextColor(Color.BLACK);

            txtCol.setGravity(Gravity.RIGHT);
            txtSrl.setPadding(10,5,5,5);
            row.addView(txtSrl);

            txtCol2=new TextView(this);
            txtCol2.setWidth(250);
            txtCol.setHeight(30);

            txtCol2.setBackgroundResource(R.drawable.border_rect);
            txtCol2.setText(dateList.get(i));
            txtCol2.setTextColor(Color.BLACK);
            txtCol2.setPadding(10,5,5,5);
            row.addView(txtCol2);


            txt=new TextView(this);
            txt.setText(accountList.get(i));
            txt.setWidth(400);
            txtCol.setHeight(30);
            txt.setBackgroundResource(R.drawable.border_rect);
            txt.setTextColor(Color.BLACK);
            txt.setPadding(10,5,5,5);
            row.addView(txt);

            txt=new TextView(this);
            txt.setText(typeList.get(i));
            txt.setWidth(300);
            txtCol.setHeight(30);
            txt.setBackgroundResource(R.drawable.border_rect);
            txt.setTextColor(Color.BLACK);
            txt.setPadding(10,5,5,5);
            row.addView(txt);

            txt1=new TextView(this);
            txt1.setWidth(180);
            txtCol.setHeight(30);
            txt1.setBackgroundResource(R.drawable.border_rect);
            String deb=String.format("%.2f",debitList.get(i));
            txt1.setText(deb);
            txt1.setTextColor(Color.BLACK);
            txt1.setGravity(Gravity.RIGHT);
            txt1.setPadding(10,5,5,5);
            row.addView(txt1);

            txt1=new TextView(this);
            txt1.setWidth(180);
            txtCol.setHeight(30);
            txt1.setBackgroundResource(R.drawable.border_rect);
            String cred=String.format("%.2f",creditList.get(i));
            txt1.setText(cred);
            txt1.setTextColor(Color.BLACK);
            txt1.setGravity(Gravity.RIGHT);
            txt1.setPadding(10,5,5,5);
            row.addView(txt1);

            // Same Dr/Cr rule as the exports, but with a space before the suffix.
            String bal;
            if (balanceList.get(i)<0)
                bal=String.format("%.2f",-(balanceList.get(i)))+" Cr";
            else
                bal=String.format("%.2f",balanceList.get(i))+" Dr";
            txt=new TextView(this);
            txt.setWidth(220);
            txtCol.setHeight(30);
            txt.setBackgroundResource(R.drawable.border_rect);
            txt.setText(bal);
            txt.setTextColor(Color.BLACK);
            txt.setGravity(Gravity.RIGHT);
            txt.setPadding(10,5,5,5);
            row.addView(txt);

            tblReport.addView(row, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }
    /**
     * Adds two black rows: the debit and credit totals passed in, then the balance after the last
     * entry, placed in the Debit or Credit column by its sign.
     */
    public void setFooter(double debitTotal,double creditTotal){
        TableRow row=new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams lp1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp1);

        TextView txtCol=new TextView(this);
        txtCol.setText("");
        txtCol.setWidth(100);
        txtCol.setBackgroundResource(R.drawable.border_rect);
        txtCol.setTextColor(Color.BLACK);
        txtCol.setGravity(Gravity.RIGHT);
        txtCol.setPadding(5,5,5,5);
        row.addView(txtCol);

        TextView txtSrl=new TextView(this);
        txtSrl.setText("");
        txtSrl.setWidth(180);
        txtSrl.setBackgroundResource(R.drawable.border_rect);
        txtSrl.setTextColor(Color.WHITE);
        txtCol.setGravity(Gravity.RIGHT);

        txtSrl.setPadding(10,5,5,5);
        row.addView(txtSrl);

        TextView txtCol2=new TextView(this);
        txtCol2.setWidth(250);
        txtCol2.setBackgroundResource(R.drawable.border_rect);
        txtCol2.setText("");
        txtCol2.setTextColor(Color.WHITE);
        txtCol2.setPadding(10,5,5,5);
        row.addView(txtCol2);

        TextView txt=new TextView(this);
        txt.setText("");
        txt.setWidth(400);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.WHITE);
        txt.setPadding(10,5,5,5);
        row.addView(txt);

        txt=new TextView(this);
        txt.setText(getResources().getString(R.string.total));
        txt.setWidth(300);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.WHITE);
        txt.setPadding(10,5,5,5);
        row.addView(txt);

        TextView txt1=new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText(String.format("%.2f",debitTotal));
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        txt1=new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText(String.format("%.2f",creditTotal));
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        txt1=new TextView(this);
        txt1.setWidth(220);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText("");
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        tblReport.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last running balance, i.e. the balance at the end of the chosen range. It can differ
        // from txtBalance, which shows the balance over all dates. The list must not be empty;
        // both callers only reach here when entryNoList has rows, and balanceList grows with it.
        double bal=balanceList.get(balanceList.size()-1);


        //Add Balance
        row=new TableRow(this);
        row.setBackgroundColor(Color.BLACK);
        TableLayout.LayoutParams lp4 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp4);

        txtCol=new TextView(this);
        txtCol.setText("");
        txtCol.setWidth(100);
        txtCol.setBackgroundResource(R.drawable.border_rect);
        txtCol.setTextColor(Color.BLACK);
        txtCol.setGravity(Gravity.RIGHT);
        txtCol.setPadding(5,5,5,5);
        row.addView(txtCol);

        txtSrl=new TextView(this);
        txtSrl.setText("");
        txtSrl.setWidth(180);
        txtSrl.setBackgroundResource(R.drawable.border_rect);
        txtSrl.setTextColor(Color.WHITE);
        txtCol.setGravity(Gravity.RIGHT);

        txtSrl.setPadding(10,5,5,5);
        row.addView(txtSrl);

        txtCol2=new TextView(this);
        txtCol2.setWidth(250);
        txtCol2.setBackgroundResource(R.drawable.border_rect);
        txtCol2.setText("");
        txtCol2.setTextColor(Color.WHITE);
        txtCol2.setPadding(10,5,5,5);
        row.addView(txtCol2);

        txt=new TextView(this);
        txt.setText("");
        txt.setWidth(400);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.WHITE);
        txt.setPadding(10,5,5,5);
        row.addView(txt);

        txt=new TextView(this);
        txt.setText(getResources().getString(R.string.balance));
        txt.setWidth(300);
        txt.setBackgroundResource(R.drawable.border_rect);
        txt.setTextColor(Color.WHITE);
        txt.setPadding(10,5,5,5);
        row.addView(txt);

        txt1=new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        // The same sign placement as the opening row, e.g. a balance of -30 shows 30.00 only in
        // the Credit cell.
        String op=bal>=0?String.format("%.2f",bal):"";
        txt1.setText(op);
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        txt1=new TextView(this);
        txt1.setWidth(180);
        txt1.setBackgroundResource(R.drawable.border_rect);
        String op1=bal<0?String.format("%.2f",-bal):"";

        txt1.setText(op1);
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        txt1=new TextView(this);
        txt1.setWidth(220);
        txt1.setBackgroundResource(R.drawable.border_rect);
        txt1.setText("");
        txt1.setTextColor(Color.WHITE);
        txt1.setGravity(Gravity.RIGHT);
        txt1.setPadding(10,5,5,5);
        row.addView(txt1);

        tblReport.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Turns a dd-MM-yyyy string into yyyy-MM-dd. That form is what the queries compare against
     * EntryDate and what DatabaseHelper receives. Locale.US keeps parsing independent of the
     * device language.
     */
    public String convertDate(String date){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date dt = null;
        try {
            dt = format.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format1.format(dt);
    }
    /**
     * The reverse of convertDate: yyyy-MM-dd input becomes dd-MM-yyyy.
     */
    public String formatDate(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date dt = null;
        try {
            dt = format.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format1.format(dt);
    }

    /**
     * Loads the report from the remote database off the main thread. doInBackground runs the
     * queries and fills the activity's lists. onPostExecute then draws on the main thread. The
     * lists are appended to and never cleared, so each activity runs this once.
     */
    class GetReport extends AsyncTask<Void,Void,Void>{
        /**
         * These initialisers run on the main thread when the task is constructed in onCreate,
         * after the preference fields and dates are set.
         */
        ConnectionClass connectionClass=new ConnectionClass(serverName,dbName,username,password);
        Connection con;
        PreparedStatement pStmnt;
        ResultSet rs;
        boolean error=false;
        String branchCode;
        /**
         * Converted once to yyyy-MM-dd and bound as strings in every date condition below.
         */
        String from= convertDate(fromDate);
        String to=convertDate(toDate);
        /**
         * Per-task figures. openingBalance is later passed to setReport, and the two totals feed
         * the summary views and the table footer.
         */
        double openingBalance=0.00,dayBalance=0.00,debit=0,credit=0,debitTotal=0,creditTotal=0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading=true;
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs four steps in order on one connection: branch code lookup, opening balance, entries
         * in range, then all-time balance. A missing connection or any SQLException sets error,
         * and the connection is always closed.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A null connection marks the load as failed, and no queries run.
                con=connectionClass.CONN();
                if(con==null){
                    error=true;
                }
                else{
                    // Converts the branch name to its code, which is what AcTransactions.Branch
                    // holds. If no row matches, branchCode stays null.
                    if (!branch.equals("")) {
                        pStmnt = con.prepareStatement("SELECT BranchCode FROM Branch WHERE BranchName=?");
                        pStmnt.setString(1, branch);
                        rs = pStmnt.executeQuery();
                        if (rs.next())
                            branchCode = rs.getString(1);
                    }
                    // Opening balance is debit minus credit over every entry strictly before the
                    // start date for this account name. The branch condition and its third
                    // parameter are added only when a branch is chosen.
                    String sql="SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON a.AcName=l.AccountID WHERE a.EntryDate<? AND l.AcName=?";
                    if(!branch.equals(""))
                        sql=sql+" AND a.Branch=? ";
                    pStmnt=con.prepareStatement(sql);
                    pStmnt.setString(1,from);
                    pStmnt.setString(2,account);
                    if(!branch.equals(""))
                        pStmnt.setString(3,branchCode);
                    rs=pStmnt.executeQuery();
                    // JDBC getDouble returns 0 for SQL NULL, so an account with no earlier entries
                    // also ends up with 0 here.
                    if(rs.next())
                        openingBalance=rs.getDouble(1);
                    // Only when the earlier total is exactly zero, the Voucher=0 entries inside
                    // the range are summed instead. Those entries never appear in the detail
                    // query, which excludes Voucher 0.
                    if(openingBalance==0){
                        sql="SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON a.AcName=l.AccountID WHERE a.EntryDate>=? and a.EntryDate<=? AND l.AcName=? and a.Voucher=0";
                        if(!branch.equals(""))
                            sql=sql+"AND a.Branch=? ";
                        pStmnt=con.prepareStatement(sql);
                        pStmnt.setString(1,from);
                        pStmnt.setString(2,to);
                        pStmnt.setString(3, account);
                        if(!branch.equals(""))
                            pStmnt.setString(4,branchCode);
                        rs=pStmnt.executeQuery();
                        if(rs.next())
                            openingBalance=rs.getDouble(1);
                    }
                    // Style 105 in SQL Server's CONVERT yields dd-mm-yyyy text, matching the input
                    // dates. Opposite is joined to show the other account's name, and ordering by
                    // EntryDate makes the running balance follow date order.
                    sql="SELECT a.VoucherNo,CONVERT(varchar,a.EntryDate,105),l1.AcName,v.Voucher,Debit,Credit FROM AcTransactions a JOIN Ledger_Account l1 ON a.Opposite=l1.AccountID JOIN Ledger_Account l2 ON a.AcName=l2.AccountID JOIN Voucher v ON a.Voucher=v.ID WHERE a.EntryDate>=? AND a.EntryDate<=? AND l2.AcName=? ";
                    if(!branch.equals(""))
                        sql=sql+"AND a.Branch=? ";
                    sql=sql+" and a.Voucher<>0";
                    sql=sql+"ORDER BY a.EntryDate";
                    pStmnt=con.prepareStatement(sql);
                    pStmnt.setString(1,from);
                    pStmnt.setString(2,to);
                    pStmnt.setString(3, account);
                    if(!branch.equals(""))
                        pStmnt.setString(4,branchCode);
                    rs=pStmnt.executeQuery();
                    // The running balance starts from the opening figure, so each entry's balance
                    // includes everything before the range.
                    dayBalance=openingBalance;
                    // LIST style gets the opening balance as a first row, so the adapter can show
                    // it. A positive value fills debit, otherwise its negation fills credit, e.g.
                    // -120 gives credit 120. The totals below never include this row.
                    if(style.equals("LIST")){
                        entryNoList.add("0");
                        dateList.add("2000-01-01");
                        accountList.add("OPENING");
                        typeList.add("OPENING");
                        if(openingBalance>0){
                            debitList.add(openingBalance);
                            creditList.add(0.00);
                        }
                        else{
                            debitList.add(0.00);
                            creditList.add(openingBalance*-1);
                        }
                        // keeps balanceList aligned with the opening row added above
                        balanceList.add(openingBalance);

                    }
                    // Each entry adds debit minus credit to the running balance. Opening 100, then
                    // debit 50 gives 150, and a later credit 70 gives 80.
                    while (rs.next()) {
                        entryNoList.add(rs.getString(1));
                        dateList.add(rs.getString(2));
                        accountList.add(rs.getString(3));
                        typeList.add(rs.getString(4));
                        debit = rs.getDouble(5);
                        credit = rs.getDouble(6);
                        debitList.add(debit);
                        creditList.add(credit);
                        dayBalance = dayBalance + debit - credit;
                        balanceList.add(dayBalance);
                        debitTotal = debitTotal + debit;
                        creditTotal = creditTotal + credit;
                    }
                    // No date condition: this is the account's balance over all its entries,
                    // including any after the end date, and it is what txtBalance shows.
                    sql="SELECT SUM(Debit)-SUM(Credit) FROM AcTransactions a JOIN Ledger_Account l ON a.AcName=l.AccountID WHERE l.AcName=? ";
                    if(!branch.equals(""))
                        sql=sql+"AND a.Branch=? ";
                    pStmnt=con.prepareStatement(sql);
                    pStmnt.setString(1,account);
                    if(!branch.equals(""))
                        pStmnt.setString(2,branchCode);
                    rs=pStmnt.executeQuery();
                    if(rs.next()){
                        balance=rs.getDouble(1);
                    }
                }
            }
            catch (SQLException e){
                e.printStackTrace();
                error=true;
            }
            finally {
                // Runs on success and on failure, so the connection is released whenever one was
                // opened.
                if (con!=null) {
                    try {
                        con.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }


            return null;
        }

        /**
         * Runs on the main thread after the queries. It clears isLoading so exports work again,
         * then either fills the summary and chosen view or shows an error toast.
         */
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            isLoading=false;
            // error is set when no connection is obtained or a query fails; then an error message
            // is shown instead of the report.
            if(!error){
                String bal;
                if (balance<0)
                    bal=String.format("%.2f",-balance)+" Cr";
                else
                    bal=String.format("%.2f",balance)+" Dr";
                txtBalance.setText(bal);
                txtDebit.setText(String.format("%.2f",debitTotal));
                txtCredit.setText(String.format("%.2f",creditTotal));

                // The adapter receives the six lists, including the OPENING row, but not
                // balanceList.
                if(style.equals("LIST")){
                    ledgerMap.put("entry",entryNoList);
                    ledgerMap.put("date",dateList);
                    ledgerMap.put("opposite",accountList);
                    ledgerMap.put("type",typeList);
                    ledgerMap.put("debit",debitList);
                    ledgerMap.put("credit",creditList);

                    LedgerAdapter adapter = new LedgerAdapter(LedgerReportViewActivity.this, ledgerMap);
                    listLedger.setAdapter(adapter);
                }
                else{
                    // The title uses the original dd-MM-yyyy strings from the extras rather than
                    // the converted ones.
                    String title="Ledger Report of "+account+" from "+fromDate+" to "+toDate;
                    txtTitle.setText(title);

                    // The table is built only when there are entries, and that also keeps
                    // setFooter from reading an empty balanceList.
                    if (entryNoList.size()>0)
                    {
                        setHeader();
                        setReport(openingBalance);
                        setFooter(debitTotal,creditTotal);
                    }
                }
                // In LIST style the OPENING row is always added, so this message can only appear
                // in TABLE style.
                if(entryNoList.size()==0)
                    txtNoData.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);

            }
            else{
                Toast.makeText(getApplicationContext(), "Unable to load the report", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Offline counterpart of GetReport, run synchronously on the main thread. It reads the branch
     * code, opening balance, ledger rows and balance from DatabaseHelper, then computes the
     * running balances and draws the same views.
     */
    public void getReportOffline(){
        String accCode="";
        String from= convertDate(fromDate);
        String to=convertDate(toDate);

        // Looks up the branch code in the local database. Without a branch, accCode stays empty
        // and is passed that way to the queries.
        if(!branch.equals("")){
            Cursor cursor=dbh.getBranchCode(branch);
            if (cursor.moveToNext())
                accCode=cursor.getString(0);
            cursor.close();
        }
        // Both calls get the converted yyyy-MM-dd dates. getLedger also receives the opening
        // balance.
        double openingBalance=dbh.getOpeningBalance(from,account,accCode);
        ledgerMap=dbh.getLedger(from,to,account,accCode,openingBalance);

        // The lists made in onCreate are swapped for the ones inside the returned map, so the
        // renderers and exporters read the database's lists. balanceList is not in the map and is
        // the one filled below.
        entryNoList=ledgerMap.get("entry");
        dateList=ledgerMap.get("date");
        accountList=ledgerMap.get("opposite");
        typeList=ledgerMap.get("type");
        debitList=ledgerMap.get("debit");
        creditList=ledgerMap.get("credit");

        // running balance starts from the opening balance
        double dayBalance=openingBalance;
        // Totals cover every row the database returned.
        double debitTotal=0;
        double creditTotal=0;

        // Builds balanceList one entry per row. Opening 200, a row with debit 0 and credit 50
        // gives 150, and a next row with debit 30 gives 180.
        for (int i=0;i<entryNoList.size();i++){
            // Writes each voucher number and opposite account to standard output.
            System.out.println(entryNoList.get(i)+"<==>"+accountList.get(i));
            dayBalance=dayBalance+debitList.get(i)-creditList.get(i);
            balanceList.add(dayBalance);
            debitTotal=debitTotal+debitList.get(i);
            creditTotal=creditTotal+creditList.get(i);
        }

        // Takes only the account, with no branch or date range, and is shown as the overall
        // balance.
        balance=dbh.getBalance(account);

        String bal;
        if (balance<0)
            bal=String.format("%.2f",-balance)+" Cr";
        else
            bal=String.format("%.2f",balance)+" Dr";
        txtBalance.setText(bal);
        txtDebit.setText(String.format("%.2f",debitTotal));
        txtCredit.setText(String.format("%.2f",creditTotal));

        // The adapter gets the map exactly as DatabaseHelper returned it.
        if(style.equals("LIST")){
            LedgerAdapter adapter = new LedgerAdapter(LedgerReportViewActivity.this, ledgerMap);
            listLedger.setAdapter(adapter);
        }
        else{
            String title="Ledger Report of "+account+" from "+fromDate+" to "+toDate;
            txtTitle.setText(title);

            // As in the online path, the table is built only with at least one row, which keeps
            // setFooter's balanceList read in range.
            if (entryNoList.size()>0)
            {
                setHeader();
                setReport(openingBalance);
                setFooter(debitTotal,creditTotal);
            }
        }
        // Unlike the online LIST path, no OPENING row is added here, so an empty result shows this
        // message in either style.
        if(entryNoList.size()==0)
            txtNoData.setVisibility(View.VISIBLE);

        // Hides the progress bar, just as GetReport.onPostExecute does at the end of the online
        // path.
        progressBar.setVisibility(View.GONE);
    }

}
