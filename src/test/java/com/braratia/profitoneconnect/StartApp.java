/*
 * Drives the app under Robolectric from a step script given by the script system property, one
 * step per line, or, without one, starts the launcher activity, prints its texts and writes a
 * screenshot. Each line is trimmed, blank and '#' lines are skipped, and the rest dispatch on
 * their first word to AppDriver calls. The current activity and the optional SqlServerStub are the
 * state carried between steps. Steps that act on a screen need an earlier start, and ${port} and
 * sql need an earlier server step. The server, if started, is closed in the finally block even
 * when a step throws.
 */
package com.braratia.profitoneconnect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sqlserver.SqlServerStub;

/**
 * The README's start: runs the app under Robolectric from its launcher activity, as a user would,
 * following the steps of a script (-Dscript=FILE, one step a line; without one it starts and shows the
 * first screen). Steps: server | start CLASS | type ID TEXT | click ID | pick ID TEXT | menu ID | nav ID |
 * suggest ID TEXT | tap LABEL | next | back | dialog positive|negative|neutral | pref FILE KEY [VALUE] | show | toast | shot FILE.png |
 * sql QUERY. "${port}" in a step is the SQL Server stand-in's port.
 * Run: mvn -B test -Dtest=StartApp [-Dscript=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // A missing or empty property falls back to the three built-in steps below.
        String script = System.getProperty("script");
        List<String> steps = script == null || script.isEmpty()
                ? Arrays.asList("start", "show", "shot target/screen.png")
                : Files.readAllLines(new File(script).getAbsoluteFile().toPath());
        // AppDriver must be installed before any step, since every step goes through it.
        AppDriver.install();
        // Stays null until a server step runs, so a script without one never opens a server.
        SqlServerStub server = null;
        // Null until a start step; steps that use it before then fail with a NullPointerException.
        Activity activity = null;
        try {
            for (String line : steps) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (server != null) {
                    // Before a server step the placeholder is left as typed, because there is no
                    // port to put in.
                    line = line.replace("${port}", String.valueOf(server.getPort()));
                }
                System.out.println("> " + line);
                // The limit of 4 keeps a pref value whole. For "pref user name A B", word[3] is "A
                // B".
                String[] word = line.split("\\s+", 4);
                // Everything after the first space. For "type edtAmount 200", rest is "edtAmount
                // 200", and the cases below cut word[1] off it and trim, leaving "200".
                String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
                switch (word[0]) {
                    case "server":
                        server = AppDriver.startServer();
                        System.out.println("SQL Server stand-in on 127.0.0.1:" + server.getPort());
                        break;
                    case "start":
                        // A class name is resolved against this test's package, so "start
                        // MainActivity" names com.braratia.profitoneconnect.MainActivity. Without
                        // a name, the manifest's launcher activity is used.
                        activity = AppDriver.start(word.length > 1 ? Class.forName(getClass().getPackage().getName() + "." + word[1]).asSubclass(Activity.class) : launcher(), null);
                        break;
                    case "type":
                        AppDriver.type(activity, word[1], rest.substring(word[1].length()).trim());
                        break;
                    case "click":
                        AppDriver.click(activity, word[1]);
                        break;
                    case "pick":
                        AppDriver.pick(activity, word[1], rest.substring(word[1].length()).trim());
                        break;
                    case "suggest":
                        AppDriver.suggest(activity, word[1], rest.substring(word[1].length()).trim());
                        break;
                    case "tap":
                        // tap takes the whole rest as its label, so a label may contain spaces.
                        AppDriver.tap(activity, rest);
                        break;
                    case "menu":
                        AppDriver.menu(activity, word[1]);
                        break;
                    case "nav":
                        AppDriver.nav(activity, word[1]);
                        break;
                    case "next":
                        // A null result means the last action opened nothing, and the current
                        // activity is kept.
                        Activity started = AppDriver.next(activity);
                        if (started == null) {
                            System.out.println("(no activity was started)");
                        } else {
                            activity = started;
                        }
                        break;
                    case "back":
                        // The activity reference is not replaced, so later steps still act on the
                        // activity that handled back.
                        activity.onBackPressed();
                        AppDriver.settle();
                        break;
                    case "dialog":
                        // Any word other than positive or negative presses the neutral button.
                        AppDriver.dialog(word[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                                : word[1].equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
                        break;
                    case "pref":
                        // With three words the step only reads the key, printing null if it is
                        // absent. A fourth word writes it.
                        if (word.length < 4) {
                            System.out.println(word[2] + " = " + AppDriver.prefs(word[1]).getAll().get(word[2]));
                            break;
                        }
                        String value = word[3];
                        // Only the exact words true and false become booleans. Anything else,
                        // numbers included, is stored as a string.
                        if (value.equals("true") || value.equals("false")) {
                            AppDriver.prefs(word[1]).edit().putBoolean(word[2], Boolean.parseBoolean(value)).commit();
                        } else {
                            AppDriver.prefs(word[1]).edit().putString(word[2], value).commit();
                        }
                        break;
                    case "show":
                        System.out.println("[" + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "]");
                        System.out.println(AppDriver.texts(activity));
                        break;
                    case "toast":
                        System.out.println("toast: " + AppDriver.toast());
                        break;
                    case "shot":
                        AppDriver.screenshot(activity, new File(word[1]));
                        System.out.println("wrote " + word[1]);
                        break;
                    case "sql":
                        printQuery(server, rest);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + line);
                }
            }
        } finally {
            if (server != null) {
                server.close();
            }
        }
    }

    /**
     * Asks the package manager for ACTION_MAIN and CATEGORY_LAUNCHER activities in this package
     * and takes the first match. get(0) throws if none resolves.
     */
    private static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppDriver.context().getPackageName());
        ResolveInfo info = AppDriver.context().getPackageManager().queryIntentActivities(main, 0).get(0);
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    /**
     * Prints a header line of column names, then one line per row, with values joined by " | ".
     * JDBC columns count from 1, and a SQL NULL prints as the word null.
     */
    private static void printQuery(SqlServerStub server, String query) throws Exception {
        try (Connection con = AppDriver.connect(server);
             Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
            ResultSetMetaData meta = rs.getMetaData();
            List<String> row = new ArrayList<>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                row.add(meta.getColumnName(i));
            }
            System.out.println(String.join(" | ", row));
            while (rs.next()) {
                row.clear();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.add(rs.getString(i));
                }
                System.out.println(String.join(" | ", row));
            }
        }
    }
}
