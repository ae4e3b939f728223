/*
 * Looks up a standard's name by its id in the Standard table.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.StandardBean;

/** The standards (master data, replaced on StandardId). */
public class ItemDAOStandard extends ItemDAO {
    public ItemDAOStandard(Context context) {
        super(context, "Standard", "StandardId INTEGER PRIMARY KEY, StandardName TEXT");
    }

    public String getStandrdName(int standardId) {
        ArrayList<StandardBean> list = query(StandardBean.class, "StandardId=?", null, standardId);
        // Gives "" when the id is not stored, so callers can show the result without a null check.
        return list.isEmpty() ? "" : list.get(0).StandardName;
    }
}
