// Stand-in for iText 7's UnitValue (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls: percentages, as its tables' column widths.
package com.itextpdf.layout.properties;

public class UnitValue {

    private final float value;

    private UnitValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /**
     * Each weight as its percentage of their sum, e.g. 2 and 1 give 66.67% and 33.33%.
     */
    public static UnitValue[] createPercentArray(float[] weights) {
        float sum = 0;
        for (float weight : weights) {
            sum += weight;
        }
        UnitValue[] percents = new UnitValue[weights.length];
        for (int i = 0; i < weights.length; i++) {
            percents[i] = new UnitValue(weights[i] * 100 / sum);
        }
        return percents;
    }
}
