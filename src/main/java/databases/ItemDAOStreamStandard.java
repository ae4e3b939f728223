/*
 * Maps streams to their standards and reads a stream's standards together with their names.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.StandardBean;

/** Which standards each stream has. */
public class ItemDAOStreamStandard extends ItemDAO {
    public ItemDAOStreamStandard(Context context) {
        super(context, "StreamStandard", "StreamId INTEGER, StandardId INTEGER, PRIMARY KEY (StreamId, StandardId)");
        // Creates the Standard table if it is absent, so the join below finds it even before any
        // standard is stored.
        new ItemDAOStandard(context);
    }

    /** The stream's standards with their names. */
    public ArrayList<StandardBean> getStdListFromStreamId(int streamId) {
        // The inner join drops standard ids that have no Standard row.
        return DBHelper.rows(db.rawQuery("SELECT s.StandardId, s.StandardName FROM StreamStandard ss JOIN Standard s"
                + " ON s.StandardId = ss.StandardId WHERE ss.StreamId=? ORDER BY s.StandardId", new String[]{"" + streamId}), StandardBean.class);
    }
}
