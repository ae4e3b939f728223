package databases;

import android.content.Context;

public class ItemDAOAlbum extends ItemDAO {
    public ItemDAOAlbum(Context context) {
        super(context, "Album", "Id INTEGER PRIMARY KEY");
    }
}
