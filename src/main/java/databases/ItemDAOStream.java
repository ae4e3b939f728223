package databases;

import android.content.Context;

public class ItemDAOStream extends ItemDAO {
    public ItemDAOStream(Context context) {
        super(context, "Stream", "Id INTEGER PRIMARY KEY");
    }
}
