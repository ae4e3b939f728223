package bean;

/** One class row ("asd") of an assignment push message. */
public class AssignmentGCMBean {
    public String divisionName, standardName, streamName, batch;
    public int standardId, streamId;
}
