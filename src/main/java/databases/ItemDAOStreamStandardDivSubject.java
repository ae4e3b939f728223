package databases;

import android.content.Context;

public class ItemDAOStreamStandardDivSubject extends ItemDAO {
    public ItemDAOStreamStandardDivSubject(Context context) {
        super(context, "StreamStandardDivSubject", "Id INTEGER PRIMARY KEY");
    }
}
