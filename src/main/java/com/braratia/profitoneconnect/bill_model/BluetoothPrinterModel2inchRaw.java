/*
 * Builds a 32-column receipt as plain text with no printer tags, so every alignment is made with
 * spaces by getAligned and the padding helpers. getBillModel stores the row lists and adjustments
 * in fields and calls getCommonParts. getCommonParts writes the head, the rows from
 * getFormatItems, blank lines up to three rows, and the footer, which reads the billTotal that the
 * row loop sums. Sums go through BigDecimal.
 */
package com.braratia.profitoneconnect.bill_model;

import android.graphics.Bitmap;

import com.dantsu.escposprinter.EscPosPrinter;

import java.math.BigDecimal;
import java.util.List;

public class BluetoothPrinterModel2inchRaw {

    /**
     * These lists are read at the same index for one row, so they must all be as long as itemName.
     */
    public List<String> itemName;
    public List<Integer> qty;
    public List<Double> price;
    public List<Double> total;
    public double vat;
    public List<String> unitName;
    public String billNo, date, time,customer,customerVat;
    Bitmap logoBmp;
    public String qrcodeStr;
    public double discount,charge;
    /**
     * Sum of row totals, filled by getCommonParts before insertTableFooter reads it.
     */
    public double billTotal = 0;
    EscPosPrinter printer;

    //Constructor
    public BluetoothPrinterModel2inchRaw() {
    }

    public String getBillModel(List<String> itemName, List<String> unitName, List<Double> price, List<Integer> qty, List<Double> total, double vat, String billNo, String date, String time, double discount, double charge, String customer, EscPosPrinter printer, String customerVat) {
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
        this.qrcodeStr = qrcodeStr;
        this.printer = printer;
        this.customerVat = customerVat;
        return getCommonParts();
    }

    public String getCommonParts() {
        String itemList;
        itemList = insertTableHead();
        for (int i = 0; i < itemName.size(); i++) {
            double totalItem = total.get(i);
            // BigDecimal.valueOf starts from each double's shortest decimal text, so 0.1 plus 0.2
            // gives 0.3, not the 0.30000000000000004 of plain double addition.
            billTotal = BigDecimal.valueOf(billTotal).add(BigDecimal.valueOf(totalItem)).doubleValue();
            // Price and row total both go through getFormatString, so 40.0 prints as "40" and 12.5
            // as "12.5".
            itemList += getFormatItems(i + 1 + "", itemName.get(i) + "(" + unitName.get(i) + ")", qty.get(i) + "",
                    "" + getFormatString(price.get(i)),""+getFormatString(total.get(i)));
        }

        // pad the item area to at least three lines
        for (int j = itemName.size(); j < 3; j++) {
            itemList += "\n";
        }

        itemList += insertTableFooter();
        return itemList;
    }

    /**
     * Each adjustment line is right-aligned across all 32 columns, so "VAT   +5" ends at the right
     * edge. Total rows pair a left-aligned label in 16 columns with a right-aligned amount in 16.
     * j counts the adjustments above zero and picks between a lone Net Total and the Sub Total
     * block.
     */
    public String insertTableFooter() {
        String vatResult = "", discountResult = "", chargeResult = "", totalResult = "";
        int j = 0;

        if (this.vat > 0) {
            j = 1;
            vatResult = getAligned("VAT   +"+getFormatString(vat),32,1) + "\n";
        }

        if (this.discount > 0) {
            j = j + 1;
            discountResult =  getAligned("Discounts   -"+getFormatString(discount),32,1) + "\n";
        }

        if (this.charge > 0) {
            j = j + 1;
            chargeResult =  getAligned("Charges   +"+getFormatString(charge),32,1) + "\n";
        }

        if (j == 0) {

            totalResult = getAligned("Net Total",16,2) + getAligned(getFormatString(billTotal) + "",16, 1) + "\n";

        } else {

            // For example, billTotal 100, discount 10, charge 2 and VAT 5 give 97, which
            // getFormatString prints as "97".
            double netTotal = BigDecimal.valueOf(billTotal).subtract(BigDecimal.valueOf(discount)).add(BigDecimal.valueOf(charge)).add(BigDecimal.valueOf(vat)).doubleValue();


            totalResult = getAligned("Sub Total",16,2) + getAligned(getFormatString(billTotal) + "",16, 1) + "\n"
                    + "--------------------------------\n"
                    + vatResult
                    + discountResult
                    + chargeResult;

            totalResult+="--------------------------------\n";

            totalResult+= getAligned("Net Total",16,2) + getAligned(getFormatString(netTotal) + "",16, 1) + "\n";

        }
        // "Thank you" is centred in 32 columns: the 23 spare columns give 11 spaces on the left
        // and 12 on the right.
        String footer = "--------------------------------\n"
                + totalResult
                + "--------------------------------\n\n"
                + "--------------------------------\n\n"
                + getAligned("Thank you",32,0) + "\n\n";

        return footer;
    }


