/*
 * Launches the app under Robolectric with native graphics, follows one optional login path driven
 * by system properties, and renders whichever window it ends on into a PNG file. Each step waits
 * on the next started activity or on a non-progress dialog, so a failed login stops the walk and
 * the screenshot shows that dialog. reached() takes one started intent or dialog, and the run
 * continues only while the reached object is an activity. The base URL preference has to be
 * written before the first activity starts, because the app reads it from there.
 */
package com.amolakbiyani;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (Launch1) against a running stub server and saves a PNG of the screen it
 * reaches. With -Duser and -Dpassword it logs in (and a staff user chooses the first institute);
 * with -Dmodule it then opens that hub module.
 * Run: mvn test -Dtest=RunApp [-Dserver=http://127.0.0.1:8085] [-Duser=teacher -Dpassword=teach123 [-Dmodule=Event]] [-Dpng=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        // The base URL is committed to the "Server" preferences before Launch1 starts, so the
        // app's first request already goes to the chosen server.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Server", Context.MODE_PRIVATE).edit()
                .putString("BaseUrl", System.getProperty("server", common.Common.DEFAULT_SERVER)).commit();
        Activity screen = AppTestBase.start(Launch1.class);
        // The launch screen moves on by itself, so the screen after it is where the user name and
        // password are typed.
        screen = AppTestBase.next(screen);
        String user = System.getProperty("user");
        View root = null;
        if (user != null) {
            AppTestBase.type(screen, R.id.edtUserName, user);
            AppTestBase.type(screen, R.id.edtPassword, System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            // Either the next activity or an error dialog; in the dialog case the screen stays as
            // it was and only the drawing root changes.
            Object reached = reached(screen);
            if (reached instanceof Dialog) root = ((Dialog) reached).getWindow().getDecorView();
            else screen = (Activity) reached;
            // Only a user who must choose an institute reaches this screen; the first institute is
            // picked once the list has rows.
            if (screen instanceof LoginSelectInstitude) {
                final ListView list = (ListView) screen.findViewById(R.id.listInstitute);
                // The institute list fills from a reply, so the test polls until the adapter holds
                // at least one row.
                AppTestBase.waitUntil(new Callable<Boolean>() {
                    public Boolean call() {
                        return list.getAdapter() != null && list.getAdapter().getCount() > 0;
                    }
                });
                shadowOf(list).performItemClick(0);
                screen = AppTestBase.next(screen);
            }
            String module = System.getProperty("module");
            if (module != null && screen instanceof SpecialActivity) {
                ((SpecialActivity) screen).openModule(module);
                // openModule may start an activity or only swap a fragment; a null intent means
                // the current activity is still the screen to draw.
                Intent opened = shadowOf(screen).getNextStartedActivity();
                if (opened != null) screen = AppTestBase.start(AppTestBase.<Activity>type(opened), opened);
                for (int i = 0; i < 30; i++) { // lets the screen's first requests answer
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
            }
        }
        // With no dialog reached, the drawing root is the decor view of the last activity.
        if (root == null) root = screen.getWindow().getDecorView();
        // The bitmap takes the root's laid-out size; a view that is not yet laid out has zero
        // size, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(screen.getClass().getSimpleName() + " saved to " + png);
    }

    /** The next screen, or the dialog the screen shows instead. */
    static Object reached(final Activity screen) throws Exception {
        // A one-element array lets the anonymous Callable hand its result out, since it may only
        // capture final locals.
        final Object[] found = new Object[1];
        AppTestBase.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent from the queue, so it is kept in
                // found[0] at once and not read a second time.
                Intent next = shadowOf(screen).getNextStartedActivity();
                Dialog d = ShadowDialog.getLatestDialog();
                if (next != null) found[0] = next;
                else if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) found[0] = d;
                return found[0] != null;
            }
        });
        // The dialog's message, or an empty string when it has none, is printed so the run shows
        // why the walk stopped.
        if (found[0] instanceof Dialog) {
            TextView message = (TextView) ((Dialog) found[0]).findViewById(android.R.id.message);
            System.out.println("Dialog: " + (message == null ? "" : message.getText()));
            return found[0];
        }
        Intent next = (Intent) found[0];
        // The intent is started as an activity of the class it names, so the caller receives a
        // live Activity.
        return AppTestBase.start(AppTestBase.<Activity>type(next), next);
    }
}
