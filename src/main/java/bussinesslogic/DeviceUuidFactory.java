package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** This install's device id: made once and kept, so the server can tell the device's session. */
public class DeviceUuidFactory {
    UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
