package databases;

import android.content.Context;

public class ItemDAOUserYearDropDown extends ItemDAO {
    public ItemDAOUserYearDropDown(Context context) {
        super(context, "UserYearDropDown", "Id INTEGER PRIMARY KEY");
    }
}
