/*
 * A serializable record of one rate-setting row: every value is passed once through the
 * constructor and read back through getters. All values are Strings except the int status, and no
 * setters exist, so an instance keeps the values it was built with.
 */
package com.braratia.profitoneconnect.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization works without extra code. No
 * serialVersionUID is declared, so one is computed from the class shape, and adding, removing or
 * renaming a field makes previously serialized instances unreadable.
 */
public class RateSettings implements Serializable {

    /**
     * Entry no - String
     * Voucher - String
     * Entry date - String
     * Barcode - String
     * Item name - String
     * Rate - String
     * Cost - String
     * MRP - String
     * S Rate - String
     * Ret - String
     * WS - String
     * Branch - String
     * MRP Cap - String
     * S Rate Cap - String
     * ret Cap -String
     * WS Cap - String
     * Branch Cap - String
     * UID  - String
     * Stock ID -String
     * Vendor  -String
     * Bill no  -String
     * Qty     -String
     * Sl No    -String
     * Status   -int (0 / 1)
     */

    final String entryNo,voucher, entryDate, barcode,
                 itemName, rate, cost, mrp, sRate, ret,
                 ws, branch, mrpCap, sRateCap, retCap,
                 wsCap, branchCap, uid, stockId, vendor,
                 billNo ;
    /**
     * Kept apart from the grouped declaration above; getQty returns it as given, with no parsing
     * into a number.
     */
    final String Qty;

    /**
     * Serial number stored as text; getSlno returns it unchanged.
     */
    final String Slno;

    /**
     * The only non-final field. The constructor stores any int it receives, without checking that
     * it is 0 or 1.
     */
    int status;

    /**
     * The first 23 parameters are consecutive Strings, so the argument order must match the field
     * list exactly. Swapping two values, for example mrp and cost, still compiles and silently
     * stores each value under the wrong getter.
     */
    public RateSettings(String entryNo,String voucher, String entryDate, String barcode, String itemName,
                        String rate, String cost, String mrp, String sRate, String ret,
                        String ws, String branch, String mrpCap, String sRateCap, String retCap,
                        String wsCap, String branchCap, String uid, String stockId, String vendor,
                        String billNo, String qty, String slno,int status) {
        this.entryNo =  entryNo;
        this.voucher =  voucher;
        this.entryDate =  entryDate;
        this.barcode =  barcode;
        this.itemName =  itemName;
        this.rate =  rate;
        this.cost =  cost;
        this.mrp =  mrp;
        this.sRate =  sRate;
        this.ret =  ret;
        this.ws =  ws;
        this.branch =  branch;
        this.mrpCap =  mrpCap;
        this.sRateCap =  sRateCap;
        this.retCap =  retCap;
        this.wsCap =  wsCap;
        this.branchCap =  branchCap;
        this.uid =  uid;
        this.stockId =  stockId;
        this.vendor =  vendor;
        this.billNo =  billNo;
        this.status =  status;

        this.Qty = qty;
        Slno = slno;
    }

    public String getEntryNo() {
        return entryNo;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRate() {
        return rate;
    }

    public String getCost() {
        return cost;
    }

    public String getMrp() {
        return mrp;
    }

    public String getsRate() {
        return sRate;
    }

    public String getRet() {
        return ret;
    }

    public String getWs() {
        return ws;
    }

    public String getBranch() {
        return branch;
    }

    public String getMrpCap() {
        return mrpCap;
    }

    public String getsRateCap() {
        return sRateCap;
    }

    public String getRetCap() {
        return retCap;
    }

    public String getWsCap() {
        return wsCap;
    }

    public String getBranchCap() {
        return branchCap;
    }

    public String getUid() {
        return uid;
    }

    public String getStockId() {
        return stockId;
    }

    public String getVendor() {
        return vendor;
    }

    public String getBillNo() {
        return billNo;
    }

    public int getStatus() {
        return status;
    }

    public String getQty() {
        return Qty;
    }

    public String getSlno() {
        return Slno;
    }
}
