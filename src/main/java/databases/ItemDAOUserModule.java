/*
 * Stores the hub's modules and reads them back in SortOrder.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.UserModuleBean;

/** The modules of the user's hub, in their order. */
public class ItemDAOUserModule extends ItemDAO {
    public ItemDAOUserModule(Context context) {
        // Keyed on ModuleId, so a module stored again replaces its row, order included.
        super(context, "UserModule", "ModuleId INTEGER PRIMARY KEY, ModuleName TEXT, DisplayName TEXT, ModuleIcon TEXT, SortOrder INTEGER");
    }

    /**
     * Builds a UserModuleBean so that DBHelper.values can write it by field name.
     */
    public long insertRecord(int moduleId, String moduleName, String displayName, String icon, int order) {
        UserModuleBean bean = new UserModuleBean();
        bean.ModuleId = moduleId;
        bean.ModuleName = moduleName;
        bean.DisplayName = displayName;
        bean.ModuleIcon = icon;
        bean.SortOrder = order;
        return insertRecord(bean);
    }

    public ArrayList<UserModuleBean> getRecord() {
        // Lowest SortOrder first; modules with equal orders come in no set order.
        return query(UserModuleBean.class, null, "SortOrder");
    }
}
