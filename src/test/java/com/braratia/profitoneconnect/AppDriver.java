package com.braratia.profitoneconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sqlserver.SqlServerStub;

/**
 * Drives the app under Robolectric as a user would: starts activities, types, clicks, runs the
 * AsyncTasks the screens start, and reads back what the screen shows. Used by the tests and by
 * {@link StartApp}, the README's start command.
 */
public final class AppDriver {
    public static final String USER = "sa";
    public static final String PASSWORD = "shop-pass";
    private static final PausedExecutorService background = new PausedExecutorService();

    private AppDriver() {
    }

    /**
     * Runs AsyncTasks on the calling thread, so that a step ends only when its work is done, and
     * empties FileProvider's folder cache, which would keep an earlier test's folders.
     */
    public static void install() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the SQL Server stand-in on a free loopback port with the shop's seed data. */
    public static SqlServerStub startServer() throws Exception {
        return SqlServerStub.start(0, USER, PASSWORD, new File("src/test/resources/seed-shop.sql").getAbsolutePath());
    }

    /** Points the app at the server as SettingsActivity and a login do, and logs in as sa. */
    public static void useServer(SqlServerStub server) {
        prefs("user").edit().putString("server", "127.0.0.1:" + server.getPort()).putString("database", "shop")
                .putString("username", USER).putString("password", PASSWORD).putString("LoginUser", USER)
                .putBoolean("is_loggedin", true).commit();
    }

    /** A connection of one's own to the server, to see what the app wrote there. */
    public static java.sql.Connection connect(SqlServerStub server) throws java.sql.SQLException {
        return java.sql.DriverManager.getConnection("jdbc:jtds:sqlserver://127.0.0.1:" + server.getPort() + "/shop", USER, PASSWORD);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper and the background tasks until neither has work left. */
    public static void settle() {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (background.runAll() == 0 && ShadowLooper.shadowMainLooper().isIdle()) {
                return;
            }
        }
    }

    public static <T extends Activity> T start(Class<? extends T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity of the app that the given one started, created and shown (permission requests skipped). */
    public static Activity next(Activity from) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                return null;
            }
        } while (intent.getComponent() == null);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int id(String name) {
        int id = context().getResources().getIdentifier(name, "id", context().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /** The view with that id name on the topmost showing dialog that has it, else on the activity. */
    public static View view(Activity activity, String name) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        View found = null;
        for (int i = shown.size() - 1; i >= 0 && found == null; i--) {
            found = shown.get(i).isShowing() ? shown.get(i).findViewById(id(name)) : null;
        }
        if (found == null) {
            found = activity.findViewById(id(name));
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + name + " on screen");
        }
        return found;
    }

    public static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
        settle();
    }

    public static void click(Activity activity, String name) {
        View view = view(activity, name);
        if (!view.performClick() && view.getParent() instanceof AdapterView) {
            throw new IllegalStateException(name + " took no click");
        }
        settle();
    }

    /** Picks position in a Spinner, list or shown suggestions by its text. */
    public static void pick(Activity activity, String name, String text) {
        if (view(activity, name) instanceof AutoCompleteTextView) {
            AutoCompleteTextView auto = (AutoCompleteTextView) view(activity, name);
            ListView popup = new ListView(activity);
            popup.setAdapter(auto.getAdapter());
            for (int i = 0; i < popup.getCount(); i++) {
                if (String.valueOf(popup.getItemAtPosition(i)).contains(text)) {
                    // As the suggestion popup does: the text becomes the item, then the listener hears of it.
                    auto.setText(String.valueOf(popup.getItemAtPosition(i)), false);
                    if (auto.getOnItemClickListener() != null) {
                        auto.getOnItemClickListener().onItemClick(popup, null, i, i);
                    }
                    settle();
                    return;
                }
            }
            throw new IllegalArgumentException("no suggestion " + text + " in " + name);
        }
        AdapterView<?> list = (AdapterView<?>) view(activity, name);
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                if (list instanceof ListView) {
                    list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                } else {
                    list.setSelection(i);
                }
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no item " + text + " in " + name);
    }

    /** Types text into an AutoCompleteTextView a key at a time and taps the suggestion that shows it. */
    public static void suggest(Activity activity, String name, String text) {
        AutoCompleteTextView field = (AutoCompleteTextView) view(activity, name);
        field.requestFocus();
        for (int i = 1; i <= text.length(); i++) {
            type(activity, name, text.substring(0, i)); // some screens load the names only from the second key on
        }
        ListAdapter adapter = field.getAdapter();
        ((Filterable) adapter).getFilter().filter(text, field); // the next keystroke's filter, on the loaded names
        field.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String shown = adapter instanceof CursorAdapter ? ((CursorAdapter) adapter).convertToString((Cursor) item).toString() : String.valueOf(item);
            if (shown.contains(text)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no suggestion " + text + " in " + name);
    }

    /** Moves the focus to a view, as a tap on it would. */
    public static void focus(Activity activity, String name) {
        view(activity, name).requestFocus();
        settle();
    }

    public static void menu(Activity activity, String name) {
        Shadows.shadowOf(activity).clickMenuItem(id(name));
        settle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the topmost showing dialog. */
    public static void dialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.isShowing() ? shown : dialog;
        }
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle();
    }

    /** Opens the drawer and picks its item, as a user does. */
    public static void nav(Activity activity, String name) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id(name), 0);
        settle();
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The texts the screen shows, top dialog included, one per line. */
    public static String texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.add("-- dialog --");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof NavigationView) { // listed even while the drawer is closed
            android.view.Menu menu = ((NavigationView) view).getMenu();
            out.add("-- drawer --");
            for (int i = 0; i < menu.size(); i++) {
                out.add(String.valueOf(menu.getItem(i).getTitle()));
            }
            out.add("-- end of drawer --");
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add((view instanceof Button ? "[" + shown + "]" : view instanceof EditText ? "<" + shown + ">" : shown.toString()));
            }
        }
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the Compose element that shows this text or content description. */
    public static void tap(Activity activity, String label) {
        SemanticsNode node = find(activity.getWindow().getDecorView(), label);
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        if (node == null) {
            throw new IllegalArgumentException("nothing to tap shows " + label);
        }
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        settle();
    }

    private static SemanticsNode find(View view, String label) {
        SemanticsNode found = view instanceof ViewRootForTest ? find(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), label) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), label);
        }
        return found;
    }

    private static SemanticsNode find(SemanticsNode node, String label) {
        SemanticsConfiguration config = node.getConfig();
        if (String.valueOf(config.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null)).equals("[" + label + "]")
                || String.valueOf(config.getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null)).equals("[" + label + "]")) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, label);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts a Compose screen shows, in the order it lays them out. */
    private static void collect(SemanticsNode node, List<String> out) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (text.length() > 0) out.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
