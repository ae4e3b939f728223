package databases;

import android.content.Context;

public class ItemDAONotice extends ItemDAO {
    public ItemDAONotice(Context context) {
        super(context, "Notice", "Id INTEGER PRIMARY KEY");
    }
}
