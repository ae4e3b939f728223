/*
 * Opens an Absent table holding only an integer Id key.
 */
package databases;

import android.content.Context;

public class ItemDAOAbsent extends ItemDAO {
    public ItemDAOAbsent(Context context) {
        super(context, "Absent", "Id INTEGER PRIMARY KEY");
    }
}
