// Stand-in for MPAndroidChart's Legend (the library is not served by any registry here).
// Style of the key drawn under the pie: one colour box and label per slice.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    private int textColor = Color.BLACK;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
