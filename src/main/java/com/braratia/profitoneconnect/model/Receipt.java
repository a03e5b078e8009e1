/*
 * Holds one receipt line's account, amounts, reference and narration, with a getter and setter for
 * each. Nothing is computed: total is kept as set and is not derived from amount and disc.
 * Parcelable support writes the six fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.braratia.profitoneconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One receipt voucher line. It is Parcelable so the list can be handed to the print screen.
 */
public class Receipt implements Parcelable {

    /**
     * Account - String
     * Amount, Disc, Total - double
     * Ref no, Narration - String
     */
    String account;
    double amount, disc, total;
    String refNo, narration;

    /**
     * A new receipt starts with amounts at 0 and strings null until the setters fill them.
     */
    public Receipt() {
    }

    /**
     * Reads must match writeToParcel field for field. A field added in one place but not the other
     * shifts every later value.
     */
    protected Receipt(Parcel in) {
        account = in.readString();
        amount = in.readDouble();
        disc = in.readDouble();
        total = in.readDouble();
        refNo = in.readString();
        narration = in.readString();
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel in) {
            return new Receipt(in);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip as null.
        dest.writeString(account);
        dest.writeDouble(amount);
        dest.writeDouble(disc);
        dest.writeDouble(total);
        dest.writeString(refNo);
        dest.writeString(narration);
    }

    /**
     * Fields are package-private, so code in this package can bypass these accessors.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDisc() {
        return disc;
    }

    public void setDisc(double disc) {
        this.disc = disc;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }
}
