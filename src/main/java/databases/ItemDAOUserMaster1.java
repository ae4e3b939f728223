/*
 * Stores the staff user's row and reads back its bean, its id and its name, each from the first
 * stored row.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.UserBean1;

/** The logged-in staff user. */
public class ItemDAOUserMaster1 extends ItemDAO {
    public ItemDAOUserMaster1(Context context) {
        // Keyed on UserId; the column names match UserBean1's fields because values and rows map
        // them by name.
        super(context, "UserMaster1", "UserId INTEGER PRIMARY KEY, AcademicYearID INTEGER, AccountYearID INTEGER, "
                + "CountofInstitutes INTEGER, UserName TEXT, UserFullName TEXT, UserTypeMastId TEXT, instituteids TEXT, "
                + "DisplayYear TEXT, regid TEXT, Password TEXT");
    }

    public long insertRecord(int UserId, int AcademicYearID, int AccountYearID, int CountofInstitutes, String UserName,
                             String UserFullName, String UserTypeMastId, String instituteids, String DisplayYear,
                             String regid, String password) {
        // regid and Password are set afterwards because the constructor is not passed them.
        UserBean1 bean = new UserBean1(UserId, AcademicYearID, AccountYearID, CountofInstitutes, UserName, UserFullName,
                UserTypeMastId, instituteids, DisplayYear);
        bean.regid = regid;
        bean.Password = password;
        return insertRecord(bean);
    }

    public UserBean1 getRecord() {
        // First row in the order SQLite returns them; null when the table is empty.
        ArrayList<UserBean1> list = query(UserBean1.class, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 0 when no user is stored. */
    public int getUserID() {
        UserBean1 user = getRecord();
        // Each of these getters runs its own query through getRecord.
        return user == null ? 0 : user.UserId;
    }

    public String getUserName() {
        UserBean1 user = getRecord();
        // Gives "" when no user is stored.
        return user == null ? "" : user.UserName;
    }

    public void updatePass(String password, int userId) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("Password", password);
        // Changes only the row with that UserId; when none matches, nothing is written and no
        // error is raised.
        db.update(table, v, "UserId=?", new String[]{"" + userId});
    }
}
