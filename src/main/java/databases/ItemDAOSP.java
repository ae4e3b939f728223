/*
 * Stores the parent's children as StudentParentBean rows, each carrying the parent's details
 * alongside the child's own.
 */
package databases;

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
        // Starts from the bean ItemDAOUser builds and then adds the child's fields, so both tables
        // share one field layout.
        StudentParentBean b = ItemDAOUser.parent(pid, pname, addr, email, pass, contact, gcmid);
        b.rid = rid;
        b.name = name;
        b.class_nm = classNm;
        b.div = div;
        b.photo = photo;
        return insertRecord(b);
    }

    public ArrayList<StudentParentBean> getRecord() {
        // Insertion order; replacing a child deletes its row and adds it again with a new rowid,
        // which moves it to the end.
        return query(StudentParentBean.class, null, "rowid");
    }
}
