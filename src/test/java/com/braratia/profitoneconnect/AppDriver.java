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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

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

    /** Runs AsyncTasks on the calling thread, so that a step ends only when its work is done. */
    public static void install() {
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Starts the SQL Server stand-in on a free loopback port with the shop's seed data. */
    public static SqlServerStub startServer() throws Exception {
        return SqlServerStub.start(0, USER, PASSWORD, new File("src/test/resources/seed-shop.sql").getAbsolutePath());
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

    /** The activity that the given one last started, created and shown. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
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
        View found = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && found == null; i--) {
            found = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id(name)) : null;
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

    /** Picks position in a Spinner or list by its shown text. */
    public static void pick(Activity activity, String name, String text) {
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

    /** Types text into a suggestion field key by key and taps the first suggestion that contains it. */
    public static void choose(Activity activity, String name, String text) throws InterruptedException {
        AutoCompleteTextView field = (AutoCompleteTextView) view(activity, name);
        for (int n = 1; n <= text.length(); n++) {
            field.setText(text.substring(0, n));
            settle();
        }
        for (int wait = 0; wait < 100; wait++) { // the suggestions are filtered on a worker thread
            ListAdapter adapter = field.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence shown = adapter instanceof CursorAdapter
                        ? ((CursorAdapter) adapter).convertToString((Cursor) adapter.getItem(i)) : String.valueOf(adapter.getItem(i));
                if (shown.toString().contains(text)) {
                    ListView list = new ListView(activity);
                    list.setAdapter(adapter);
                    field.setText(shown, false);
                    field.getOnItemClickListener().onItemClick(list, null, i, adapter.getItemId(i));
                    settle();
                    return;
                }
            }
            Thread.sleep(20);
            settle();
        }
        throw new IllegalArgumentException("no suggestion " + text + " in " + name);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE etc.) of the topmost showing alert dialog. */
    public static void button(int which) {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.isShowing() ? shown : dialog;
        }
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle();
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
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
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
