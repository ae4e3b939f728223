package bean;

/** A division of a stream's standard; shown by its name. */
public class StreamStandardDivsionbean {
    public int StreamId, StandardId;
    public String Div;

    public StreamStandardDivsionbean(int StreamId, int StandardId, String Div) {
        this.StreamId = StreamId;
        this.StandardId = StandardId;
        this.Div = Div;
    }

    @Override
    public String toString() {
        return Div;
    }
}
