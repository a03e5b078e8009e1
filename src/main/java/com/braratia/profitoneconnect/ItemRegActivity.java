/*
 * Activity whose onCreate only inflates the activity_item_reg layout, with no other behavior.
 */
package com.braratia.profitoneconnect;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ItemRegActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_reg);
    }
}
