/*
 * Lets the user pick a report date and opens DayRepViewActivity for it. The date field opens a
 * picker preset to today, which writes the date as year-month-day without zero padding. Submit
 * refuses an empty field with a short toast; otherwise it passes the date and an empty name as
 * extras.
 */
package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.databinding.ActivityDayRepBinding;

import java.util.Calendar;

public class DayRepActivity extends AppCompatActivity {
    ActivityDayRepBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDayRepBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.edtDate.setOnClickListener(view1 -> {
            DatePickerDialog datePickerDialog;

            Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);
            // date picker dialog
            datePickerDialog = new DatePickerDialog(DayRepActivity.this, (view11, year1, monthOfYear, dayOfMonth) -> {

                // Months from the picker are zero-based, so monthOfYear 0 with dayOfMonth 9 gives
                // "<year>-1-9". The next screen binds this string as the query date.
                String date = year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                binding.edtDate.setText(date);
            }, year, month, day);
            datePickerDialog.show();
        });

        binding.btnSubmit.setOnClickListener(view1 -> {
            String date = binding.edtDate.getText().toString().trim();

            // This guard ensures the report screen is only started once a date has been picked.
            if (date.isEmpty()) {
                Toast.makeText(DayRepActivity.this, "Select Date", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(this, DayRepViewActivity.class);
            intent.putExtra("date", date);
            // name is always empty from here; DayRepViewActivity reads it into its name field.
            intent.putExtra("name", "");
            startActivity(intent);

        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes this screen on the up arrow, returning to whatever started it.
        finish();
        return super.onSupportNavigateUp();
    }

}
