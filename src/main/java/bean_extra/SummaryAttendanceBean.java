package bean_extra;

/** An attendance a staff member took for a class. */
public class SummaryAttendanceBean {
    public long StreamId, StandardId;
    public String Division, StandardName, AttendanceDate;
    public int Present, Absent;

    public long getStreamId() { return StreamId; }
    public long getStandardId() { return StandardId; }
    public String getDivisionName() { return Division; }
}
