package databases;

import android.content.Context;

public class ItemDAOAssignment extends ItemDAO {
    public ItemDAOAssignment(Context context) {
        super(context, "Assignment", "Id INTEGER PRIMARY KEY");
    }
}
