package databases;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/** The photos of the albums (rows {photoId, albumId, photoPath}, replaced on photoId). */
public class ItemDAOAlbumPhoto extends ItemDAO {
    public ItemDAOAlbumPhoto(Context context) {
        super(context, "AlbumPhoto", "photoId INTEGER PRIMARY KEY, albumId INTEGER, photoPath TEXT");
    }

    /** The server paths of an album's photos. */
    public ArrayList<String> getPhotos(long albumId) {
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = db.query(table, new String[]{"photoPath"}, "albumId=?", new String[]{String.valueOf(albumId)}, null, null, "photoId");
        while (c.moveToNext()) list.add(c.getString(0));
        c.close();
        return list;
    }
}
