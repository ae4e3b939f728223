package bean_extra;

/** A notice a staff member sent to a class. */
public class SummaryNoticeBean {
    public long StreamId, StandardId;
    public String Division, StandardName, Topic;

    public long getStreamId() { return StreamId; }
    public long getStandardId() { return StandardId; }
    public String getDivision() { return Division; }
}
