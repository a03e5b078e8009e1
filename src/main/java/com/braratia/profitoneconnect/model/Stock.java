/*
 * Holds one stock report row as plain fields, each with a getter and a setter. Nothing is computed
 * or checked, and a new instance starts with zero numbers and null strings.
 */
package com.braratia.profitoneconnect.model;

/**
 * One row of the stock report.
 */
public class Stock {

    /**
     * Barcode, Name, Vendor, Godown, Branch - String
     * Qty, Rate, Cost, MRP, S Rate - double
     */
    String barcode, name, vendor;
    /**
     * Quantity is a double here, unlike the int quantities in Sale and Purchase, so fractional
     * stock fits.
     */
    double qty, rate, cost, mrp, srate;
    /**
     * Fields are package-private, so code in this package can set them without the setters.
     */
    String godown, branch;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getSrate() {
        return srate;
    }

    public void setSrate(double srate) {
        this.srate = srate;
    }

    public String getGodown() {
        return godown;
    }

    public void setGodown(String godown) {
        this.godown = godown;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
