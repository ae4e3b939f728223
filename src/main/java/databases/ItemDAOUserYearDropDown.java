/*
 * Keeps each child's academic years in a local table keyed on child and year, and reads them back
 * for one child.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.UserYearDropDown;

/** The academic years of the parent's children, newest first. */
public class ItemDAOUserYearDropDown extends ItemDAO {
    public ItemDAOUserYearDropDown(Context context) {
        super(context, "UserYearDropDown", "StudentMainId INTEGER, YearId INTEGER, DisplayYear TEXT, PRIMARY KEY (StudentMainId, YearId)");
    }

    /**
     * Only rows of this StudentMainId, sorted by YearId descending, so the newest year comes
     * first.
     */
    public ArrayList<UserYearDropDown> getRecord(int studentMainId) {
        return query(UserYearDropDown.class, "StudentMainId=?", "YearId DESC", studentMainId);
    }
}
