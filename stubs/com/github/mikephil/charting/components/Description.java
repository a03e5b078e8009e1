// Stand-in for MPAndroidChart's Description (the library is not served by any registry here).
// The chart's corner caption; this stand-in has no caption text, only the on/off switch the app
// sets.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
