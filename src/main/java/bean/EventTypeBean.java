package bean;

/** An event type of the institute; shown by its name. */
public class EventTypeBean {
    public long eventTypeId;
    public String eventType;

    @Override
    public String toString() {
        return eventType;
    }
}
