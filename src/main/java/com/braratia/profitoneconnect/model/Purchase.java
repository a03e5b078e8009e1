/*
 * Holds one purchase line as plain fields, each with a getter and a setter. Nothing is computed,
 * validated or parceled. With no explicit constructor, a new instance starts with every number at
 * 0 and every string null. The quantity is whole, while prices, discounts, the separate tax
 * amounts, amount and cost are doubles.
 */
package com.braratia.profitoneconnect.model;

/**
 * One purchase line, as entered in PurchaseActivity or loaded from a saved voucher.
 */
public class Purchase {

    /**
     * Item ID, Qty - int
     * Item name, Barcode, Unit - String
     * Rate, Gross, Disc %, Disc, MRP, S Rate, Ret, WS, Branch, Net, CGST, SGST, IGST, Cess,
     * Amount, Cost - double
     */
    int itemId;
    /**
     * The strings stay null until set, so readers that print or compare them get null on a fresh
     * line.
     */
    String itemName, barcode, unit;
    /**
     * An int, unlike the price fields, so a line holds whole quantities only.
     */
    int qty;
    /**
     * Each value is kept exactly as set. amount is not worked out here from net and the tax
     * fields, and discPerc and disc are not kept in step, so a caller changing one has to update
     * the other itself.
     */
    double rate, gross, discPerc, disc, mrp, sRate, ret, ws, branch,
           net, cgst, sgst, igst, cess, amount, cost;

    /**
     * Fields are package-private, so classes in this package can also read or write them directly
     * and skip these accessors.
     */
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getGross() {
        return gross;
    }

    public void setGross(double gross) {
        this.gross = gross;
    }

    public double getDiscPerc() {
        return discPerc;
    }

    public void setDiscPerc(double discPerc) {
        this.discPerc = discPerc;
    }

    public double getDisc() {
        return disc;
    }

    public void setDisc(double disc) {
        this.disc = disc;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getsRate() {
        return sRate;
    }

    public void setsRate(double sRate) {
        this.sRate = sRate;
    }

    public double getRet() {
        return ret;
    }

    public void setRet(double ret) {
        this.ret = ret;
    }

    public double getWs() {
        return ws;
    }

    public void setWs(double ws) {
        this.ws = ws;
    }

    public double getBranch() {
        return branch;
    }

    public void setBranch(double branch) {
        this.branch = branch;
    }

    public double getNet() {
        return net;
    }

    public void setNet(double net) {
        this.net = net;
    }

    public double getCgst() {
        return cgst;
    }

    public void setCgst(double cgst) {
        this.cgst = cgst;
    }

    public double getSgst() {
        return sgst;
    }

    public void setSgst(double sgst) {
        this.sgst = sgst;
    }

    public double getIgst() {
        return igst;
    }

    public void setIgst(double igst) {
        this.igst = igst;
    }

    public double getCess() {
        return cess;
    }

    public void setCess(double cess) {
        this.cess = cess;
    }

    /**
     * Returns the stored amount as last set; it is not recomputed when rate, qty or the tax fields
     * change.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
