/*
 * Reads the stored sessions as SessionMasterBean beans, matching columns to fields by name.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.SessionMasterBean;

/** The teaching sessions. */
public class ItemDAOSessionMaster extends ItemDAO {
    public ItemDAOSessionMaster(Context context) {
        super(context, "SessionMaster", "SessionId INTEGER PRIMARY KEY, SessionName TEXT");
    }

    public ArrayList<SessionMasterBean> getSessionList() {
        // All sessions, lowest SessionId first.
        return query(SessionMasterBean.class, null, "SessionId");
    }
}
