package databases;

import android.content.Context;

public class ItemDAOStandard extends ItemDAO {
    public ItemDAOStandard(Context context) {
        super(context, "Standard", "Id INTEGER PRIMARY KEY");
    }
}
