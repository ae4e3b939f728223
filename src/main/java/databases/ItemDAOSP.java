package databases;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import bean.StudentParentBean;

/** The logged-in parent's children. */
public class ItemDAOSP extends ItemDAO {
    public ItemDAOSP(Context context) {
        super(context, "StudentParent", "rid TEXT PRIMARY KEY, name TEXT, class_nm TEXT, div TEXT, pid TEXT, photo TEXT, "
                + "pname TEXT, addr TEXT, email TEXT, pass TEXT, contact TEXT, gcmid TEXT");
    }

    public long insertRecord(String rid, String name, String classNm, String div, String pid, String photo, String pname,
                             String addr, String email, String pass, String contact, String gcmid) {
        ContentValues v = new ContentValues();
        v.put("rid", rid);
        v.put("name", name);
        v.put("class_nm", classNm);
        v.put("div", div);
        v.put("pid", pid);
        v.put("photo", photo);
        v.put("pname", pname);
        v.put("addr", addr);
        v.put("email", email);
        v.put("pass", pass);
        v.put("contact", contact);
        v.put("gcmid", gcmid);
        return db.replace(table, null, v);
    }

    public ArrayList<StudentParentBean> getRecord() {
        return query(StudentParentBean.class, null, "rowid");
    }
}
