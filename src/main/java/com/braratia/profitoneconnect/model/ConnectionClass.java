package com.braratia.profitoneconnect.model;

import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a JDBC connection to the shop's SQL Server through the jTDS driver.
 */
public class ConnectionClass {

    private static final String TAG = "ConnectionClass";

    /**
     * Server - String ("host" or "host:port")
     * Database - String
     * User - String
     * Password - String
     */
    final String server, db, user, pass;

    public ConnectionClass(String server, String db, String user, String pass) {
        this.server = server;
        this.db = db;
        this.user = user;
        this.pass = pass;
    }

    /**
     * Returns an open connection, or null when the driver is missing or the server refuses or
     * cannot be reached; the reason is logged. Some callers run this on the UI thread, so network
     * access is permitted on the calling thread first.
     */
    public Connection CONN() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Connection conn = null;
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String connURL = "jdbc:jtds:sqlserver://" + server + "/" + db;
            conn = DriverManager.getConnection(connURL, user, pass);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "jTDS driver not found: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Connection to " + server + "/" + db + " failed: " + e.getMessage());
        }
        return conn;
    }
}
