package com.amolakbiyani;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server on a free port for each test, points the app at it, and drives screens. */
public abstract class AppTestBase {
    protected StubServer server;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Server", Context.MODE_PRIVATE).edit()
                .putString("BaseUrl", "http://127.0.0.1:" + server.port()).commit();
        common.Common.setURL(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Runs the main looper until the condition holds (background requests finish meanwhile). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one and starts that one. */
    protected static Activity next(final Activity from) throws Exception {
        Intent started = nextIntent(from);
        return start(AppTestBase.<Activity>type(started), started);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> Class<T> type(Intent intent) throws ClassNotFoundException {
        return (Class<T>) Class.forName(intent.getComponent().getClassName());
    }

    protected static Intent nextIntent(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for a dialog other than a progress dialog and answers it. */
    protected static Dialog dialog() throws Exception {
        final Dialog[] d = new Dialog[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                d[0] = ShadowDialog.getLatestDialog();
                return d[0] != null && !(d[0] instanceof android.app.ProgressDialog) && d[0].isShowing();
            }
        });
        return d[0];
    }

    /** Presses the latest dialog's first button (Ok, Yes) and answers its message. */
    protected static String answer() throws Exception {
        return answer(android.R.id.button1);
    }

    /** Presses the latest dialog's button (android.R.id.button1 to button3) and answers its message. */
    protected static String answer(int button) throws Exception {
        Dialog d = dialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        ShadowDialog.reset();
        d.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The latest dialog says the message; its first button leads to the next screen, which is started. */
    protected static Activity ok(Activity a, String message) throws Exception {
        assertEquals(message, answer());
        return next(a);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list's rows (each its first line), each followed by ";". */
    protected static String items(ListView list) {
        String s = "";
        for (int i = 0; i < list.getCount(); i++) s += list.getAdapter().getItem(i).toString().split("\n")[0] + ";";
        return s;
    }

    /** Waits until the screen's list (R.id.lv1) shows those rows. */
    protected static Activity shows(Activity a, final String rows) throws Exception {
        final ListView lv = (ListView) a.findViewById(R.id.lv1);
        waitUntil(() -> items(lv).equals(rows));
        return a;
    }

    protected static Activity login(String user, String password) throws Exception {
        Login login = start(Login.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        type(login, R.id.edtUserName, user);
        type(login, R.id.edtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(login);
    }

    /** Staff login and institute choice: the hub. */
    protected SpecialActivity staffHub() throws Exception {
        final LoginSelectInstitude select = (LoginSelectInstitude) login("teacher", "teach123");
        final ListView list = (ListView) select.findViewById(R.id.listInstitute);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        shadowOf(list).performItemClick(0);
        return (SpecialActivity) next(select);
    }

    /** Staff hub, then the first screen of the module with that name. */
    protected Activity staffModule(String name) throws Exception {
        SpecialActivity hub = staffHub();
        openModule(hub, name);
        return next(hub);
    }

    /** The hub's notice list once it holds that many rows. */
    protected static ListView notices(final SpecialActivity hub, final int count) throws Exception {
        waitUntil(() -> hub.findViewById(R.id.listView1) != null && ((ListView) hub.findViewById(R.id.listView1)).getCount() == count);
        return (ListView) hub.findViewById(R.id.listView1);
    }

    /** Clicks the hub's module row with that name. */
    protected static void openModule(SpecialActivity hub, String name) {
        ListView list = (ListView) hub.findViewById(R.id.listModules);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        throw new AssertionError("no module " + name);
    }
}
