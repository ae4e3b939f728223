package bean;

/** A stream (course) of the institute; shown by its name. */
public class StreamBean {
    public int StreamId, InstituteId;
    public String StreamName, CourseName;

    public StreamBean(int StreamId, int InstituteId, String StreamName, String CourseName) {
        this.StreamId = StreamId;
        this.InstituteId = InstituteId;
        this.StreamName = StreamName;
        this.CourseName = CourseName;
    }

    @Override
    public String toString() {
        return StreamName;
    }
}
