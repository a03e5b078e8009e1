/*
 * Edits the rates of one item and writes them to a remote SQL database over JDBC. onCreate binds
 * the views, then setValues takes the RateSettings from the "rateSettings" intent extra and the
 * server, database and login from the "user" preferences, and fills the fields and captions. The
 * save button starts SaveRateSettings, which reads the fields on the UI thread. In the background
 * it updates one Trade_Details row and one Stock row through a single connection. It then finishes
 * the screen with a toast unless an error was flagged.
 */
package com.braratia.profitoneconnect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;
import com.braratia.profitoneconnect.model.RateSettings;
import com.google.android.material.textfield.TextInputLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EditRateSettingsActivity extends AppCompatActivity {
    TextView txtSetItemName,txtSetItemRate,txtSetItemCost;
    EditText edtMRP, edtCost,edtSRate,edtRet,edtWs,edtBranch;
    TextInputLayout capMRP,capSRate,capRet,capWs,capBranch;
    Button btnSaveItem;
    RateSettings rateSettings;

    String serverName, dbName, username, password;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rate_settings);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initDesignIDs();
        // initDesignIDs must run first because setValues writes into the views it binds.
        setValues();

        btnSaveItem.setOnClickListener(v -> saveItem());
    }

    /**
     * Requires the intent to carry a RateSettings under "rateSettings". Without it rateSettings is
     * null and the getter calls below throw.
     */
    void setValues(){
        Intent intent = getIntent();
        if(intent != null){
            rateSettings = (RateSettings) intent.getSerializableExtra("rateSettings");
        }

        // These credentials must be set before any save, because SaveRateSettings builds its
        // ConnectionClass from them when the task object is created.
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        serverName = preferences.getString("server",null);
        dbName = preferences.getString("database",null);
        username = preferences.getString("username",null);
        password = preferences.getString("password",null);

        txtSetItemName.setText(rateSettings.getItemName());
        txtSetItemRate.setText("Rate : "+rateSettings.getRate());
        txtSetItemCost.setText("Cost : "+rateSettings.getCost());

        edtCost.setText(rateSettings.getCost());
        edtMRP.setText(rateSettings.getMrp());
        edtSRate.setText(rateSettings.getsRate());
        edtRet.setText(rateSettings.getRet());
        edtWs.setText(rateSettings.getWs());
        edtBranch.setText(rateSettings.getBranch());

        // The caption hints also come from the RateSettings, so the labels of the rate fields
        // follow the data passed in.
        capMRP.setHint(rateSettings.getMrpCap());
        capSRate.setHint(rateSettings.getsRateCap());
        capRet.setHint(rateSettings.getRetCap());
        capWs.setHint(rateSettings.getWsCap());
        capBranch.setHint(rateSettings.getBranchCap());
    }

    void initDesignIDs(){
        txtSetItemName =findViewById(R.id.txtSetItemName);
        txtSetItemRate =findViewById(R.id.txtSetItemRate);
        txtSetItemCost =findViewById(R.id.txtSetItemCost);
        edtCost =findViewById(R.id.edtCost);
        edtMRP =findViewById(R.id.edtMRP);
        edtSRate =findViewById(R.id.edtSRate);
        edtRet =findViewById(R.id.edtRet);
        edtWs =findViewById(R.id.edtWs);
        edtBranch =findViewById(R.id.edtBranch);
        btnSaveItem =findViewById(R.id.btnSaveItem);
        capMRP = findViewById(R.id.capMRP);
        capSRate = findViewById(R.id.capSRate);
        capRet = findViewById(R.id.capRet);
        capWs = findViewById(R.id.capWs);
        capBranch = findViewById(R.id.capBranch);
    }

    void saveItem(){
        // A new task object is created for each click because an AsyncTask instance can execute
        // only once.
        new SaveRateSettings().execute();
    }


    @SuppressLint("StaticFieldLeak")
    class SaveRateSettings extends AsyncTask<Void, Void, Void> {

        /**
         * Built in the field initializer, so it uses the credentials that setValues stored before
         * the click.
         */
        ConnectionClass connectionClass = new ConnectionClass(serverName, dbName, username, password);
        String mrp,sRate,ret,ws,branch,Cost;
        Connection con;
        boolean error=false,success=false;
        PreparedStatement pStatement;
        ResultSet rs;
        ProgressDialog dialog = new ProgressDialog(EditRateSettingsActivity.this,R.style.MyAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Authenticating..");
            // Not cancelable, so the back key cannot dismiss it before onPostExecute does.
            dialog.setCancelable(false);
            dialog.show();
            // The field values are read here, on the UI thread, because doInBackground runs on a
            // worker thread and must not touch the views.
            mrp        =edtMRP.getText().toString().trim();
            sRate       =edtSRate.getText().toString().trim();
            ret         =edtRet.getText().toString().trim();
            ws          =edtWs.getText().toString().trim();
            branch      =edtBranch.getText().toString().trim();
            Cost        =edtCost.getText().toString().trim();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                con = connectionClass.CONN();
                if(con == null){
                    error =true;
                }else{

                    // Targets the Trade_Details row whose EntryNo and UID match the passed item
                    // and whose Voucher is 2. All rate values are bound as strings.
                    String str_Trade = "Update a Set a.SRate=?, a.Ret=?, a.Ws=?, a.Branch=?,a.Cost=?,a.MRP=? from  Trade_Details a where a.EntryNo=? and a.Voucher=2 and a.UID=?";
                    pStatement = con.prepareStatement(str_Trade);
                    pStatement.setString(1, sRate);
                    pStatement.setString(2, ret);
                    pStatement.setString(3, ws);
                    pStatement.setString(4, branch);
                    pStatement.setString(5, Cost);
                    pStatement.setString(6, mrp);
                    pStatement.setObject(7, rateSettings.getEntryNo());
                    pStatement.setObject(8, rateSettings.getUid());
                    // A zero row count only skips the log line, and the save still counts as done.
                    if(pStatement.executeUpdate() > 0){
                        Log.d("ContentValues", "doInBackground: DATA SAVE 1");
                    }
                    // This statement binds MRP before Cost, the reverse of the Trade_Details
                    // statement. Each index order must follow its own SQL text.
                    String str_Stock = "Update a Set a.SRate=?,a.Ret=?,a.Ws=?,a.Branch=?,a.MRP=?,Cost=? from  Stock a where a.StockID=?";
                    pStatement = con.prepareStatement(str_Stock);
                    pStatement.setString(1, sRate);
                    pStatement.setString(2, ret);
                    pStatement.setString(3, ws);
                    pStatement.setString(4, branch);
                    pStatement.setString(5, mrp);
                    pStatement.setString(6, Cost);
                    pStatement.setObject(7, rateSettings.getStockId());
                    if(pStatement.executeUpdate() > 0){
                        Log.d("ContentValues", "doInBackground: DATA SAVE 2");
                    }
                    // Reached when both statements ran without throwing, whether or not they
                    // changed any rows.
                    success = true;
                }
            } catch (SQLException e) {
                error = true;
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: "+e.getMessage());
            } finally {
                // Closes the last prepared statement and the connection whatever the outcome.
                try {
                    if (pStatement != null) pStatement.close();
                    if (con != null) con.close();
                } catch (SQLException e) {
                    Log.d("ContentValues", "doInBackground: "+e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // error is set when no connection was obtained or a statement failed; then the dialog
            // closes and the screen stays open without a message.
            if(!error) {
                Toast.makeText(EditRateSettingsActivity.this, "Updated", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    /**
     * The Up arrow closes the screen without sending any update.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
