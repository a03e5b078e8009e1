/*
 * Keeps a scratch list of service lines for a job card in the app's local SQLite table JobCard,
 * where each row holds a Service text and an Auto key. onCreate binds the form, opens the database
 * and calls RefreshList, which rebuilds the list rows from the table. The add dialog inserts a
 * row, a tapped row can be removed after a prompt, and Clear empties both the form and the table;
 * every change is followed by RefreshList so the list matches the table. Save only closes the
 * screen, so rows stay in the table after it closes.
 */
package com.braratia.profitoneconnect;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobCard extends AppCompatActivity {
    AutoCompleteTextView cmbMake,cmb_Customer,cmb_SalesMan;
    EditText txtEntryNo,txtDate,txtVehicleNo,txtKM,txtEnginNo,txtChassisNo,
            txtAdd1,txtAdd2,txtMobile,txtNote;
    Button btnAdd,btnSave,btnClear;
    ListView Lv;
    SimpleAdapter ADAhere;
    Cursor c;
    SQLiteDatabase db;
    ArrayList<String> data;
    /**
     * Rows for the list adapter, rebuilt from scratch on every RefreshList call; each map carries
     * keys A (serial), B (service text) and C (Auto key as text).
     */
    List<Map<String, String>> list1=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_card);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        txtEntryNo=(EditText)findViewById(R.id.txtEntryNo);
        txtDate=(EditText)findViewById(R.id.txtDate);
        txtVehicleNo=(EditText) findViewById(R.id.txtVehicleNo);
        txtKM=(EditText)findViewById(R.id.txtKM);
        txtEnginNo=(EditText)findViewById(R.id.txtEnginNo);
        txtChassisNo=(EditText)findViewById(R.id.txtChassisNo);
        txtAdd1=(EditText)findViewById(R.id.txtAdd1);
        txtAdd2=(EditText)findViewById(R.id.txtAdd2);
        txtMobile=(EditText)findViewById(R.id.txtMobile);
        txtNote=(EditText)findViewById(R.id.txtNote);
        cmbMake=(AutoCompleteTextView)findViewById(R.id.cmbMake);
        cmb_Customer=(AutoCompleteTextView) findViewById(R.id.cmb_Customer);
        cmb_SalesMan=(AutoCompleteTextView)findViewById(R.id.cmb_SalesMan);
        btnAdd = (Button)findViewById(R.id.btnAdd);
        btnSave=(Button)findViewById(R.id.btnSave);
        btnClear=(Button)findViewById(R.id.btnClear);
        Lv = (ListView) findViewById(R.id.Lv);
        // The same database handle is used by the click handlers and RefreshList for the life of
        // the activity; a missing JobCard table surfaces as the SQLiteException toast in
        // RefreshList.
        db= openOrCreateDatabase("profitoneconnect", Context.MODE_PRIVATE, null);
        LayoutInflater inflater = getLayoutInflater();
        // The header reuses the row layout, so its labels act as column titles above the data
        // rows.
        View headerView = inflater.inflate(R.layout.billlayout, Lv, false);
        headerView.setBackgroundColor(Color.parseColor("#dbec9c"));
        // The header is added before RefreshList sets an adapter, as older platform versions
        // require, and it shifts every data row's position up by one.
        Lv.addHeaderView(headerView);
        RefreshList();
        // Keep the scrolling parent from taking over touches meant for the list
        Lv.setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false lets the list still scroll and handle clicks itself.
            return false;
        });
        Lv.setOnItemClickListener((adapterView, view, i, l) -> {
            // Taps on the header are ignored; with one header the first service row arrives as i =
            // 1.
            if (i >= Lv.getHeaderViewsCount()) {
                // The list's adapter wraps ADAhere to account for the header, so getItem(i) maps
                // the tapped position back to the matching map in list1.
                HashMap<String, String> map = (HashMap<String, String>)
                        Lv.getAdapter().getItem(i);
                int ItemCode = Integer.parseInt(map.get("C"));
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to Remove This ?");
                builder.setTitle("Remove !");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", (di, arg1) -> {
                    // Deletes by the Auto key held in the row's C entry, not by its on-screen
                    // serial, so gaps in Auto values do not matter.
                    db.execSQL("Delete from JobCard where Auto="+ItemCode+"");
                    RefreshList();
                    di.cancel();
                });
                builder.setNegativeButton("No", (di, arg1) -> {
                    di.cancel();
                });
                AlertDialog alertDialogAndroid = builder.create();
                alertDialogAndroid.show();
                return;
            }
        });
        btnAdd.setOnClickListener(v -> {
            View v1 = LayoutInflater.from(this).inflate(R.layout.addservice,null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            AutoCompleteTextView cmbservice = (AutoCompleteTextView)v1.findViewById(R.id.cmbservice);
            builder.setView(v1);
            builder.setCancelable(false).setPositiveButton("Add", (di, arg) -> {
                // Blank or whitespace-only input inserts nothing; the untrimmed text is what gets
                // stored.
                if(cmbservice.getText().toString().trim().length()>0){
                    // Only Service is supplied, so Auto is left for the table to fill, and
                    // RefreshList's order by Auto lists the new row last when Auto increases.
                    db.execSQL("Insert into JobCard (Service) values(?)", new Object[]{cmbservice.getText().toString()});
                    Toast.makeText(getApplicationContext(), "Item Added", Toast.LENGTH_SHORT).show();
                    RefreshList();
                    di.cancel();
                }
            }).setNeutralButton("Exit", (DialogInterface, arg) -> {
                DialogInterface.cancel();
            });
//Creating dialog box
            AlertDialog dialog  = builder.create();
            dialog.show();
        });

        btnClear.setOnClickListener(view -> {
            txtEntryNo.setText("");
            txtDate.setText("");
            txtVehicleNo.setText("");
            txtKM.setText("");
            txtEnginNo.setText("");
            txtChassisNo.setText("");
            txtAdd1.setText("");
            txtAdd2.setText("");
            txtMobile.setText("");
            txtNote.setText("");
            cmbMake.setText("");
            cmb_Customer.setText("");
            cmb_SalesMan.setText("");
            // Clear also removes every stored service row, not only the visible form fields.
            db.execSQL("Delete from JobCard");
            RefreshList();
        });

        btnSave.setOnClickListener(view ->{
            saveJobCard();
        });
    }
    /**
     * Nothing from the form is written here; the screen just closes.
     */
    private void saveJobCard(){
        finish();
    }

    /**
     * Reads all rows ordered by Auto and installs a new adapter each time rather than updating the
     * old one.
     */
    private void RefreshList() {
        try {
            list1=new ArrayList<Map<String,String>>();
            data = new ArrayList<String>();
            c = db.rawQuery("Select Service,Auto from JobCard order by(Auto)", null);
            // Serials are renumbered from 1 on each refresh, so rows with Auto keys 4 and 7 show
            // as 1 and 2.
            int sl=0;
            while (c.moveToNext()) {
                Map<String, String> datanum1 = new HashMap<String, String>();
                sl++;
                datanum1.put("A", String.valueOf(sl));
                datanum1.put("B", c.getString(0));
                datanum1.put("C",c.getString(1));
                list1.add(datanum1);
            }
            c.close();
            String[] from = {"A", "B","C"};
            // Keys A, B and C are bound in order to the serial, name and Auto labels of the row
            // layout.
            int[] views = {R.id.lblSlno, R.id.lblName,R.id.lblAuto};
            ADAhere = new SimpleAdapter(JobCard.this, list1,
                    R.layout.billlayout, from, views);
            Lv.setAdapter(ADAhere);
        } catch (SQLiteException se) {
            Toast.makeText(getApplicationContext(), se.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before the superclass handles up-navigation.
        finish();
        return super.onSupportNavigateUp();
    }
}
