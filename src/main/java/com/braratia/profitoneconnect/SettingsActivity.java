/*
 * Lets the user view and edit the values the rest of the app reads from the "user"
 * SharedPreferences. onCreate fills every view from its stored key and uses empty text or false
 * when a key is missing. It then wires two buttons. SET splits a typed connection string into the
 * four connection fields and stores nothing. SAVE reads all views at the moment it is clicked,
 * writes them back through one editor and closes the screen. The offline_* keys are not shown on
 * screen; SAVE derives them from the connection fields and the offline switch.
 */
package com.braratia.profitoneconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.databinding.ActivitySettingsBinding;

/**
 * Screen for the connection and app settings: the SQL Server connection, offline mode and its
 * sync, cloud import, show cost, currency, tax rule and account limit. Values live in the "user"
 * SharedPreferences under the keys the other screens read.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any view is touched. The click listeners read the views through it
     * when clicked, not the values loaded at start, so edits made after loading are what get
     * saved.
     */
    ActivitySettingsBinding binding;
    SharedPreferences preferences;
    ArrayAdapter<String> taxRuleAdapter;
    /**
     * The values the sales and bill screens compare the stored TaxRule with.
     */
    String[] taxRuleArray = new String[]{"GST", "GCC VAT"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Same file name the other screens open, so what SAVE writes is what they read next.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);

        // A missing key gives empty text or an unchecked switch, so a first run shows a blank
        // form.
        binding.edtServer.setText(preferences.getString("server", ""));
        binding.edtDb.setText(preferences.getString("database", ""));
        binding.edtUsername.setText(preferences.getString("username", ""));
        binding.edtPassword.setText(preferences.getString("password", ""));
        binding.switchOffline.setChecked(preferences.getBoolean("is_offline", false));
        binding.switchOfflineSync.setChecked(preferences.getBoolean("is_offlineDBSync", false));
        binding.switchImportCloud.setChecked(preferences.getBoolean("is_ImportFromCloud", false));
        binding.switchShowCost.setChecked(preferences.getBoolean("is_show_cost", false));
        binding.txtCloudCode.setText(preferences.getString("CloudCode", ""));
        binding.autoCurrencyName.setText(preferences.getString("currency", ""));
        binding.edtAcLimit.setText(preferences.getString("ac_limit", ""));

        taxRuleAdapter = new ArrayAdapter<String>(SettingsActivity.this,
                android.R.layout.simple_dropdown_item_1line, taxRuleArray);
        binding.autoTaxRule.setAdapter(taxRuleAdapter);
        // Suggestions appear after one typed character, so typing "G" already offers both rules.
        binding.autoTaxRule.setThreshold(1);
        // Passing false turns filtering off, so loading the stored rule neither opens the dropdown
        // nor narrows the list. A stored rule that is not in the array still shows as text.
        binding.autoTaxRule.setText(preferences.getString("TaxRule", ""), false);

        // The connection string is "server;database;username;password"; SET fills the four fields
        // from it and SAVE stores them.
        binding.btnSet.setOnClickListener(v -> {
            // The limit of 4 keeps any later semicolons inside the password: "h;d;u;p;x" gives
            // parts[3] = "p;x". Input such as "h;d;u" gives three parts and stops with the hint,
            // leaving the fields unchanged.
            String[] parts = String.valueOf(binding.edtConnectionStr.getText()).split(";", 4);
            if (parts.length < 4) {
                Toast.makeText(SettingsActivity.this, "Enter server;database;username;password", Toast.LENGTH_SHORT).show();
                return;
            }
            binding.edtServer.setText(parts[0].trim());
            binding.edtDb.setText(parts[1].trim());
            binding.edtUsername.setText(parts[2].trim());
            // Unlike the other three parts, the password is not trimmed, so spaces around it are
            // kept here and again by SAVE.
            binding.edtPassword.setText(parts[3]);
        });

        binding.btnSave.setOnClickListener(v -> {
            String server = String.valueOf(binding.edtServer.getText()).trim();
            String database = String.valueOf(binding.edtDb.getText()).trim();
            String username = String.valueOf(binding.edtUsername.getText()).trim();
            String password = String.valueOf(binding.edtPassword.getText());
            boolean isOffline = binding.switchOffline.isChecked();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("server", server);
            editor.putString("database", database);
            editor.putString("username", username);
            editor.putString("password", password);
            // In offline mode MainActivity imports and exports through the offline_* connection
            // (and uses it alone when offline DB sync is on). Online, filled offline_* values
            // would replace the server, so they are cleared.
            editor.putString("offline_server", isOffline ? server : "");
            editor.putString("offline_db", isOffline ? database : "");
            editor.putString("offline_uname", isOffline ? username : "");
            editor.putString("offline_pass", isOffline ? password : "");
            editor.putBoolean("is_offline", isOffline);
            // The sync, import and show-cost switches are stored as they stand, whether or not the
            // offline switch is on.
            editor.putBoolean("is_offlineDBSync", binding.switchOfflineSync.isChecked());
            editor.putBoolean("is_ImportFromCloud", binding.switchImportCloud.isChecked());
            editor.putBoolean("is_show_cost", binding.switchShowCost.isChecked());
            editor.putString("CloudCode", String.valueOf(binding.txtCloudCode.getText()).trim());
            editor.putString("currency", binding.autoCurrencyName.getText().toString().trim());
            editor.putString("TaxRule", binding.autoTaxRule.getText().toString().trim());
            editor.putString("ac_limit", String.valueOf(binding.edtAcLimit.getText()).trim());
            // apply updates the in-memory preferences at once and writes the file in the
            // background, so the screen shown after finish already sees the new values.
            editor.apply();

            Toast.makeText(SettingsActivity.this, "Settings saved", Toast.LENGTH_SHORT).show();
            // Closing returns to the previous screen. Nothing is saved when the user leaves by
            // back or up instead.
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen without saving, like back.
        finish();
        return super.onSupportNavigateUp();
    }
}
