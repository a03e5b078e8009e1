/*
 * Activity that only inflates the activity_gcc_sales layout. It declares fields for a JDBC
 * connection, statement, result set, ConnectionClass, SQLite database and cursor, but onCreate
 * assigns none of them.
 */
package com.braratia.profitoneconnect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.model.ConnectionClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class GccSales extends AppCompatActivity {

    Connection con;
    PreparedStatement stmt;
    ResultSet rs;
    ConnectionClass connectionClass;
    SQLiteDatabase db;
    Cursor c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcc_sales);
    }
}
