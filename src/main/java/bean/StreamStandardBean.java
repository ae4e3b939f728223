package bean;

/** A standard taught in a stream. */
public class StreamStandardBean {
    public int StreamId, StandardId;

    public StreamStandardBean(int StreamId, int StandardId) {
        this.StreamId = StreamId;
        this.StandardId = StandardId;
    }
}
