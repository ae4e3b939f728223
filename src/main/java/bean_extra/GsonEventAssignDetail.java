package bean_extra;

/** A stored class an event is shown to. */
public class GsonEventAssignDetail {
    public int StreamId, StdId, RecId;
    public String Div, DeleteStatus;
}
