package menu.photoutility;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps written to the app's external files folder. */
public class BitmapUtilities {
    /** Saves the bitmap as a new JPEG and answers its file. */
    public static File saveToExtenal(Bitmap bitmap, Context context) {
        File file = new File(context.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
