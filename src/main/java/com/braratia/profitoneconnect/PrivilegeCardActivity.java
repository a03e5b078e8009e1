/*
 * Registers a privilege card from a form by checking three required fields, then checking for a
 * duplicate card number and then inserting the card into the local SQLite CustomerCard table. When
 * not offline, the duplicate check runs against the remote database through ConnectionClass. The
 * RegisterCard task then inserts the same card remotely on a worker thread and writes the
 * generated key back into the local row's UID. When offline, the duplicate check uses the local
 * table and the form is cleared right after the local insert. Connection settings and the offline
 * flag are read once from the "user" preferences in onCreate, and the SQLite handle opened there
 * is shared with the task and closed in onDestroy.
 */
package com.braratia.profitoneconnect;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrivilegeCardActivity extends AppCompatActivity {
    EditText edtCardNo,edtName,edtAdd1,edtAdd2,edtAdd3,edtPlace,edtMobile,edtWhatsApp,edtParentCard,edtCustomerAccount,edtDateOfIssue;
    CheckBox checkIsActive;
    Spinner spCardType;
    Button btnSave;
    SQLiteDatabase db;
    SharedPreferences preferences;
    String serverName,dbName,username,password;
    /**
     * isOffline picks the store used for the duplicate check and decides whether the remote insert
     * runs; isOfflineDBSync is read but not used in this class.
     */
    Boolean isOffline,isOfflineDBSync;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege_card);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        db=openOrCreateDatabase("profitoneconnect",MODE_PRIVATE,null);
        preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
        serverName = preferences.getString("server",null);
        dbName = preferences.getString("database",null);
        username = preferences.getString("username",null);
        password = preferences.getString("password",null);
        isOffline = preferences.getBoolean("is_offline",false);
        isOfflineDBSync = preferences.getBoolean("is_offlineDBSync",false);
        edtCardNo = findViewById(R.id.edtCardNo);
        edtName  = findViewById(R.id.edtName);
        edtAdd1 = findViewById(R.id.edtAdd1);
        edtAdd2 = findViewById(R.id.edtAdd2);
        edtAdd3  = findViewById(R.id.edtAdd3);
        edtPlace = findViewById(R.id.edtPlace);
        edtMobile = findViewById(R.id.edtMobile);
        edtWhatsApp  = findViewById(R.id.edtWhatsApp);
        edtParentCard  = findViewById(R.id.edtParentCard);
        edtCustomerAccount = findViewById(R.id.edtCustomerAccount);
        edtDateOfIssue = findViewById(R.id.edtDateOfIssue);
        checkIsActive = findViewById(R.id.checkIsActive);
        btnSave = findViewById(R.id.btnSave);
        spCardType = findViewById(R.id.spCardType);
        db.close();
        // This handle is the one the save handler and RegisterCard use, and onDestroy closes it.
        db=openOrCreateDatabase("profitoneconnect", MODE_PRIVATE,null);
        // The form shows the issue date as yyyy-MM-dd, and the local insert stores that text as
        // EntryDate.
        String currentDate = convertDate(getCurrentDate());
        edtDateOfIssue.setText(currentDate);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks run even after one fails, so several toasts can appear and
                // focus ends on the last empty field. For example, an empty card number and an
                // empty mobile leave focus on the mobile field.
                Integer is_error = 0;
                if (edtCardNo.getText().toString().trim().length()==0){
                    Toast.makeText(getApplicationContext(),"Enter Card No",Toast.LENGTH_SHORT).show();
                    edtCardNo.requestFocus();
                    is_error = 1;
                }
                if (edtName.getText().toString().trim().length()==0){
                    Toast.makeText(getApplicationContext(),"Enter Name",Toast.LENGTH_SHORT).show();
                    edtName.requestFocus();
                    is_error = 1;
                }
                if (edtMobile.getText().toString().trim().length()==0){
                    Toast.makeText(getApplicationContext(),"Enter Mobile No",Toast.LENGTH_SHORT).show();
                    edtMobile.requestFocus();
                    is_error = 1;
                }
                if (is_error==0){
                    Integer is_active = 0;
                    if (checkIsActive.isChecked()){
                        is_active = 1;
                    }
                    // Card numbers are trimmed and upper-cased before every lookup and insert, so
                    // " ab12" and "AB12" count as the same card.
                    if (!isOffline){
                        try {
                            ConnectionClass connectionClass = new ConnectionClass(serverName,dbName,username,password);
                            Connection con = connectionClass.CONN();
                            // With no connection the duplicate check is skipped, is_error stays 0
                            // and the save still goes ahead.
                            if (con!=null){
                                PreparedStatement pStmnt = con.prepareStatement("SELECT UID FROM CustomerCard WHERE CardNo=?");
                                pStmnt.setString(1,edtCardNo.getText().toString().trim().toUpperCase());
                                ResultSet rs = pStmnt.executeQuery();
                                if (rs.next()){
                                    is_error  = 1;
                                    Toast.makeText(getApplicationContext(),"Card Already Registered",Toast.LENGTH_SHORT).show();
                                    edtCardNo.requestFocus();
                                }
                                rs.close();
                                pStmnt.close();
                                con.close();
                            }
                        }catch (Exception e){
                            // Any exception from the remote lookup blocks the save.
                            is_error = 1;
                            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Cursor cr = db.rawQuery("Select CardNo from CustomerCard where CardNo=?",new String[]{edtCardNo.getText().toString().trim().toUpperCase()});
                        if (cr.moveToNext()){
                            is_error  = 1;
                            Toast.makeText(getApplicationContext(),"Card Already Registered",Toast.LENGTH_SHORT).show();
                            edtCardNo.requestFocus();
                        }
                        cr.close();
                    }
                    if (is_error==0){
                        try {
                            // The local row gets UID 0 and an empty CardType until a remote insert
                            // succeeds. Active comes from the checkbox, and the parent card and
                            // customer account fields are not stored.
                            db.execSQL("Insert into CustomerCard(CardNo,UID,CName,Add1,Add2,Add3,Place,Mobile,whatsApp,CardType,EntryDate,Active) " +
                                    "values(?,0,?,?,?,?,?,?,?,'',?,?)",
                                    new Object[]{edtCardNo.getText().toString().trim().toUpperCase(),edtName.getText().toString().trim().toUpperCase(),edtAdd1.getText().toString().trim().toUpperCase(),edtAdd2.getText().toString().trim().toUpperCase(),
                                    edtAdd3.getText().toString().trim().toUpperCase(),edtPlace.getText().toString().trim().toUpperCase(),edtMobile.getText().toString().trim().toUpperCase(),
                                    edtWhatsApp.getText().toString().trim().toUpperCase(),edtDateOfIssue.getText().toString().trim(),is_active});
                        }catch (Exception e){
                            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                            // Returning here means no remote insert is tried when the local insert
                            // fails.
                            return;
                        }
                        // When online, the local row already exists before the remote insert. If
                        // RegisterCard fails, that row keeps UID 0 and the form is not cleared.
                        if (!isOffline){
                            new RegisterCard().execute();
                        }else{
                            Toast.makeText(getApplicationContext(),"Card Saved",Toast.LENGTH_SHORT).show();
                            resetActivity();
                        }
                    }
                }
            }
        });
    }
    public String getCurrentDate(){
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(dt);
    }
    /**
     * Reorders a dd-MM-yyyy string into yyyy-MM-dd by parsing it with one format and printing it
     * with the other.
     */
    public String convertDate(String txtDate){
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat dteFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date dt = null;
        try {
            dt = originalFormat.parse(txtDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String finalString = dteFormat.format(dt);
        return finalString;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
    /**
     * The issue date keeps its value, and the active checkbox returns to checked, so the next card
     * defaults to active.
     */
    public void resetActivity(){
        edtCardNo.setText("");
        edtName.setText("");
        edtAdd1.setText("");
        edtAdd2.setText("");
        edtAdd3.setText("");
        edtMobile.setText("");
        edtPlace.setText("");
        checkIsActive.setChecked(true);
        edtMobile.setText("");
        edtWhatsApp.setText("");
        edtCustomerAccount.setText("");
        edtParentCard.setText("");
        btnSave.setText(getResources().getString(R.string.save));
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Its fields are set up when the task is constructed on the UI thread, so the connection
     * settings and entryDate are taken at the moment Save is pressed.
     */
    class RegisterCard extends AsyncTask<Void,Void,Integer>{
        Connection con;
        ConnectionClass cn = new ConnectionClass(serverName,dbName,username,password);
        PreparedStatement pStmnt;
        ResultSet rs;
        int salesManId,areaCode,obVoucherId;
        String entryDate = convertDate(getCurrentDate());
        ProgressDialog dialog = new ProgressDialog(PrivilegeCardActivity.this,R.style.MyAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Registering customer");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                con = cn.CONN();
                if (con != null){
                    Integer is_active = 0;
                    if (checkIsActive.isChecked()){
                        is_active = 1;
                    }
                   // Looks up the area code as the UID of the Item_Group row with GroupName "AREA"
                   // whose IName equals the upper-cased place. An unknown place gives 0.
                   pStmnt = con.prepareStatement("SELECT UID FROM Item_Group WHERE GroupName=? AND IName=?");
                   pStmnt.setString(1,"AREA");pStmnt.setString(2,edtPlace.getText().toString().trim().toUpperCase());rs = pStmnt.executeQuery();
                   if (rs.next()){areaCode = rs.getInt(1);}else {areaCode=0;}

                   // The remote Place column receives the numeric area code rather than the place
                   // text, and Status takes the active flag.
                   pStmnt = con.prepareStatement("INSERT INTO CustomerCard(CardNo,CName,Add1,Add2,Add3,Place,Mobile,WhatsApp,CardType,EntryDate,Status) VALUES(?,?,?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
                   pStmnt.setString(1, edtCardNo.getText().toString().trim().toUpperCase());pStmnt.setString(2, edtName.getText().toString().trim().toUpperCase());pStmnt.setString(3, edtAdd1.getText().toString().trim().toUpperCase());
                   pStmnt.setString(4, edtAdd2.getText().toString().trim().toUpperCase());pStmnt.setString(5, edtAdd3.getText().toString().trim().toUpperCase());pStmnt.setInt(6,areaCode);
                   pStmnt.setString(7, edtMobile.getText().toString().trim().toUpperCase());pStmnt.setString(8, edtWhatsApp.getText().toString().trim().toUpperCase());pStmnt.setString(9,"");
                   pStmnt.setString(10,entryDate);pStmnt.setInt(11,is_active);
                   if (pStmnt.executeUpdate()>0){
                       // cardId stays 0 if the driver returns no generated key, and then 0 is
                       // written as the local UID.
                       rs = pStmnt.getGeneratedKeys();int cardId=0;
                       if (rs.next()){cardId = rs.getInt(1);}
                       // Links the local row to the remote one by card number, so the local row's
                       // UID holds the remote key.
                       db.execSQL("Update CustomerCard Set UID="+cardId+" where CardNo=?",new Object[]{edtCardNo.getText().toString().trim().toUpperCase()});
                       return 0;
                   }
                }
            }catch (SQLException | IllegalStateException e){
                e.printStackTrace();
            }finally {
                // Closes the connection on every path, including the early success return.
                try { if (con != null) con.close(); } catch (SQLException e) { e.printStackTrace(); }
            }
            // Reached when there is no connection, a SQLException, or no inserted row.
            // onPostExecute then closes the dialog and reports the failure.
            return null;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            dialog.dismiss();
            // no result when the connection or the insert failed
            if (status==null){
                Toast.makeText(PrivilegeCardActivity.this,"Customer registration failed",Toast.LENGTH_SHORT).show();
                return;
            }
            // Status 0 clears the form so the next card can be entered.
            if (status==0){
                Toast.makeText(PrivilegeCardActivity.this,"Customer registered successfully",Toast.LENGTH_SHORT).show();
                resetActivity();
            }else if (status==1){
                Toast.makeText(PrivilegeCardActivity.this,"Customer already exists..",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
