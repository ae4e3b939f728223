/*
 * Reads a class's subjects either collapsed to one row per subject or as the sub-subject rows of
 * one subject.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.StreamStdSubject;

/** The subjects of each stream's standard, one row per sub-subject. */
public class ItemDAOStreamStdSub extends ItemDAO {
    public ItemDAOStreamStdSub(Context context) {
        // SubSubjectName is part of the key, so one subject can hold several rows.
        super(context, "StreamStdSub", "StreamId INTEGER, StandardId INTEGER, SubjectId INTEGER, StrStdSemSubId INTEGER, SemesterId TEXT, "
                + "SubSubjectName TEXT, SubjectName TEXT, PRIMARY KEY (StreamId, StandardId, SubjectId, SubSubjectName)");
    }

    /** One row per subject of the class. */
    public ArrayList<StreamStdSubject> getSubjectList(int streamId, int standardId) {
        // Grouping by SubjectId collapses sub-subject rows; SQLite fills the other columns from
        // one row of each group, e.g. subject 4 with sub-subjects A and B comes back once,
        // carrying A or B.
        return DBHelper.rows(db.query(table, null, "StreamId=? AND StandardId=?", new String[]{"" + streamId, "" + standardId},
                "SubjectId", null, "SubjectId"), StreamStdSubject.class);
    }

    public ArrayList<StreamStdSubject> getSubSubjectList(int streamId, int standardId, int subjectId) {
        // Insertion order.
        return query(StreamStdSubject.class, "StreamId=? AND StandardId=? AND SubjectId=?", "rowid", streamId, standardId, subjectId);
    }
}
