package com.amolakbiyani;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (Launch1) against a running stub server and saves a PNG of the screen it
 * reaches. With -Duser and -Dpassword it logs in (and a staff user chooses the first institute).
 * Run: mvn test -Dtest=RunApp [-Dserver=http://127.0.0.1:8085] [-Duser=teacher -Dpassword=teach123] [-Dpng=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Server", Context.MODE_PRIVATE).edit()
                .putString("BaseUrl", System.getProperty("server", common.Common.DEFAULT_SERVER)).commit();
        Activity screen = AppTestBase.start(Launch1.class);
        screen = AppTestBase.next(screen);
        String user = System.getProperty("user");
        if (user != null) {
            AppTestBase.type(screen, R.id.edtUserName, user);
            AppTestBase.type(screen, R.id.edtPassword, System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            screen = AppTestBase.next(screen);
            if (screen instanceof LoginSelectInstitude) {
                final android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.listInstitute);
                AppTestBase.waitUntil(new java.util.concurrent.Callable<Boolean>() {
                    public Boolean call() {
                        return list.getAdapter() != null && list.getAdapter().getCount() > 0;
                    }
                });
                org.robolectric.Shadows.shadowOf(list).performItemClick(0);
                screen = AppTestBase.next(screen);
            }
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(screen.getClass().getSimpleName() + " saved to " + png);
    }
}
