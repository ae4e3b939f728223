package bean;

/** A class (stream, standard, division) an event is shown to. */
public class EventAssignDetailBean {
    public int stdId, streamId, recId;
    public String div, deleteStatus, streamName, standardName;

    @Override
    public String toString() {
        return streamName + " " + standardName + " " + div;
    }
}
