/*
 * Lists the divisions of one stream and standard as StreamStandardDivsionbean beans.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.StreamStandardDivsionbean;

/** The divisions of each stream's standard. */
public class ItemDAOStreamStdDiv extends ItemDAO {
    public ItemDAOStreamStdDiv(Context context) {
        // The three-part key lets a division name repeat across classes but not within one class.
        super(context, "StreamStdDiv", "StreamId INTEGER, StandardId INTEGER, Div TEXT, PRIMARY KEY (StreamId, StandardId, Div)");
    }

    public ArrayList<StreamStandardDivsionbean> getDivFromStreamStd(int streamId, int standardId) {
        // Sorted by Div as text.
        return query(StreamStandardDivsionbean.class, "StreamId=? AND StandardId=?", "Div", streamId, standardId);
    }
}
