/*
 * Lists the streams of an institute and looks up a stream's name by its id.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.StreamBean;

/** The streams of the institutes (master data, replaced on StreamId). */
public class ItemDAOStream extends ItemDAO {
    public ItemDAOStream(Context context) {
        super(context, "Stream", "StreamId INTEGER PRIMARY KEY, InstituteId INTEGER, StreamName TEXT, CourseName TEXT");
    }

    public ArrayList<StreamBean> getStreamList(int instituteId) {
        // Only streams whose InstituteId matches, lowest StreamId first.
        return query(StreamBean.class, "InstituteId=?", "StreamId", instituteId);
    }

    public String getStreamName(int streamId) {
        ArrayList<StreamBean> list = query(StreamBean.class, "StreamId=?", null, streamId);
        // Gives "" for an unknown StreamId.
        return list.isEmpty() ? "" : list.get(0).StreamName;
    }
}
