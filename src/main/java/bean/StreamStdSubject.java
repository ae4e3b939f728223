package bean;

/** A subject of a stream's standard with one of its sub-subjects (e.g. Theory, Practical). */
public class StreamStdSubject {
    public int StreamId, StandardId, SubjectId, StrStdSemSubId;
    public String SemesterId, SubSubjectName, SubjectName;

    public StreamStdSubject(int StreamId, int StandardId, int SubjectId, int StrStdSemSubId, String SemesterId,
                            String SubSubjectName, String SubjectName) {
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.SubjectId = SubjectId;
        this.StrStdSemSubId = StrStdSemSubId;
        this.SemesterId = SemesterId;
        this.SubSubjectName = SubSubjectName;
        this.SubjectName = SubjectName;
    }
}
