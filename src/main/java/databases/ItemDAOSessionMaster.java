package databases;

import android.content.Context;

public class ItemDAOSessionMaster extends ItemDAO {
    public ItemDAOSessionMaster(Context context) {
        super(context, "SessionMaster", "Id INTEGER PRIMARY KEY");
    }
}
