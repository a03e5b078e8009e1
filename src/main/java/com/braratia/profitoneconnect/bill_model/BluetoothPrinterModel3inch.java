/*
 * Builds the text of a 48-column receipt, using the ESC/POS library's alignment and bold tags.
 * getBillModel stores the row lists and adjustments in fields and calls getCommonParts, which
 * writes the head, one or two lines per row from getFormatItems, blank lines up to three rows, and
 * the footer. The footer reads billTotal, so it must come after the row loop that sums it.
 */
package com.braratia.profitoneconnect.bill_model;

import android.graphics.Bitmap;

import com.dantsu.escposprinter.EscPosPrinter;

import java.util.List;
import java.util.Locale;

public class BluetoothPrinterModel3inch {

    /**
     * These lists are read at the same index for one row, so they must all be as long as itemName.
     */
    public List<String> itemName;
    public List<Integer> qty;
    public List<Double> price;
    public List<Double> total;
    public double vat;
    public List<String> unitName;
    public String billNo, date, time = "00:00:00 pm", customer,customer_vat;
    public Bitmap logoBmp;
    public String qrcodeStr;
    public double discount, charge;
    /**
     * Running sum of row totals from getCommonParts, printed by the footer.
     */
    public double billTotal = 0;
    EscPosPrinter printer;

    //Constructor
    public BluetoothPrinterModel3inch() {
    }

    public String getBillModel(List<String> itemName, List<String> unitName, List<Double> price, List<Integer> qty, List<Double> total, double vat, String billNo, String date, String time, double discount, double charge, String customer, String customer_vat) {
        this.itemName = itemName;
        this.unitName = unitName;
        this.qty = qty;
        this.price = price;
        this.total = total;
        this.vat = vat;
        this.date = date;
        this.time = time;
        this.billNo = billNo;
        this.charge = charge;
        this.discount = discount;
        this.customer = customer;
        this.customer_vat = customer_vat;
        return getCommonParts();
    }


    public String getCommonParts() {
        String itemList;
        itemList = insertTableHead();
        for (int i = 0; i < itemName.size(); i++) {
            double totalItem = total.get(i);
            // The row total is added with plain double addition and also passed on unformatted,
            // for fillBlankSpaceLeft to print with two decimals.
            billTotal += totalItem;
            itemList += getFormatItems(i + 1 + "", itemName.get(i) + "(" + unitName.get(i) + ")", qty.get(i) + "",
                    "" + getFormatString(price.get(i)), totalItem);
        }

        // pad the item area to at least three lines
        for (int j = itemName.size(); j < 3; j++) {
            itemList += "\n";
        }

        itemList += insertTableFooter();
        return itemList;
    }

    /**
     * j counts how many of VAT, discount and charge are above zero. With none, only a bold Net
     * Total equal to billTotal is printed; otherwise Sub Total, the adjustment lines and Net Total
     * follow between 48-dash rules. Each amount ends with one space before the line break.
     */
    public String insertTableFooter() {
        String vatResult = "", discountResult = "", chargeResult = "", totalResult = "";
        int j = 0;

        if (this.vat > 0) {
            j = 1;
            // The amount is left-padded to the widest of the three formatted adjustments, so
            // "5.00" beside "10.00" becomes " 5.00" and the decimal points line up.
            vatResult = "[R]VAT       + " + getAdjustmentsAlignment(String.format(Locale.ENGLISH,"%.2f", vat), discount, charge) + " \n";
        }

        if (this.discount > 0) {
            j = j + 1;
            discountResult = "[R]Discounts - " + getAdjustmentsAlignment(String.format(Locale.ENGLISH,"%.2f", discount), vat, charge) + " \n";
        }

        if (this.charge > 0) {
            j = j + 1;
            chargeResult = "[R]Charges   + " + getAdjustmentsAlignment(String.format(Locale.ENGLISH,"%.2f", charge), vat, discount) + " \n";
        }

        if (j == 0) {

            totalResult = "[L]<b>Net Total</b>[R]<b>" + String.format(Locale.ENGLISH,"%.2f", billTotal) + " </b>\n";

        } else {

            // For example, billTotal 100, VAT 5, discount 10 and charge 2 give 97.00.
            double netTotal = billTotal - discount + charge + vat;
            totalResult = "[L]Sub Total[R]" + String.format(Locale.ENGLISH,"%.2f", billTotal) + " \n"
                    + "[C]------------------------------------------------\n"
                    + vatResult
                    + discountResult
                    + chargeResult;

            totalResult += "[C]------------------------------------------------\n";

            totalResult += "[L]<b>Net Total</b>[R]<b>" + String.format(Locale.ENGLISH,"%.2f", netTotal) + " </b>\n";

        }

        String footer = "[C]------------------------------------------------\n"
                + totalResult
                + "[C]------------------------------------------------\n\n"
                + "[C]Thank you\n\n\n";

        return footer;
    }

