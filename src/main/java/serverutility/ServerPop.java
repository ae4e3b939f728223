/*
 * Posts a notification that carries the message as both short and expanded text; tapping it opens
 * Launch1 and removes it.
 */
package serverutility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.amolakbiyani.Launch1;
import com.amolakbiyani.R;

/** Shows a message from the server as a notification that opens the app. */
public class ServerPop {
    public static void notify(Context context, String message, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs an existing channel. Creating the "server" channel
        // again on later calls does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("server", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Android 12 and later require a mutability flag on every PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Launch1.class), PendingIntent.FLAG_IMMUTABLE);
        // A later call with the same id replaces the shown notification instead of adding another.
        manager.notify(id, new NotificationCompat.Builder(context, "server").setSmallIcon(R.drawable.icon_calender)
                .setContentTitle(context.getString(R.string.app_name)).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentIntent(open).setAutoCancel(true).build());
    }
}
