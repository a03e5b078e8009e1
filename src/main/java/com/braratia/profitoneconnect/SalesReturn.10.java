package com.braratia.profitoneconnect;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.braratia.profitoneconnect.model.ConnectionClass;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SalesReturn extends AppCompatActivity {

    String serverName;
    String dbName ;
    EditText edtEntryDate;
    AutoCompleteTextView autoGodown;


    DatePickerDialog dialog;

    String username;
    String password;


    class UpdateSale extends AsyncTask<Void, Void, Integer> {

        ProgressDialog dialog = new ProgressDialog(SalesReturn.this, R.style.MyAlertDialogStyle);
        boolean error = false;

        @Override
        protected void onPostExecute(Integer errorCode) {
            super.onPostExecute(errorCode);

            dialog.dismiss();

            // A connection error takes precedence over the result code, and codes other than 0 and
            // 1 show no message.
            if (!error) {
                if (errorCode == 0) {
                    Toast.makeText(SalesReturn.this, "Sales updated successfully",
                            Toast.LENGTH_SHORT).show();
                    // The print dialog is offered only after a successful update.
                    showPrintDialog();
                } else if (errorCode == 1) {
                    Toast.makeText(SalesReturn.this, "Please select an account", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SalesReturn.this, "connection error", Toast.LENGTH_SHORT).show();
            }

        }
    }


    class SaveSale extends AsyncTask<Void, Void, Integer> {

        ProgressDialog dialog = new ProgressDialog(SalesReturn.this, R.style.MyAlertDialogStyle);
        /**
         * Built from the server, database and credential fields as they stand when the task is
         * created.
         */
        ConnectionClass cn = new ConnectionClass(serverName, dbName, username, password);
        Connection con = null;
        PreparedStatement pStmnt;
        ResultSet rs;

        boolean error = false;
        int errorCode = -1;
        /**
         * These initializers run when the task is constructed, on the creating thread, so the date
         * and godown text are read from the views then, not later in the background.
         */
        String entryDate = convertDate(edtEntryDate.getText().toString());
        int GodownID;
        String Godown = autoGodown.getText().toString().trim().toUpperCase();
        int cgstAcId, sgstAcId,salesAcId,discAcId,roundAcId;
        boolean isTaxEnabled ;
        String tableName;
        String voucher;
        int voucherID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving sale..");
            dialog.show();
        } }
}
