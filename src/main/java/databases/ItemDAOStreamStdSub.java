package databases;

import android.content.Context;

public class ItemDAOStreamStdSub extends ItemDAO {
    public ItemDAOStreamStdSub(Context context) {
        super(context, "StreamStdSub", "Id INTEGER PRIMARY KEY");
    }
}
