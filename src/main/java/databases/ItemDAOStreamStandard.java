package databases;

import android.content.Context;

public class ItemDAOStreamStandard extends ItemDAO {
    public ItemDAOStreamStandard(Context context) {
        super(context, "StreamStandard", "Id INTEGER PRIMARY KEY");
    }
}
