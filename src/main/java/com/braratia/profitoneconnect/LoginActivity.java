/*
 * Checks a user's login and, when it succeeds, saves it for the rest of the app before opening
 * MainActivity. A user already marked logged in skips this screen entirely. Tapping Login hands
 * the entered user name and password to a CheckLogin task. On a background thread the task either
 * compares them with the saved offline login (offline sync mode) or opens a server connection with
 * them and reads the company name. Back on the UI thread it writes the login into the "user"
 * preferences, records the server login in the local DBS table through keepConnection, and moves
 * on.
 */
package com.braratia.profitoneconnect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Start screen. A logged-in user goes straight on to MainActivity; otherwise the user and password
 * are checked as an SQL Server login on the server set in SettingsActivity, and on success they
 * become the connection's login and LoginUser in the "user" SharedPreferences. Each server login is
 * kept as a DBS row, which the dashboard's Change company lists.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edtUser, edtPass;
    Button btnLogin;
    TextView txtPrivacy, txtSettings;
    SharedPreferences preferences;
    /**
     * Hold the last submitted entry; CheckLogin reads them on its background thread, and
     * keepConnection writes them into the DBS row.
     */
    String user, pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // is_loggedin is set only by a successful CheckLogin. Returning before setContentView
        // means this screen never draws for a user who is already logged in.
        if (preferences.getBoolean("is_loggedin", false)) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        edtUser = findViewById(R.id.edtUser);
        edtPass = findViewById(R.id.edtPass);
        btnLogin = findViewById(R.id.btnLogin);
        txtPrivacy = findViewById(R.id.txtPrivacy);
        txtSettings = findViewById(R.id.txtSettings);

        // Prefills the user name saved by the last successful login; the password field always
        // starts empty.
        edtUser.setText(preferences.getString("username", ""));

        btnLogin.setOnClickListener(v -> {
            // The user name is trimmed, but the password is used exactly as typed, so leading or
            // trailing spaces count.
            user = edtUser.getText().toString().trim();
            pass = edtPass.getText().toString();
            if (user.isEmpty() || pass.isEmpty()) {
                Toast.makeText(LoginActivity.this, "Enter username and password", Toast.LENGTH_SHORT).show();
                return;
            }
            // An AsyncTask instance can run only once, so every tap builds a new CheckLogin.
            new CheckLogin().execute();
        });
        txtSettings.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, SettingsActivity.class)));
        txtPrivacy.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, PrivacyActivity.class)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSettings) {
            startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    public class CheckLogin extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(LoginActivity.this, R.style.MyAlertDialogStyle);
        boolean success = false;
        boolean isOffline;
        /**
         * Stays null unless a server connection opened. onPostExecute uses null to skip
         * keepConnection, so an offline sync login adds no DBS row.
         */
        String company = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Logging in...");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stored in a field so that onPostExecute knows whether to copy the login into the
            // offline keys.
            isOffline = preferences.getBoolean("is_offline", false);
            if (isOffline && preferences.getBoolean("is_offlineDBSync", false)) {
                // MainActivity gives this mode no live server ("111."), so the login is checked
                // against the saved offline login it uses instead.
                success = user.equals(preferences.getString("offline_uname", ""))
                        && pass.equals(preferences.getString("offline_pass", ""));
                return null;
            }
            // The entered credentials, not the saved ones, open the connection. A null connection
            // counts as a failed login.
            Connection con = new ConnectionClass(preferences.getString("server", null),
                    preferences.getString("database", null), user, pass).CONN();
            if (con != null) {
                success = true;
                // Set to "" once connected, so a DBS row is kept even when the company query fails
                // or finds no row. Only the first CName row is used.
                company = "";
                try {
                    ResultSet rs = con.prepareStatement("SELECT CName FROM Company_Details").executeQuery();
                    if (rs.next()) {
                        company = rs.getString(1);
                    }
                } catch (SQLException ignored) {
                } finally {
                    // The connection is closed whether or not the company query worked.
                    try {
                        con.close();
                    } catch (SQLException ignored) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            dialog.dismiss();
            // On failure nothing is saved, and the user stays on this screen to try again.
            if (!success) {
                Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("username", user);
            editor.putString("password", pass);
            // Offline mode without sync reaches this point through a server login. That login
            // becomes the one a later offline sync check compares against.
            if (isOffline) {
                editor.putString("offline_uname", user);
                editor.putString("offline_pass", pass);
            }
            editor.putString("LoginUser", user);
            // MainActivity reloads the company settings and totals for this user.
            editor.putBoolean("SettingsLoaded", false);
            editor.putBoolean("is_loggedin", true);
            editor.apply();
            if (company != null) {
                keepConnection(company);
            }

            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    /** Keeps this server login as a DBS row with the defaults saved now; the same server and database update their row. */
    private void keepConnection(String company) {
        SQLiteDatabase db = openOrCreateDatabase("profitoneconnect", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS DBS(BDName VARCHAR,Server VARCHAR,UName Varchar,Pwd Varchar,Company Varchar,EntryType INTEGER,ERPUser Varchar,BRanch Varchar,SalesMan Varchar,BType Varchar,Godown Varchar,Auto INTEGER PRIMARY KEY AUTOINCREMENT)");
        String server = preferences.getString("server", ""), database = preferences.getString("database", "");
        // Values follow the placeholder order of both statements below: the nine column values
        // first, then server and database. Those last two are the UPDATE's WHERE arguments and the
        // INSERT's last two columns.
        Object[] row = {user, pass, company, 1, user, preferences.getString("DefaultBranch", ""), preferences.getString("DefaultSalesMan", ""),
                preferences.getString("BType", ""), preferences.getString("DefaultGodown", ""), server, database};
        // Server plus database identifies a row. Logging in again to the same pair overwrites its
        // user, password, company and defaults instead of adding a second row.
        Cursor c = db.rawQuery("SELECT Auto FROM DBS WHERE Server=? AND BDName=?", new String[]{server, database});
        if (c.moveToNext()) {
            db.execSQL("UPDATE DBS SET UName=?,Pwd=?,Company=?,EntryType=?,ERPUser=?,BRanch=?,SalesMan=?,BType=?,Godown=? WHERE Server=? AND BDName=?", row);
        } else {
            db.execSQL("INSERT INTO DBS(UName,Pwd,Company,EntryType,ERPUser,BRanch,SalesMan,BType,Godown,Server,BDName) VALUES(?,?,?,?,?,?,?,?,?,?,?)", row);
        }
        c.close();
        db.close();
    }
}