    /**
     * Lays out one row: the serial centred in 3 columns, the item in 13, then the price, quantity
     * and total centred in 5, 4 and 7, which is 32 in all. Names of 13 or 14 characters break
     * after 11 characters, other names of 13 to 24 after 12, and names of 25 or more show
     * characters 12 to 22 and ".." on the second line.
     */
    public String getFormatItems(String serial, String item, String qty, String price, String total) {
        String space = "";
        String sl = "";
        String name="";
        String allItem = "";
        int linecount;

        sl += fillBlankSpaces(serial, 3);

        if (item.length() < 13) {
            linecount = 1;
            name = fillBlankSpaceName(item, 12);
            allItem += sl + name + " ";
        } else if (item.length() < 25) {
            if((item.length()-12)<3){
                linecount = 2;
                name = item.substring(0, 11)+"  ";
                allItem += sl + name;
                space = item.substring(11);
            }else{
                linecount = 2;
                name = item.substring(0, 12)+" ";
                allItem += sl + name;
                space = item.substring(12);
            }
        } else {
            linecount = 2;
            name = item.substring(0, 12)+" ";
            allItem += sl + name;
            space = item.substring(12, 23)+"..";
        }

        allItem += fillBlankSpaces(price, 5);
        allItem += fillBlankSpaces(qty, 4);
        allItem += fillBlankSpaces(total, 7);
        allItem += "\n";

        if (linecount == 2) {
            // Three spaces skip the serial column, so the rest of the name sits under the item
            // column.
            allItem += "   "+space + "\n";
        }

        return allItem;
    }

    /**
     * Centres the text with the odd spare space on the right; "12" in 5 columns gives " 12  ".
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
            eachItem = eachItem.substring(0, len - 1);
        }

        return eachItem;
    }

    /**
     * Pads the name with trailing spaces up to len, and keeps only the first len characters of a
     * longer name.
     */
    public String fillBlankSpaceName(String item,int len) {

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
     * Drops a trailing ".0" from Java's text form of the double, so 97.0 prints as "97" while 12.5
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
     * Each heading line is exactly 32 characters, matching the rows.
     */
    public String insertTableHead() {
        String title = "--------------------------------\n" +
                " Sl  Item       Rate Qty  Total \n" +
                "--------------------------------\n";
        return title;
    }


    // direction: 1 = right aligned, 2 = left aligned, otherwise centered; overlong text is split over two lines
    public static String getAligned(String item, int max, int direction){
        int leng= item.length();
        if(leng!=max){
            if(leng<max){
                int a = max-leng;
                int q = a/2;
                if(direction==1){
                    // Padding a spaces on the left already reaches max, so the loop after this one
                    // adds nothing.
                    for(int i=0;i<a;i++){
                        item = " "+item;
                    }

                    for(int j=item.length();j<max;j++){
                        item = item+" ";
                    }

                }else if(direction==2){
                    item = item+"";
                    for(int j=item.length();j<max;j++){
                        item = item+" ";
                    }
                }else{
                    // q is half the spare width rounded down, and the rest goes on the right.
                    for(int i=0;i<q;i++){
                        item = " "+item;
                    }

                    for(int j=item.length();j<max;j++){
                        item = item+" ";
                    }
                }
            }else if(leng>max){
                // Text longer than twice max is cut first, so both halves fit. For example, 40
                // characters in 32 columns become two lines of 20, each aligned again on its own
                // line.
                if(leng>max*2){
                    item = item.substring(0,max*2);
                }
                int firstPart = item.length()/2;
                String first = item.substring(0,firstPart);
                String second = item.substring(firstPart);
                if(second.length()>max){
                    second = second.substring(0, max - 3) + "...";
                }
                item = getAligned(first, max, direction) + "\n"+getAligned(second, max, direction);
            }
        }

        return item;
    }


}
