/*
 * Reads the stored menu rows as AppMenuBean beans.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.AppMenuBean;

/** The institute's app menus (static pages and web links). */
public class ItemDAOMobMenu extends ItemDAO {
    public ItemDAOMobMenu(Context context) {
        super(context, "MobMenu", "MenuId INTEGER PRIMARY KEY, MenuName TEXT, MenuType TEXT, Description TEXT, Url TEXT");
    }

    public ArrayList<AppMenuBean> getRecord() {
        // All menus, lowest MenuId first, with no filter on MenuType.
        return query(AppMenuBean.class, null, "MenuId");
    }
}
