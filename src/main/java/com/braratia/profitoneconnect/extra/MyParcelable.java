/*
 * Wraps a list of string maps so it can travel in a Parcel. writeToParcel flattens it into counts
 * followed by key/value strings, and the Parcel constructor, reached through CREATOR, reads the
 * same sequence back. The receiver always rebuilds rows as HashMaps in an ArrayList, whatever
 * types were sent, so the column order inside a row is not kept.
 */
package com.braratia.profitoneconnect.extra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries a list of report rows (column name to value) as one Intent extra.
 */
public class MyParcelable implements Parcelable {

    /**
     * May be null. That case is written as a row count of -1 and read back as null.
     */
    private final List<Map<String, String>> listPayment;

    public MyParcelable(List<Map<String, String>> listPayment) {
        this.listPayment = listPayment;
    }

    /**
     * Reads what writeToParcel wrote: the row count (-1 for a null list), then for each row its
     * entry count and the key/value pairs.
     */
    protected MyParcelable(Parcel in) {
        int rows = in.readInt();
        if (rows < 0) {
            listPayment = null;
            return;
        }
        listPayment = new ArrayList<>(rows);
        for (int i = 0; i < rows; i++) {
            int entries = in.readInt();
            Map<String, String> row = new HashMap<>();
            for (int j = 0; j < entries; j++) {
                row.put(in.readString(), in.readString());
            }
            listPayment.add(row);
        }
    }

    public static final Creator<MyParcelable> CREATOR = new Creator<MyParcelable>() {
        @Override
        public MyParcelable createFromParcel(Parcel in) {
            return new MyParcelable(in);
        }

        @Override
        public MyParcelable[] newArray(int size) {
            return new MyParcelable[size];
        }
    };

    /**
     * Returns the held list itself, so changes a caller makes show in this object.
     */
    public List<Map<String, String>> getListPayment() {
        return listPayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (listPayment == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(listPayment.size());
        for (Map<String, String> row : listPayment) {
            // Each row's size goes before its pairs so the reader knows how many key/value reads
            // to make.
            dest.writeInt(row.size());
            for (Map.Entry<String, String> entry : row.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }
}
