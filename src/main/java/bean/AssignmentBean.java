/*
 * Carries one assignment's details as received in a push message. Every field is public, and the
 * constructor sets all but two of them by position.
 */
package bean;

/** An assignment sent by push; the dates are milliseconds. */
public class AssignmentBean {
    /**
     * Rate is not a constructor argument, so it stays 0 until assigned.
     */
    public int AssignmentMasterId, AssignmentNo, StreamId, StandardId, SemesterId, InstituteId, Rate;
    public String AssignmentName, Division, Batch, TopicName, AssignmentDetail, AssignmentFormat, AssignmentSample,
            EmployeeName, SubjectName, SubSubjectName, EnterBy, ChangedBy, DeleteStatus, Extra1, Extra2, Extra3;
    /**
     * RateCount is also outside the constructor and starts at 0.
     */
    public long AssignmentDate, SubmissionDate, EnterDate, ChangedDate, RateCount;
    public float Marks;

    /**
     * The arguments are positional and 17 of them are Strings, so swapping two of them still
     * compiles and silently mixes up the fields. Callers must follow this exact order.
     */
    public AssignmentBean(int AssignmentMasterId, int AssignmentNo, int StreamId, int StandardId, int SemesterId,
                          int InstituteId, String AssignmentName, String Division, String Batch, String TopicName,
                          String AssignmentDetail, String AssignmentFormat, String AssignmentSample, String EmployeeName,
                          String SubjectName, String SubSubjectName, String EnterBy, String ChangedBy, String DeleteStatus,
                          String Extra1, String Extra2, String Extra3, long AssignmentDate, long SubmissionDate,
                          long EnterDate, long ChangedDate, float Marks) {
        this.AssignmentMasterId = AssignmentMasterId;
        this.AssignmentNo = AssignmentNo;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.SemesterId = SemesterId;
        this.InstituteId = InstituteId;
        this.AssignmentName = AssignmentName;
        this.Division = Division;
        this.Batch = Batch;
        this.TopicName = TopicName;
        this.AssignmentDetail = AssignmentDetail;
        this.AssignmentFormat = AssignmentFormat;
        this.AssignmentSample = AssignmentSample;
        this.EmployeeName = EmployeeName;
        this.SubjectName = SubjectName;
        this.SubSubjectName = SubSubjectName;
        this.EnterBy = EnterBy;
        this.ChangedBy = ChangedBy;
        this.DeleteStatus = DeleteStatus;
        this.Extra1 = Extra1;
        this.Extra2 = Extra2;
        this.Extra3 = Extra3;
        this.AssignmentDate = AssignmentDate;
        this.SubmissionDate = SubmissionDate;
        this.EnterDate = EnterDate;
        this.ChangedDate = ChangedDate;
        this.Marks = Marks;
    }
}
