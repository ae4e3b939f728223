package databases;

import android.content.Context;

public class ItemDAOStreamStdDiv extends ItemDAO {
    public ItemDAOStreamStdDiv(Context context) {
        super(context, "StreamStdDiv", "Id INTEGER PRIMARY KEY");
    }
}
