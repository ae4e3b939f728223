package databases;

import android.content.Context;

public class ItemDAOAlbumPhoto extends ItemDAO {
    public ItemDAOAlbumPhoto(Context context) {
        super(context, "AlbumPhoto", "Id INTEGER PRIMARY KEY");
    }
}
