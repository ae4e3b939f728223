package databases;

import android.content.Context;

public class ItemDAOCalendar extends ItemDAO {
    public ItemDAOCalendar(Context context) {
        super(context, "Calendar", "Id INTEGER PRIMARY KEY");
    }
}
