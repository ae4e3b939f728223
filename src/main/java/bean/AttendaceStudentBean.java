/*
 * Holds one student of a class list. The Attendance field serves as the 0/1 tick state that the
 * check-box adapters read and write.
 */
package bean;

/** A student of a class list; Attendance is 1 when the student is ticked. */
public class AttendaceStudentBean {
    public long StudentId, StudentMainId;
    /**
     * Attendance is not set by the constructor, so every student starts at 0, which shows as
     * unticked.
     */
    public int StreamId, StandardId, AcademicYearId, SemesterId, Attendance;
    /**
     * StandardName and StreamName are also left out of the constructor and stay null until
     * assigned.
     */
    public String JointRollNo, StudentName, DivisionName, onDuety, BatchName, Term, GeneralRegNo, Gender, StandardName, StreamName;

    /**
     * JointRollNo comes second, between the two long ids, unlike the field order; callers must
     * match this parameter order.
     */
    public AttendaceStudentBean(long StudentId, String JointRollNo, long StudentMainId, int StreamId, int StandardId, int AcademicYearId,
                                int SemesterId, String StudentName, String DivisionName, String onDuety, String BatchName, String Term,
                                String GeneralRegNo, String Gender) {
        this.StudentId = StudentId;
        this.JointRollNo = JointRollNo;
        this.StudentMainId = StudentMainId;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.AcademicYearId = AcademicYearId;
        this.SemesterId = SemesterId;
        this.StudentName = StudentName;
        this.DivisionName = DivisionName;
        this.onDuety = onDuety;
        this.BatchName = BatchName;
        this.Term = Term;
        this.GeneralRegNo = GeneralRegNo;
        this.Gender = Gender;
    }
}