    /**
     * Lays out one row: the serial in 5 columns, the item in 27, the price centred in 5, the
     * quantity centred in 3 and the total right-aligned in 8, which is 48 in all.
     */
    public String getFormatItems(String serial, String item, String qty, String price, double total) {
        String space = "";
        String sl = "";
        String name = "";
        String eachItem = "";
        int linecount;

        // Serials of one to three digits each fill 5 columns: "7" becomes "  7  ", "12" becomes "
        // 12  ", and "123" becomes " 123 ".
        if (serial.length() == 1) {
            sl += "  " + serial + "  ";
        } else if (serial.length() == 2) {
            sl += " " + serial + "  ";
        } else if (serial.length() == 3) {
            sl += " " + serial + " ";
        }

        if (item.length() < 25) {
            linecount = 1;
            name = fillBlankSpaceName(item, 25);
            eachItem += sl + name + "  ";
        } else if (item.length() < 50) {
            // Names of 25 to 28 characters break after 20, padded with 7 spaces, leaving 5 to 8
            // characters for the second line. Longer names break after 25.
            if((item.length()-24)<5){
                linecount = 2;
                name = item.substring(0, 20) + "       ";
                eachItem += sl + name;
                space = item.substring(20);
            }else{
                linecount = 2;
                name = item.substring(0, 25) + "  ";
                eachItem += sl + name;
                space = item.substring(25);
            }
        } else {
            linecount = 2;
            name = item.substring(0, 25) + "  ";
            eachItem += sl + name;
            // Names of 50 characters or more show only characters 25 to 45 on the second line,
            // followed by "...".
            space = item.substring(25, 46) + "...  ";
        }

        // A price wider than its 5 columns takes spare spaces before it, so the row stays 48 wide.
        for (int over = price.length() - 5; over > 0 && eachItem.endsWith("  "); over--)
            eachItem = eachItem.substring(0, eachItem.length() - 1);
        eachItem +=fillBlankSpaces(price, 5);
        eachItem += fillBlankSpaces(qty, 3);
        eachItem += fillBlankSpaceLeft(total, 8);
        eachItem += "\n";

        if (linecount == 2) {
            // Five spaces skip the serial column, so the rest of the name sits under the item
            // column.
            eachItem += "     " + space + "\n";
        }

        return eachItem;
    }

    /**
     * Centres in len columns with the odd spare space on the right; longer text is kept whole.
     */
    public String fillBlankSpaces(String eachItem, int len) {

        if (eachItem.length() < len) {
            int a = (len - eachItem.length()) / 2;
            for (int i = 0; i < a; i++) {
                eachItem = " " + eachItem;
            }

            for (int j = eachItem.length(); j < len; j++) {
                eachItem = eachItem + " ";
            }

        } else if (eachItem.length() == len) {

        } else {
            // Longer text is kept whole, since a cut number prints a wrong amount.
        }

        return eachItem;
    }

    /**
     * Formats the value with two decimals and right-aligns it; 12.5 in 8 columns gives "   12.50".
     */
    public String fillBlankSpaceLeft(double eachItem, int len) {
        String each = String.format(Locale.ENGLISH,"%.2f", eachItem);
        if (each.length() < len) {
            int a = len - each.length();
            for (int i = 0; i < a; i++) {
                each = " " + each;
            }

        } else if (each.length() == len) {

        } else {
            each = each.substring(0, len - 1);
        }

        return each;
    }

    /**
     * Pads the name with trailing spaces up to len, and keeps only the first len characters of a
     * longer name.
     */
    public String fillBlankSpaceName(String item, int len) {

        if (item.length() < len) {
            for (int j = item.length(); j < len; j++) {
                item = item + " ";
            }

        } else if (item.length() == len) {

        } else {
            item = item.substring(0, len);
        }

        return item;
    }


    /**
     * Drops a trailing ".0" from Java's text form of the double, so 12.0 prints as "12" while 12.5
     * stays "12.5".
     */
    public String getFormatString(double price) {
        String s = price + "";

        if (s.indexOf(".0") == (s.length() - 2)) {
            s = s.substring(0, s.length() - 2);
        } else if (s.indexOf(".00") == (s.length() - 3)) {
            s = s.substring(0, s.length() - 3);
        }
        return s;
    }

    /**
     * The two doubles are just the other two adjustments; a zero formats as "0.00" and so never
     * widens the column beyond 4.
     */
    public String getAdjustmentsAlignment(String checking, double vat, double charge) {
        int chech = checking.length();
        int ch2 = String.format(Locale.ENGLISH,"%.2f", vat).length();
        int ch3 = String.format(Locale.ENGLISH,"%.2f", charge).length();

        int maxLength = Math.max(Math.max(chech, ch2), ch3);

        if (maxLength == chech) {
            return checking;
        } else {
            int a = maxLength - chech;

            for (int i = 0; i < a; i++) {
                checking = " " + checking;
            }
        }
        return checking;
    }

    /**
     * The rules carry a centre tag, and the bold tags in the heading take no print width.
     */
    public String insertTableHead() {
        String title = "[C]------------------------------------------------\n" +
                " <b>Sl</b>     <b>Item</b>                   <b>Price</b>  <b>Qty</b>  <b>Total</b>\n" +
                "[C]------------------------------------------------\n";
        return title;
    }


}
