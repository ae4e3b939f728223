package bean_extra;

/** An assignment a staff member gave a class. */
public class SummaryAssignmentBean {
    public long StreamId, StandardId;
    public String Division, StandardName, AssignmentName;

    public long getStreamId() { return StreamId; }
    public long getStandardId() { return StandardId; }
    public String getDivision() { return Division; }
}
