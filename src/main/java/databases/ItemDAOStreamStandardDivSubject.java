/*
 * Opens the subject-detail table and relies on the base DAO for writes and clearing.
 */
package databases;

import android.content.Context;

/** Subject detail rows of the classes (master data, replaced on StrStdSemSubDetailId). */
public class ItemDAOStreamStandardDivSubject extends ItemDAO {
    public ItemDAOStreamStandardDivSubject(Context context) {
        // Keyed on StrStdSemSubDetailId alone, so each detail id holds one row.
        super(context, "StreamStandardDivSubject", "StrStdSemSubDetailId INTEGER PRIMARY KEY, SubjectId INTEGER, StrStdSemSubId INTEGER, "
                + "DivisionId INTEGER, InstituteId INTEGER, StreamId INTEGER, StandardId INTEGER, SemesterId INTEGER, "
                + "SubSubjectName TEXT, SubjectName TEXT, StreamName TEXT, StandardName TEXT");
    }
}
