/*
 * Carries one subject detail row of a stream's standard as twelve public fields, each copied
 * unchanged from the constructor argument of the same name.
 */
package bean;

/** One subject detail row of a stream's standard, with the names of its stream and standard. */
public class StreamStdSubjectBean {
    public int StrStdSemSubDetailId, SubjectId, StrStdSemSubId, DivisionId, InstituteId, StreamId, StandardId, SemesterId;
    public String SubSubjectName, SubjectName, StreamName, StandardName;

    /**
     * The eight int ids come first and the four names after. Because ids share the int type, two
     * swapped ids still compile. SemesterId is an int here, unlike the String SemesterId of
     * StreamStdSubject.
     */
    public StreamStdSubjectBean(int StrStdSemSubDetailId, int SubjectId, int StrStdSemSubId, int DivisionId, int InstituteId,
                                int StreamId, int StandardId, int SemesterId, String SubSubjectName, String SubjectName,
                                String StreamName, String StandardName) {
        this.StrStdSemSubDetailId = StrStdSemSubDetailId;
        this.SubjectId = SubjectId;
        this.StrStdSemSubId = StrStdSemSubId;
        this.DivisionId = DivisionId;
        this.InstituteId = InstituteId;
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.SemesterId = SemesterId;
        this.SubSubjectName = SubSubjectName;
        this.SubjectName = SubjectName;
        this.StreamName = StreamName;
        this.StandardName = StandardName;
    }
}
