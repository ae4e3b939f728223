/*
 * Stores the parent user's row and reads its contact back; the bean it builds is also used by
 * ItemDAOSP.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.StudentParentBean;

/** The logged-in parent. */
public class ItemDAOUser extends ItemDAO {
    public ItemDAOUser(Context context) {
        // Keyed on pid, so inserting the same pid again replaces the row.
        super(context, "ParentUser", "pid TEXT PRIMARY KEY, pname TEXT, addr TEXT, email TEXT, pass TEXT, contact TEXT, gcmid TEXT");
    }

    public long insertRecord(String pid, String pname, String addr, String email, String pass, String contact, String gcmid) {
        return insertRecord(parent(pid, pname, addr, email, pass, contact, gcmid));
    }

    /**
     * Package-private so that ItemDAOSP can start its child rows from the same parent fields.
     */
    static StudentParentBean parent(String pid, String pname, String addr, String email, String pass, String contact, String gcmid) {
        StudentParentBean b = new StudentParentBean();
        b.pid = pid;
        b.pname = pname;
        b.addr = addr;
        b.email = email;
        b.pass = pass;
        b.contact = contact;
        b.gcmid = gcmid;
        return b;
    }

    /** The parent's login name (the contact number), or null when no parent is stored. */
    public String getContact() {
        ArrayList<StudentParentBean> list = query(StudentParentBean.class, null, null);
        // Reads every row and takes the first, in the order SQLite returns them.
        return list.isEmpty() ? null : list.get(0).contact;
    }
}
