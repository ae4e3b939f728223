package databases;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/** The logged-in parent. */
public class ItemDAOUser extends ItemDAO {
    public ItemDAOUser(Context context) {
        super(context, "ParentUser", "pid TEXT PRIMARY KEY, pname TEXT, addr TEXT, email TEXT, pass TEXT, contact TEXT, gcmid TEXT");
    }

    public long insertRecord(String pid, String pname, String addr, String email, String pass, String contact, String gcmid) {
        ContentValues v = new ContentValues();
        v.put("pid", pid);
        v.put("pname", pname);
        v.put("addr", addr);
        v.put("email", email);
        v.put("pass", pass);
        v.put("contact", contact);
        v.put("gcmid", gcmid);
        return db.replace(table, null, v);
    }

    /** The parent's login name (the contact number), or null when no parent is stored. */
    public String getContact() {
        ArrayList<bean.StudentParentBean> list = query(bean.StudentParentBean.class, null, null);
        return list.isEmpty() ? null : list.get(0).contact;
    }
}
