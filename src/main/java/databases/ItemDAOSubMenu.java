/*
 * Lists the sub-menus of one menu as SubmenumasterBean beans.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.SubmenumasterBean;

/** The sub-menus the user may open, per module. */
public class ItemDAOSubMenu extends ItemDAO {
    public ItemDAOSubMenu(Context context) {
        super(context, "SubMenu", "SubMenuId INTEGER PRIMARY KEY, MenuId INTEGER, SubMenuName TEXT");
    }

    public ArrayList<SubmenumasterBean> getRecord(int menuId) {
        // Only rows with this MenuId, lowest SubMenuId first.
        return query(SubmenumasterBean.class, "MenuId=?", "SubMenuId", menuId);
    }
}
