package com.amolakbiyani;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stub.StubServer;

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
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return start(AppTestBase.<Activity>type(started[0]), started[0]);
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

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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
