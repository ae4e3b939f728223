package bean;

/** A class an event is shown to. */
public class EventAssignDetailBean {
    public int stdId, streamId;
    public long recId;
    public String div, deleteStatus, streamName, standardName;
}
