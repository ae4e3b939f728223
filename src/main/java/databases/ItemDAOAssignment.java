/*
 * Stores assignment rows through insertValues, which pairs each argument with the column at the
 * same position, and deletes them one at a time by id.
 */
package databases;

import android.content.Context;

/** Assignments received by push. */
public class ItemDAOAssignment extends ItemDAO {
    public ItemDAOAssignment(Context context) {
        // insertValues takes each name from this string by splitting on comma-space and keeping
        // the first word, so a new column must keep that spacing and be added at the same position
        // in insertRecord's arguments.
        super(context, "Assignment", "AssignmentMasterId INTEGER PRIMARY KEY, AssignmentNo INTEGER, StreamId INTEGER, "
                + "StandardId INTEGER, SemesterId INTEGER, InstituteId INTEGER, AssignmentName TEXT, Division TEXT, "
                + "Batch TEXT, TopicName TEXT, AssignmentDetail TEXT, AssignmentFormat TEXT, AssignmentSample TEXT, "
                + "EmployeeName TEXT, SubjectName TEXT, SubSubjectName TEXT, EnterBy TEXT, ChangedBy TEXT, "
                + "DeleteStatus TEXT, Extra1 TEXT, Extra2 TEXT, Extra3 TEXT, AssignmentDate INTEGER, "
                + "SubmissionDate INTEGER, EnterDate INTEGER, ChangedDate INTEGER, Marks TEXT, Rate INTEGER, Rating INTEGER");
    }

    public long insertRecord(int AssignmentMasterId, int AssignmentNo, int StreamId, int StandardId, int SemesterId,
                             int InstituteId, String AssignmentName, String Division, String Batch, String TopicName,
                             String AssignmentDetail, String AssignmentFormat, String AssignmentSample,
                             String EmployeeName, String SubjectName, String SubSubjectName, String EnterBy,
                             String ChangedBy, String DeleteStatus, String Extra1, String Extra2, String Extra3,
                             long AssignmentDate, long SubmissionDate, long EnterDate, long ChangedDate, String Marks,
                             int Rate, long Rating) {
        // Every value goes in as text and null stays NULL; SQLite's INTEGER affinity turns the
        // numeric ones back into integers, and a row with the same AssignmentMasterId is replaced.
        return insertValues(AssignmentMasterId, AssignmentNo, StreamId, StandardId, SemesterId, InstituteId,
                AssignmentName, Division, Batch, TopicName, AssignmentDetail, AssignmentFormat, AssignmentSample,
                EmployeeName, SubjectName, SubSubjectName, EnterBy, ChangedBy, DeleteStatus, Extra1, Extra2, Extra3,
                AssignmentDate, SubmissionDate, EnterDate, ChangedDate, Marks, Rate, Rating);
    }

    public void deleteRecord(int assignmentMasterId) {
        // Deletes one assignment, unlike the inherited no-argument deleteRecord, which empties the
        // table.
        db.delete(table, "AssignmentMasterId=?", new String[]{"" + assignmentMasterId});
    }
}
