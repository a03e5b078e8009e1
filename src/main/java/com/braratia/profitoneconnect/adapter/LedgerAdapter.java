/*
 * Feeds a ListView with ledger entries held as parallel lists in one map under the keys "entry",
 * "date", "opposite", "type", "debit" and "credit". The constructor pulls each list out once, and
 * getView reads all of them at the same row index. Rows are recycled through a Holder kept in the
 * view tag, and dates are turned from year-first into day-first text.
 */
package com.braratia.profitoneconnect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.profitoneconnect.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LedgerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    private Map<String, List> ledgerMap;
    private String entryNo;
    private List<String> entryNoList, dateList, oppositeList, typeList;
    private List<Double> debitList, creditList;

    public LedgerAdapter(Context context, Map<String, List> ledgerMap) {
        this.context = context;
        this.ledgerMap = ledgerMap;

        // The map holds raw Lists, so a wrong element type surfaces only as a ClassCastException
        // when a row is bound; a missing key leaves the field null.
        entryNoList = ledgerMap.get("entry");
        dateList = ledgerMap.get("date");
        oppositeList = ledgerMap.get("opposite");
        typeList = ledgerMap.get("type");
        debitList = ledgerMap.get("debit");
        creditList = ledgerMap.get("credit");

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count follows the date list; every other list must be at least this long.
        return dateList.size();
    }

    @Override
    public Object getItem(int i) {
        // Every row reports a null item and id 0, so callers cannot fetch entries through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;
        // A fresh row has its views looked up once and stored in its tag; a recycled row gets that
        // holder back from the tag.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.ledger_single_view, viewGroup, false);
            holder.txtEntryNo =  view.findViewById(R.id.txtEntryNo);
            holder.txtDate = view.findViewById(R.id.txtDate);
            holder.txtOpposite = view.findViewById(R.id.txtOppo);
            holder.txtType = view.findViewById(R.id.txtType);
            holder.txtDebit = view.findViewById(R.id.txtDb);
            holder.txtCredit = view.findViewById(R.id.txtCr);

            view.setTag(holder);
        } else holder = (Holder) view.getTag();

        entryNo = "NO: "+entryNoList.get(i);
        holder.txtEntryNo.setText(entryNo);
        holder.txtDate.setText(formatDate(dateList.get(i)));
        holder.txtOpposite.setText(oppositeList.get(i));
        holder.txtType.setText(typeList.get(i));
        // Debit and credit use two decimals, e.g. 1250.5 shows "1250.50".
        holder.txtDebit.setText(String.format("%.2f",debitList.get(i)));
        holder.txtCredit.setText(String.format("%.2f",creditList.get(i)));

        return view;
    }

    public class Holder{
        TextView txtEntryNo,txtDate,txtOpposite,txtType,txtDebit,txtCredit;
    }

    /**
     * Turns "yyyy-MM-dd" text into "dd-MM-yyyy" by parsing then formatting, keeping the hyphens;
     * both formatters are created anew on each call.
     */
    public String formatDate(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Strict, so the server's dd-MM-yyyy text fails to parse and is shown as it came.
        inputFormat.setLenient(false);
        Date date = null;
        try {
            date = inputFormat.parse(inputDate);
        } catch (ParseException e) {
            // A parse failure only logs the stack trace and leaves date null.
            e.printStackTrace();
        }
        // Unparsable dates are shown as received
        return date == null ? inputDate : outputFormat.format(date);
    }
}
