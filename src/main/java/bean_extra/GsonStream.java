package bean_extra;

/** A stream (course) of the institute, as the class-master reply gives it. */
public class GsonStream {
    public long StreamId;
    public String StreamName;

    public long getStreamId() {
        return StreamId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    @Override
    public String toString() {
        return StreamName;
    }
}
